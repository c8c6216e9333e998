/*
 * Turns a server reply into ApiResult<Boolean>, true when OK and otherwise the reported error, and
 * gives it to the WebApi callback.
 */
package com.Welrerio.LEDWifiMagicHome.command2;

final class StatusResultHandler implements ApiClient.ResultListener {
    final WebApi.ResultCallback callback;

    StatusResultHandler(WebApi.ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(ApiResponse res) {
        ApiResult<Boolean> result = new ApiResult<Boolean>();
        if (res.ok) result.setData(true);
        else result.setError(res.errorCode, res.errorMessage);

        callback.onResult(result);
    }
}
