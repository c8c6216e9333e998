/*
 * Renames a device through DeviceApi on a background thread and reports the outcome to the remote
 * settings activity. doInBackground turns any exception into an ApiResult carrying its message, so
 * onPostExecute always gets a result. There the progress dialog is closed, then remote status is
 * rechecked on error code 0 or the error is shown.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;

import com.Welrerio.LEDWifiMagicHome.command2.ApiResult;
import com.Welrerio.LEDWifiMagicHome.command2.DeviceApi;

class RemoteSettingTask extends AsyncTask<Void, Void, ApiResult<Void>> {
    final SettingDeviceRemoteActivity activity;
    final String address;

    RemoteSettingTask(SettingDeviceRemoteActivity activity, String address) {
        this.activity = activity;
        this.address = address;
    }

    @Override
    protected ApiResult<Void> doInBackground(Void... params) {
        try {
            return DeviceApi.renameDevice(address, activity.self);
        } catch (Exception e) {
            return new ApiResult<>(e.getLocalizedMessage());
        }
    }

    @Override
    protected void onPostExecute(ApiResult<Void> voidApiResult) {
        // Closed before either branch, so the dialog never stays open after the task ends.
        activity.getActivity().dismissProgress();
        if (voidApiResult.getErrorCode() == 0) {
            activity.checkRemoteStatus();
        } else {
            activity.showResultError(voidApiResult);
        }
        super.onPostExecute(voidApiResult);
    }
}
