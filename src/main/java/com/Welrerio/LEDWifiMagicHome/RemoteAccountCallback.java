/*
 * Handles the web API result for the remote account screen: it hides the progress indicator first,
 * then checks whether the device is online on error code 0 and shows the error for any other code.
 */
package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHome.command2.ApiResult;
import com.Welrerio.LEDWifiMagicHome.command2.WebApi;

class RemoteAccountCallback implements WebApi.ResultCallback<Boolean> {
    final SettingDeviceRemoteActivityForAccount activity;

    RemoteAccountCallback(SettingDeviceRemoteActivityForAccount activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ApiResult<Boolean> result) {
        activity.dismissProgress();
        if (result.getErrorCode() == 0) {
            activity.checkDeviceOnline();
        } else {
            activity.showResultError(result);
        }
    }
}
