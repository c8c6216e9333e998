/*
 * Authorizes a device for a remote on a background thread and reports the outcome to the remote
 * settings screen. doInBackground passes the device, module item, text, the screen's remote MAC id
 * and context to DeviceApi.authorizeDevice. onPostExecute then hides the progress dialog and
 * either rechecks remote status or shows the error.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;

import com.Welrerio.LEDWifiMagicHome.WebService.Models.SOModuleItem;
import com.Welrerio.LEDWifiMagicHome.WebService.Models.SOUserDevice;
import com.Welrerio.LEDWifiMagicHome.command2.ApiResult;
import com.Welrerio.LEDWifiMagicHome.command2.DeviceApi;

class RemoteSetupTask extends AsyncTask<Void, Void, ApiResult<Void>> {
    final SettingDeviceRemoteActivity activity;
    final SOUserDevice device;
    final SOModuleItem moduleItem;
    final String text;

    RemoteSetupTask(SettingDeviceRemoteActivity activity, SOUserDevice device, SOModuleItem soModuleItem, String text) {
        this.activity = activity;
        this.device = device;
        this.moduleItem = soModuleItem;
        this.text = text;
    }

    @Override
    protected ApiResult<Void> doInBackground(Void... params) {
        try {
            return DeviceApi.authorizeDevice(this.device, this.moduleItem, this.text, this.activity.remoteState.macId, this.activity.self);
        } catch (Exception ex) {
            // Turning the exception into an error result means onPostExecute takes its error
            // branch instead of the task failing.
            return new ApiResult<>(ex.getLocalizedMessage());
        }
    }

    @Override
    protected void onPostExecute(ApiResult<Void> result) {
        activity.getActivity().dismissProgress();
        // An error code of zero means success; any other code goes to showResultError.
        if (result.getErrorCode() == 0) {
            activity.checkRemoteStatus();
        } else {
            activity.showResultError(result);
        }
        super.onPostExecute(result);
    }
}
