/*
 * Click handler for the AP-to-router setup screen that opens HelpActivity through the activity's
 * openActivity method.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

class OpenHelpClickListener implements View.OnClickListener {
    final SetupAPToRouterSTAActivity activity;

    OpenHelpClickListener(SetupAPToRouterSTAActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openActivity(HelpActivity.class);
    }
}
