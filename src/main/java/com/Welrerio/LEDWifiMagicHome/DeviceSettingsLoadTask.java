/*
 * Reads one device's Wi-Fi configuration off the main thread and applies it to the settings
 * screen. doInBackground picks a read command by module model. onPostExecute runs on the UI thread
 * and closes the progress dialog. It then either stores and shows the config or offers a retry
 * through SettingRetryCallback, which calls back into this task's activity.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.Common.Logger;
import com.Welrerio.LEDWifiMagicHome.device.Result;
import com.Welrerio.LEDWifiMagicHome.network.WifiModuleCommands;

class DeviceSettingsLoadTask extends AsyncTask<String, Void, Result<WifiModuleCommands.WifiConfig>> {
    final SettingDeviceActivity activity;

    DeviceSettingsLoadTask(SettingDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Result<WifiModuleCommands.WifiConfig> doInBackground(String... values) {
        // The address must be the first argument to execute; calling it with no arguments throws
        // ArrayIndexOutOfBoundsException.
        String address = values[0];
        // LPB100 modules use the shorter read; the others use the full read with
        // false as the flag.
        if (this.activity.deviceInfo.isLpb100Model()) {
            return WifiModuleCommands.readWifiBasic(address);
        }
        return WifiModuleCommands.readWifiConfigWithHidden(address, false);
    }

    @Override
    protected void onPostExecute(Result<WifiModuleCommands.WifiConfig> result) {
        this.activity.getActivity().dismissProgress();
        // Only error code 0 counts as success; any other code goes to the retry dialog.
        if (result.getErrorCode() == 0) {
            this.activity.deviceState = result.getData();
            this.activity.updateStatusView(this.activity.deviceState);
            this.activity.ignoreMessage(this.activity.ipAddress);
        } else {
            Logger.logDebug("getDeviceSettingInfos error:" + result.getErrorMessage());
            // Yes or no in this dialog is handled by SettingRetryCallback, which reloads the
            // device status or closes the screen.
            this.activity.getActivity().showYesNoDialog(this.activity.getString(R.string.java_Cannot_load_settings), this.activity.getString(R.string.java_Do_you_want_try_again), new SettingRetryCallback(this));
        }

        super.onPostExecute(result);
    }
}
