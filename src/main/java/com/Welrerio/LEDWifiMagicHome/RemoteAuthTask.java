/*
 * Authorizes a device module for remote access through DeviceApi.authorizeDevice, using the
 * activity's remoteState.macId, and routes the outcome on the UI thread. Success hides progress
 * and reloads the author list. Error code 101 starts another saveAuthorization(true) while
 * saveCounter is below 2 and shows a retry or go-back dialog after that. Any other error hides
 * progress and shows the error followed by a LedActivityCallback.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.WebService.Models.SOModuleItem;
import com.Welrerio.LEDWifiMagicHome.WebService.Models.SOUserDevice;
import com.Welrerio.LEDWifiMagicHome.command2.ApiResult;
import com.Welrerio.LEDWifiMagicHome.command2.DeviceApi;

class RemoteAuthTask extends AsyncTask<Void, Void, ApiResult<Void>> {
    final SettingDeviceRemoteActivity activity;
    /**
     * When true, doInBackground sleeps 2000 ms before the authorization call.
     */
    final boolean autoRetry;
    final SOUserDevice device;
    final SOModuleItem module;
    final String password;

    RemoteAuthTask(SettingDeviceRemoteActivity settingDeviceRemoteActivity, boolean z, SOUserDevice sOUserDevice, SOModuleItem sOModuleItem, String str) {
        super();
        this.activity = settingDeviceRemoteActivity;
        this.autoRetry = z;
        this.device = sOUserDevice;
        this.module = sOModuleItem;
        this.password = str;
    }

    @Override
    protected ApiResult<Void> doInBackground(Void[] voidArr) {
        try {
            if (this.autoRetry) {
                // An interrupt during this sleep is caught below and returned as an error
                // ApiResult like any other exception.
                Thread.sleep(2000L);
            }
            return DeviceApi.authorizeDevice(this.device, this.module, this.password, this.activity.remoteState.macId, this.activity.self);
        } catch (Exception e) {
            return new ApiResult<>(e.getLocalizedMessage());
        }
    }

    @Override
    protected void onPostExecute(ApiResult<Void> apiResult) {
        if (apiResult.getErrorCode() == 0) {
            // Progress is dismissed in each branch separately because the 101 branch leaves it
            // showing when it starts another attempt.
            this.activity.getActivity().dismissProgress();
            this.activity.loadAuthorList();
        } else if (apiResult.getErrorCode() == 101) {
            SettingDeviceRemoteActivity settingDeviceRemoteActivity = this.activity;
            // saveCounter is only read here: at 0 or 1 another attempt starts, and from 2 on the
            // dialog is shown.
            if (settingDeviceRemoteActivity.saveCounter < 2) {
                settingDeviceRemoteActivity.self.saveAuthorization(true);
            } else {
                settingDeviceRemoteActivity.getActivity().dismissProgress();
                // Both dialog buttons are handled by a RemoteConnectCallback that is given this
                // task.
                settingDeviceRemoteActivity.self.showTwoButtonDialog(settingDeviceRemoteActivity.getString(R.string.remote_CannotAuth), settingDeviceRemoteActivity.getString(R.string.remote_CannotAuthDetail), settingDeviceRemoteActivity.getString(R.string.remote_ReTry), settingDeviceRemoteActivity.getString(R.string.remote_GoBack), new RemoteConnectCallback(this));
            }
        } else {
            this.activity.getActivity().dismissProgress();
            this.activity.showResultErrorThen(apiResult, new LedActivityCallback(this));
        }
        super.onPostExecute(apiResult);
    }
}
