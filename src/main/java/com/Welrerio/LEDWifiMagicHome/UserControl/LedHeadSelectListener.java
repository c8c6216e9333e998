/*
 * Forwards a click to onMenuClicked of the LEDHeadView's listener, which must be set before any
 * click.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.view.View;

class LedHeadSelectListener implements View.OnClickListener {
    final LEDHeadView owner;

    LedHeadSelectListener(LEDHeadView p) {
        owner = p;
    }

    public void onClick(View v) {
        owner.listener.onMenuClicked();
    }
}
