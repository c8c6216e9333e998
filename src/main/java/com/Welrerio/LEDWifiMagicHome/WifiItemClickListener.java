/*
 * Opens the password input for the Wi-Fi network in the tapped row, taking it from the activity's
 * adapter by row position.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;
import android.widget.AdapterView;

class WifiItemClickListener implements AdapterView.OnItemClickListener {
    final SetupAPToRouterActivity activity;

    WifiItemClickListener(SetupAPToRouterActivity setupAPToRouterActivity) {
        this.activity = setupAPToRouterActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The row position indexes the adapter directly, so rows and adapter entries must stay
        // aligned.
        this.activity.showPasswordInput(this.activity.wifiListAdapter.getItem(position));
    }
}
