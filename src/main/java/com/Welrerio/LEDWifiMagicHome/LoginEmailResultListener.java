/*
 * Handles the reply to a password-reset request for one email address. After hiding progress, it
 * shows a sent confirmation, a failure notice for error code 100, or the generic result error.
 */
package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.command2.ApiResult;
import com.Welrerio.LEDWifiMagicHome.command2.WebApi;

class LoginEmailResultListener implements WebApi.ResultCallback<Boolean> {
    final LoginAccountActivity activity;
    final String email;

    LoginEmailResultListener(LoginAccountActivity activity, String email) {
        this.activity = activity;
        this.email = email;
    }

    public void onResult(ApiResult<Boolean> result) {
        this.activity.dismissProgress();
        String title;
        String format;
        // Success needs both error code 0 and a true payload; code 0 with a false payload skips
        // both messages and reaches the generic error branch.
        if (result.getErrorCode() == 0 && result.getData().booleanValue()) {
            title = this.activity.getString(R.string.oginAccount_sentPW);
            // Each "%@" placeholder in the resource text is replaced with the email this listener
            // was built with, so the message names that address.
            format = this.activity.getString(R.string.oginAccount_instructionEmail).replace("%@", this.email);
            this.activity.showMessage(title, format);
        } else if (result.getErrorCode() == 100) {
            title = this.activity.getString(R.string.oginAccount_sentFailed);
            format = this.activity.getString(R.string.oginAccount_existEmail).replace("%@", this.email);
            this.activity.showMessage(title, format);
        } else {
            this.activity.showResultError(result);
        }
    }
}
