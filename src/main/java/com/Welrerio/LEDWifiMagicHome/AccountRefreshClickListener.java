/*
 * Click handler that sends the user to the setup wizard, calling it through the activity's self
 * reference.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

class AccountRefreshClickListener implements View.OnClickListener {

    private final SettingActivityForAccount activity;

    AccountRefreshClickListener(SettingActivityForAccount activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.self.goToSetupWizard();
    }
}
