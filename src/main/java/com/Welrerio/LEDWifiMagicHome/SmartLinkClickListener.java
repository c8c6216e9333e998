/*
 * Click handler that starts the SmartLink configuration on the activity each time its view is
 * clicked.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

class SmartLinkClickListener implements View.OnClickListener {

    private final SmartLinkActivity activity;

    SmartLinkClickListener(SmartLinkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startConfiguration();
    }
}
