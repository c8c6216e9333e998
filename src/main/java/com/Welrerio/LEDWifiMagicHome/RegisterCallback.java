/*
 * Handles the registration reply for RegisterAccountActivity with three outcomes after progress is
 * dismissed. Code 0 with a true payload shows the success dialog, whose answer goes to
 * RegisterSuccessCallback. Code 100 shows the egisterAccount_emailAlredy message, and everything
 * else, including code 0 with false, goes to showResultError.
 */
package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.command2.ApiResult;
import com.Welrerio.LEDWifiMagicHome.command2.WebApi;

class RegisterCallback implements WebApi.ResultCallback<Boolean> {
    RegisterAccountActivity activity;
    /**
     * The email put into the success text in place of %@ and returned as the result by
     * RegisterSuccessCallback.
     */
    String email;

    RegisterCallback(RegisterAccountActivity registerAccountActivity, String str) {
        this.activity = registerAccountActivity;
        this.email = str;
    }

    @Override // com.Welrerio.LEDWifiMagicHome.api.WebApi.ResultCallback
    public void onResult(ApiResult<Boolean> apiResult) {
        this.activity.dismissProgress();
        if (apiResult.getErrorCode() == 0 && apiResult.getData().booleanValue()) {
            this.activity.showCallbackDialog(this.activity.getString(R.string.egisterAccount_AccountSuccess), this.activity.getString(R.string.egisterAccount_pleaseUseloginandAccount).replace("%@", this.email), new RegisterSuccessCallback(this));
        }
        else if (apiResult.getErrorCode() == 100) {
            this.activity.baseActivity.showMessage(this.activity.getString(R.string.egisterAccount_AccountFailed), this.activity.getString(R.string.egisterAccount_emailAlredy));
        }
        else {
            this.activity.showResultError(apiResult);
        }
    }
}
