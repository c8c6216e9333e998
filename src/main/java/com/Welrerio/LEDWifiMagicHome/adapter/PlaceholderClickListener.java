package com.Welrerio.LEDWifiMagicHome.adapter;

import android.view.View;

/**
 * Click handler whose onClick does nothing; it only holds the adapter passed in.
 */
class PlaceholderClickListener implements View.OnClickListener
{
    PlaceholderClickListener(DeviceExpandableAdapter p) {
        owner = p;
    }

    public void onClick(View v) {
    }

    final DeviceExpandableAdapter owner;
}
