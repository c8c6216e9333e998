/*
 * Removes the current authorization through DeviceApi.removeCurrentAuthorization on a background
 * thread, using the constructor's name and key and the activity's self reference. On the UI thread
 * it hides progress, then reloads the authorized devices of SettingDeviceRemoteActivity on error
 * code 0 or shows the error otherwise. Exceptions come back as an ApiResult holding their
 * localized message.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;

import com.Welrerio.LEDWifiMagicHome.command2.ApiResult;
import com.Welrerio.LEDWifiMagicHome.command2.DeviceApi;

class RemoteUnbindTask extends AsyncTask<Void, Void, ApiResult<Void>> {
    final SettingDeviceRemoteActivity activity;
    final String remoteName;
    final String remoteKey;

    RemoteUnbindTask(SettingDeviceRemoteActivity settingDeviceRemoteActivity, String str, String str2) {
        super();
        this.activity = settingDeviceRemoteActivity;
        this.remoteName = str;
        this.remoteKey = str2;
    }

    @Override
    protected ApiResult<Void> doInBackground(Void[] voidArr) {
        try {
            return DeviceApi.removeCurrentAuthorization(this.remoteName, this.remoteKey, this.activity.self);
        } catch (Exception e) {
            return new ApiResult<>(e.getLocalizedMessage());
        }
    }

    @Override
    protected void onPostExecute(ApiResult<Void> apiResult) {
        this.activity.getActivity().dismissProgress();
        if (apiResult.getErrorCode() == 0) {
            this.activity.loadAuthorDevices();
        } else {
            this.activity.showResultError(apiResult);
        }
        super.onPostExecute(apiResult);
    }
}
