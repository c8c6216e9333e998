/*
 * Fetches the online device modules through DeviceApi.getOnlineDevices on a background thread for
 * the owning DeviceListActivity. On the UI thread it hides progress, then passes the module list
 * to showRemoteModules on error code 0, or shows the error and writes a debug log line otherwise.
 * Exceptions are turned into an ApiResult carrying their localized message, so they reach
 * onPostExecute as a result value.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;

import com.Welrerio.LEDWifiMagicHome.Common.Logger;
import com.Welrerio.LEDWifiMagicHome.WebService.Models.SOModuleItem;
import com.Welrerio.LEDWifiMagicHome.command2.ApiResult;
import com.Welrerio.LEDWifiMagicHome.command2.DeviceApi;

import java.util.ArrayList;

class DeviceModuleListTask extends AsyncTask<Void, Void, ApiResult<ArrayList<SOModuleItem>>> {
    final DeviceListActivity activity;

    DeviceModuleListTask(DeviceListActivity deviceListActivity) {
        super();
        this.activity = deviceListActivity;
    }

    @Override
    protected ApiResult<ArrayList<SOModuleItem>> doInBackground(Void[] voidArr) {
        try {
            return DeviceApi.getOnlineDevices(this.activity.activity);
        } catch (Exception e) {
            return new ApiResult<>(e.getLocalizedMessage());
        }
    }

    @Override
    protected void onPostExecute(ApiResult<ArrayList<SOModuleItem>> apiResult) {
        this.activity.getActivity().dismissProgress();
        if (apiResult.getErrorCode() == 0) {
            this.activity.showRemoteModules(apiResult.getData());
        } else {
            this.activity.showResultError(apiResult);
            Logger.logDebug("SetSelectedRemote error");
        }
        super.onPostExecute(apiResult);
    }
}
