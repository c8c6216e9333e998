/*
 * Callback for saving timers, which dismisses the progress first either way. A failure shows a
 * local error with its code, message and status, and a success reloads the remote timers from the
 * first of the activity's addresses.
 */
package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHome.command2.DeviceApi.DeviceCallback;

class TimerSaveCallback implements DeviceCallback<String> {

    private final TimerListActivity activity;

    TimerSaveCallback(TimerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int errorCode, String message, int status) {
        activity.self.dismissProgress();
        activity.showLocalError("Save failed", errorCode, message, status);
    }

    @Override
    public void onSuccess(String response) {
        activity.self.dismissProgress();
        activity.loadRemoteTimers(activity.addresses[0]);
    }
}
