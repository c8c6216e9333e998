/*
 * Receives the account list from a web-API call and hides the progress indicator. On error code 0
 * it stores the list in the activity's _accounts field and redraws the view; other codes show the
 * error.
 */
package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHome.WebService.Models.SOUserAccount;
import com.Welrerio.LEDWifiMagicHome.command2.ApiResult;
import com.Welrerio.LEDWifiMagicHome.command2.WebApi;

import java.util.List;

class AccountListResultListener implements WebApi.ResultCallback<List<SOUserAccount>> {
    final SettingDeviceRemoteActivityForAccount activity;

    AccountListResultListener(SettingDeviceRemoteActivityForAccount activity) {
        this.activity = activity;
    }

    public void onResult(ApiResult<List<SOUserAccount>> result) {
        this.activity.dismissProgress();
        if (result.getErrorCode() == 0) {
            // The list is assigned before refreshView so the redraw reads the new accounts.
            this.activity._accounts = result.getData();
            this.activity.refreshView();
            return;
        }
        this.activity.showResultError(result);
    }
}
