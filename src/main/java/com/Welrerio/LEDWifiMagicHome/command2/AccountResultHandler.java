/*
 * Turns a raw server reply into an ApiResult holding a list of user accounts, then hands it to the
 * WebApi callback.
 */
package com.Welrerio.LEDWifiMagicHome.command2;

import com.Welrerio.LEDWifiMagicHome.WebService.Models.SOUserAccount;

import java.util.List;

final class AccountResultHandler implements ApiClient.ResultListener {
    final WebApi.ResultCallback callback;

    AccountResultHandler(WebApi.ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(ApiResponse res) {
        ApiResult<List<SOUserAccount>> result = new ApiResult<List<SOUserAccount>>();
        if (res.ok) {
            String userJson = res.result;
            try {
                // A parse exception becomes error -99 with the exception's message, so the
                // callback still fires exactly once.
                result.setData(SOUserAccount.json2Model(userJson));
            } catch (Exception e) {
                result.setError(-99, e.getLocalizedMessage());
                e.printStackTrace();
            }
        } else result.setError(res.errorCode, res.errorMessage);

        callback.onResult(result);
    }
}
