/*
 * Closes the smart link screen when the attached view is clicked, by finishing the activity that
 * getActivity returns.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

class SmartLinkBackClickListener implements View.OnClickListener {
    final SmartLinkActivity activity;

    SmartLinkBackClickListener(SmartLinkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.getActivity().finish();
    }
}
