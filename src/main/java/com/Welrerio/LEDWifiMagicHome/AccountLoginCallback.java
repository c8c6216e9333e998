/*
 * Receives the result of a web account check for one email and updates the account settings screen
 * to match, closing its progress dialog first.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Intent;

import com.Welrerio.LEDWifiMagicHome.command2.ApiResult;
import com.Welrerio.LEDWifiMagicHome.command2.WebApi;

class AccountLoginCallback implements WebApi.ResultCallback<Boolean> {
    final String email;
    final SettingActivityForAccount account;

    AccountLoginCallback(SettingActivityForAccount settingactivityforaccount, String s) {
        super();
        this.account = settingactivityforaccount;
        email = s;
    }

    @Override
    public void onResult(ApiResult<Boolean> apiresult)
    {
        account.dismissProgress();
        // Because || short-circuits, getData is read only when the error code is 0. Either an
        // error or a false answer opens the login screen with request code 101.
        if(apiresult.getErrorCode() != 0 || !apiresult.getData().booleanValue())
        {
            Intent intent = new Intent(account.self, LoginAccountActivity.class);
            account.startActivityForResult(intent, 101);
            return;
        } else
        {
            account.loginText.setText(email);
            account.userId = email;
            account.loadAccountDevices();
            return;
        }
    }
}
