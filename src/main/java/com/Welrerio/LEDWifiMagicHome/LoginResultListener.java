/*
 * Completes a login attempt after hiding the progress indicator. On success it saves the account
 * and password to app settings and returns result 202 with the user id. On failure it keeps the
 * account, stores an empty password, and shows either a credentials message for code 100 or the
 * generic error.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Intent;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.Common.AppSettings;
import com.Welrerio.LEDWifiMagicHome.command2.ApiResult;
import com.Welrerio.LEDWifiMagicHome.command2.WebApi;

class LoginResultListener implements WebApi.ResultCallback<Boolean> {
    final LoginAccountActivity activity;
    final String account;
    final String password;

    LoginResultListener(LoginAccountActivity activity, String account, String password) {
        this.activity = activity;
        this.account = account;
        this.password = password;
    }

    public void onResult(ApiResult<Boolean> result) {
        this.activity.dismissProgress();
        if (result.getErrorCode() == 0 && result.getData().booleanValue()) {
            AppSettings.getInstance().putString("AccountUserID", this.account);
            AppSettings.getInstance().putString("AccountUserPwd", this.password);
            Intent intent = new Intent();
            intent.putExtra("user_id", this.account);
            // Result code 202 with the user_id extra tells the calling activity which account
            // signed in.
            this.activity.setResult(202, intent);
            this.activity.finish();
            return;
        }
        // This path covers every failure, including code 0 with a false payload. The account id is
        // still saved, but the stored password is overwritten with an empty string.
        AppSettings.getInstance().putString("AccountUserID", this.account);
        AppSettings.getInstance().putString("AccountUserPwd", "");
        // Error code 100 gets a specific authentication message; every other failing code goes to
        // showResultError.
        if (result.getErrorCode() == 100) {
            String title = this.activity.getString(R.string.oginAccount_problemAu);
            String message = this.activity.getString(R.string.oginAccount_censorPWorEmail);
            this.activity.showMessage(title, message);
            return;
        }
        this.activity.showResultError(result);
    }
}
