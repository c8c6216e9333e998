/*
 * Closes the account settings screen when the attached view is clicked, by finishing the activity
 * that getActivity returns.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

class AccountBackClickListener implements View.OnClickListener {
    final SettingActivityForAccount activity;

    AccountBackClickListener(SettingActivityForAccount activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.getActivity().finish();
    }
}
