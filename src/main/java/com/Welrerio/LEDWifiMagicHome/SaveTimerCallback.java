/*
 * Completes a timer save request for TimerEditLampHolderActivity. On success it dismisses progress
 * and finishes the screen with result code 1. On failure it dismisses progress and shows an error
 * made from a fixed message plus the error code and text.
 */
package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHome.command2.DeviceApi;

class SaveTimerCallback implements DeviceApi.DeviceCallback<String> {

    final TimerEditLampHolderActivity owner;

    SaveTimerCallback(TimerEditLampHolderActivity timerEditLampHolderActivity) {
        this.owner = timerEditLampHolderActivity;
    }

    @Override // com.Welrerio.LEDWifiMagicHome.command2.DeviceApi.DeviceCallback
    public void onError(int i, String str, int i2) {
        this.owner.self.dismissProgress();
        this.owner.showError("保存时段数据失败", i, str);
    }

    @Override // com.Welrerio.LEDWifiMagicHome.command2.DeviceApi.DeviceCallback
    public void onSuccess(String str) {
        this.owner.self.dismissProgress();
        this.owner.self.setResult(1);
        this.owner.self.finish();
    }
}
