/*
 * Loads a device's Wi-Fi settings for SettingDeviceActivity in the background. doInBackground
 * reads them from the address passed as the first argument. onPostExecute then runs on the UI
 * thread: it dismisses the progress indicator and either shows the settings or offers a retry
 * through RetryLoadCallback, which restarts loading or closes the screen.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.Common.Logger;
import com.Welrerio.LEDWifiMagicHome.device.Result;
import com.Welrerio.LEDWifiMagicHome.network.WifiModuleCommands;

class LoadDeviceSettingsTask2 extends AsyncTask<String, Void, Result<WifiModuleCommands.WifiConfig>> {

    final SettingDeviceActivity owner;

    LoadDeviceSettingsTask2(SettingDeviceActivity settingDeviceActivity) {
        this.owner = settingDeviceActivity;
    }

    @Override // android.os.AsyncTask
    protected Result<WifiModuleCommands.WifiConfig> doInBackground(String... strArr) {
        String str = strArr[0];
        // Devices for which isLpb100Model is true are read with readWifiBasic; every other model
        // uses readWifiConfig with its flag set to false.
        if (this.owner.deviceInfo.isLpb100Model()) {
            return WifiModuleCommands.readWifiBasic(str);
        }
        return WifiModuleCommands.readWifiConfig(str, false);
    }

    @Override // android.os.AsyncTask
    protected void onPostExecute(Result<WifiModuleCommands.WifiConfig> result) {
        this.owner.getActivity().dismissProgress();
        // Error code 0 means success, and the settings are shown.
        if (result.getErrorCode() == 0) {
            this.owner.deviceState = result.getData();
            this.owner.updateStatusView(this.owner.deviceState);
            // ignoreMessage is called only after a successful load, with the owner's stored
            // ipAddress.
            this.owner.ignoreMessage(this.owner.ipAddress);
        } else {
            Logger.logDebug("getDeviceSettingInfos error:" + result.getErrorMessage());
            this.owner.getActivity().showYesNoDialog(this.owner.getString(R.string.java_Cannot_load_settings), this.owner.getString(R.string.java_Do_you_want_try_again), new RetryLoadCallback(this));
        }
        super.onPostExecute(result);
    }
}
