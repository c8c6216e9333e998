/*
 * On success, reports true and refreshes stored device names through ModeDataUtil using the kept
 * Context. On failure, passes the server error on.
 */
package com.Welrerio.LEDWifiMagicHome.command2;

import android.content.Context;

import com.Welrerio.LEDWifiMagicHome.Data.ModeDataUtil;

final class ContextResultHandler implements ApiClient.ResultListener {
    final WebApi.ResultCallback callback;
    final Context context;

    ContextResultHandler(Context context, WebApi.ResultCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onResult(ApiResponse res) {
        ApiResult<Boolean> result = new ApiResult<Boolean>();
        if (res.ok) {
            result.setData(true);
            // Runs before the callback is invoked, and only when the server said OK.
            ModeDataUtil.refreshDeviceNames(context);
        } else result.setError(res.errorCode, res.errorMessage);

        // callback may be null here, in which case only the refresh happens.
        if (callback != null) callback.onResult(result);
    }
}
