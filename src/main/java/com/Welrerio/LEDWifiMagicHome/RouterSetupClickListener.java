/*
 * Click handler that opens the help popup on the AP-to-router setup screen, whichever view was
 * clicked.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

class RouterSetupClickListener implements View.OnClickListener {
    final SetupAPToRouterActivity activity;

    RouterSetupClickListener(SetupAPToRouterActivity setupAPToRouterActivity) {
        this.activity = setupAPToRouterActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.showHelpPopup();
    }
}
