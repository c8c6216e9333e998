/*
 * Handles the device reply to a save from TimerEditSunModeActivity, and both outcomes hide
 * progress first. An error is shown under the fixed text "Save failed" with the raw error values.
 * Success sets result code 1 and finishes the activity.
 */
package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHome.command2.DeviceApi;

class SunModeSaveCallback implements DeviceApi.DeviceCallback<String> {
    final TimerEditSunModeActivity activity;

    SunModeSaveCallback(TimerEditSunModeActivity timerEditSunModeActivity) {
        this.activity = timerEditSunModeActivity;
    }

    @Override
    public void onError(int errorCode, String errorMessage, int errorDetail) {
        this.activity.self.dismissProgress();
        this.activity.showDeviceError("Save failed", errorCode, errorMessage, errorDetail);
    }

    @Override
    public void onSuccess(String str) {
        this.activity.self.dismissProgress();
        this.activity.self.setResult(1);
        this.activity.self.finish();
    }
}
