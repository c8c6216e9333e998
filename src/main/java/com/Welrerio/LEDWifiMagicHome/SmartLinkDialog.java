/*
 * Progress popup whose cancel stops the timeout timer and then the SmartLink connection attempt,
 * so neither keeps running after the user cancels.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Context;

import com.Welrerio.LEDWifiMagicHome.UserControl.ProgressPopup;

class SmartLinkDialog extends ProgressPopup {

    private final SmartLinkActivity activity;

    SmartLinkDialog(SmartLinkActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.timeoutTimer.stop();
        activity.linkManipulator.StopConnection();
    }
}
