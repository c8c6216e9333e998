/*
 * Closes the setup activity when the bound view is clicked, by calling finish on the activity
 * through its self reference.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final SetupAPToRouterActivity activity;

    BackClickListener(SetupAPToRouterActivity setupAPToRouterActivity) {
        this.activity = setupAPToRouterActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.self.finish();
    }
}
