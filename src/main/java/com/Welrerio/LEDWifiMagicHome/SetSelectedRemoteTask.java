/*
 * Logs in through DeviceApi.login with the constructor's name and key on a background thread. On
 * the UI thread it dismisses progress first. On error code 0 it then sets DeviceApi.enabled and
 * reloads the remote device names of DeviceListActivity. Otherwise it shows the error and logs a
 * debug line. Exceptions become an ApiResult holding their localized message.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;

import com.Welrerio.LEDWifiMagicHome.Common.Logger;
import com.Welrerio.LEDWifiMagicHome.command2.ApiResult;
import com.Welrerio.LEDWifiMagicHome.command2.DeviceApi;

class SetSelectedRemoteTask extends AsyncTask<Void, Void, ApiResult<Void>> {
    final DeviceListActivity activity;
    final String remoteName;
    final String remoteKey;

    SetSelectedRemoteTask(DeviceListActivity deviceListActivity, String str, String str2) {
        super();
        this.activity = deviceListActivity;
        this.remoteName = str;
        this.remoteKey = str2;
    }

    @Override
    protected ApiResult<Void> doInBackground(Void[] voidArr) {
        try {
            return DeviceApi.login(this.remoteName, this.remoteKey, this.activity.activity);
        } catch (Exception e) {
            return new ApiResult<>(e.getLocalizedMessage());
        }
    }

    @Override
    protected void onPostExecute(ApiResult<Void> loginResult) {
        this.activity.getActivity().dismissProgress();
        if (loginResult.getErrorCode() == 0) {
            // enabled is static, so once set it holds for every later DeviceApi user in the
            // process, not only this activity.
            DeviceApi.enabled = true;
            this.activity.loadRemoteDeviceNames();
        } else {
            this.activity.showResultError(loginResult);
            Logger.logDebug("SetSelectedRemote error");
        }
        super.onPostExecute(loginResult);
    }
}
