/*
 * Saves a device's remote-access setting off the main thread, choosing the module command by the
 * device's model. On success it waits for the device to reset; otherwise it shows a toast asking
 * the user to try again.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;
import android.widget.Toast;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.device.Result;
import com.Welrerio.LEDWifiMagicHome.network.WifiModuleCommands;

class RemoteSaveTask extends AsyncTask<String, Void, Result<Boolean>> {
    final SettingDeviceRemoteActivity activity;

    RemoteSaveTask(SettingDeviceRemoteActivity settingDeviceRemoteActivity) {
        this.activity = settingDeviceRemoteActivity;
    }

    @Override
    protected Result<Boolean> doInBackground(String... strArr) {
        String str = strArr[0];
        // Devices for which isLpb100Model or isAkModel holds get the default socket configuration;
        // every other device gets the TCP connection command. Only strArr[0] is used.
        return (this.activity.self.deviceInfo.isLpb100Model() || this.activity.self.deviceInfo.isAkModel()) ? WifiModuleCommands.setDefaultSocketConfig(str) : WifiModuleCommands.enableTcpConnection(str);
    }

    @Override
    protected void onPostExecute(Result<Boolean> result) {
        this.activity.getActivity().dismissProgress();
        // Success needs both a zero error code and a true result. If either fails, the toast is
        // shown and no reset wait starts.
        if (result.getErrorCode() != 0 || !result.getData().booleanValue()) {
            Toast.makeText(this.activity.getActivity(), R.string.java_not_save_try_again, Toast.LENGTH_LONG).show();
        } else {
            this.activity.waitForRemoteReset();
        }
        super.onPostExecute(result);
    }
}
