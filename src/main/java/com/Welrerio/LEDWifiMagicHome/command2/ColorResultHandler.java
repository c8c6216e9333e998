/*
 * Converts a successful reply's Result string into a list of SOModuleItem and passes that list, or
 * the error, to the WebApi callback.
 */
package com.Welrerio.LEDWifiMagicHome.command2;

import com.Welrerio.LEDWifiMagicHome.WebService.Models.SOModuleItem;

import java.util.List;

final class ColorResultHandler implements ApiClient.ResultListener {
    final WebApi.ResultCallback callback;

    ColorResultHandler(WebApi.ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(ApiResponse res) {
        ApiResult<List<SOModuleItem>> result = new ApiResult<List<SOModuleItem>>();
        if (res.ok) {
            try {
                result.setData(SOModuleItem.ConvertToSOModuleItemFromJSONArrayStrinr(res.result));
            } catch (Exception e) {
                // A conversion exception becomes error -99 with its message, so the callback is
                // still called once.
                result.setError(-99, e.getLocalizedMessage());
            }
        } else result.setError(res.errorCode, res.errorMessage);

        callback.onResult(result);
    }
}
