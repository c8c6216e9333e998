/*
 * Finishes a timer save request for TimerEditActivity. On error it shows a save-failed message
 * with the codes received; on success it sets result code 1 and closes the activity. The reply
 * string is not used.
 */
package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHome.command2.DeviceApi;

class TimerEditCallback implements DeviceApi.DeviceCallback<String> {
    final TimerEditActivity owner;
    TimerEditCallback(TimerEditActivity activity) {
        this.owner = activity;
    }

    @Override
    public void onError(int errorCode, String message, int error) {
        this.owner.self.dismissProgress();
        this.owner.showDeviceError("Save failed", errorCode, message, error);

    }

    @Override
    public void onSuccess(String timers) {
        this.owner.self.dismissProgress();

        owner.self.setResult(1);
        owner.self.finish();
    }
}
