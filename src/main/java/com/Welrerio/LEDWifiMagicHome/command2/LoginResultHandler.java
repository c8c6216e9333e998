/*
 * A successful login sets the static WebApi.enabled flag before reporting true; a failure leaves
 * the flag as it was and passes the error on.
 */
package com.Welrerio.LEDWifiMagicHome.command2;

final class LoginResultHandler implements ApiClient.ResultListener {
    final WebApi.ResultCallback callback;

    LoginResultHandler(WebApi.ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(ApiResponse res) {
        ApiResult<Boolean> result = new ApiResult<Boolean>();
        if (res.ok) {
            WebApi.enabled = true;
            result.setData(true);
        } else result.setError(res.errorCode, res.errorMessage);

        callback.onResult(result);
    }
}
