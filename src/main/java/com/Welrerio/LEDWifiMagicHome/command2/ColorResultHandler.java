package com.Welrerio.LEDWifiMagicHome.command2;

import lib.json.JsonUtils;

final class ColorResultHandler implements ApiClient.ResultListener {
    final WebApi.ResultCallback callback;

    ColorResultHandler(WebApi.ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(ApiResponse res) {
        ApiResult<Integer> result = new ApiResult<Integer>();
        if (res.ok) result.setData(JsonUtils.parse(res.result));
        else result.setError(res.errorCode, res.errorMessage);

        callback.onResult(result);
    }
}
