/*
 * Wraps a server reply as ApiResult<Boolean>: true on OK, otherwise the reported error code and
 * message, then invokes the WebApi callback.
 */
package com.Welrerio.LEDWifiMagicHome.command2;

final class BoolResultHandler implements ApiClient.ResultListener {
    final WebApi.ResultCallback callback;

    BoolResultHandler(WebApi.ResultCallback callback) {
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
