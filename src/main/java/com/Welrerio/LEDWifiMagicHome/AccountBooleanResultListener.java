/*
 * Handles a boolean web-API result for the account remote-settings screen: it hides the progress
 * indicator first, then reloads remote settings on error code 0 or shows the result's error for
 * any other code.
 */
package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHome.command2.ApiResult;
import com.Welrerio.LEDWifiMagicHome.command2.WebApi;

class AccountBooleanResultListener implements WebApi.ResultCallback<Boolean> {
    final SettingDeviceRemoteActivityForAccount activity;

    AccountBooleanResultListener(SettingDeviceRemoteActivityForAccount activity) {
        this.activity = activity;
    }

    public void onResult(ApiResult<Boolean> result) {
        this.activity.dismissProgress();
        if (result.getErrorCode() == 0) {
            this.activity.loadRemoteSettings();
        } else {
            this.activity.showResultError(result);
        }
    }
}
