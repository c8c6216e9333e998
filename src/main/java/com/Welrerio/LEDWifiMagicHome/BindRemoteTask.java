/*
 * Removes the current authorization through DeviceApi.removeCurrentAuthorization on a background
 * thread, using the name and key given to the constructor. Back on the UI thread it hides the
 * progress indicator, then reloads the remote device names on error code 0 or shows the error
 * otherwise. Exceptions in the background step come back as an ApiResult built from their
 * localized message instead of escaping the task.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;

import com.Welrerio.LEDWifiMagicHome.command2.ApiResult;
import com.Welrerio.LEDWifiMagicHome.command2.DeviceApi;

class BindRemoteTask extends AsyncTask<Void, Void, ApiResult<Void>> {
    final DeviceListActivity activity;
    final String remoteName;
    final String remoteKey;

    BindRemoteTask(DeviceListActivity deviceListActivity, String str, String str2) {
        super();
        this.activity = deviceListActivity;
        this.remoteName = str;
        this.remoteKey = str2;
    }

    @Override
    protected ApiResult<Void> doInBackground(Void[] voidArr) {
        try {
            return DeviceApi.removeCurrentAuthorization(this.remoteName, this.remoteKey, this.activity.activity);
        } catch (Exception e) {
            return new ApiResult<>(e.getLocalizedMessage());
        }
    }

    @Override
    protected void onPostExecute(ApiResult<Void> unbindResult) {
        // Progress is dismissed before the branch so it is hidden on both the success and the
        // error path.
        this.activity.getActivity().dismissProgress();
        if (unbindResult.getErrorCode() == 0) {
            this.activity.loadRemoteDeviceNames();
        } else {
            this.activity.showResultError(unbindResult);
        }
        super.onPostExecute(unbindResult);
    }
}
