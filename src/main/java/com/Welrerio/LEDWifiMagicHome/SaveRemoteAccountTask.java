/*
 * Clears a device's remote connection setup in the background, then either waits for the remote
 * reset or shows a retry toast. The command depends on the module: devices for which isLpb100Model
 * or isAkModel is true get clearSocketConfig, and all others get disableTcpConnection.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;
import android.widget.Toast;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.device.Result;
import com.Welrerio.LEDWifiMagicHome.network.WifiModuleCommands;

class SaveRemoteAccountTask extends AsyncTask<String, Void, Result<Boolean>>{
    final SettingDeviceRemoteActivityForAccount activity;
    SaveRemoteAccountTask(SettingDeviceRemoteActivityForAccount activity){
        super();
        this.activity = activity;
    }

    @Override
    protected Result<Boolean> doInBackground(String... voids) {
        // The MAC is taken from the first execute argument; any further arguments are ignored.
        String mac = voids[0];
        if (!activity.self.deviceInfo.isLpb100Model() && !activity.self.deviceInfo.isAkModel()) {
            return WifiModuleCommands.disableTcpConnection(mac);
        } else {
            return WifiModuleCommands.clearSocketConfig(mac);
        }
    }

    @Override
    protected void onPostExecute(Result<Boolean> result) {
        activity.getActivity().dismissProgress();
        // Success needs both error code 0 and a true data value; an error-free false still counts
        // as failure.
        if (result.getErrorCode()== 0 && result.getData().booleanValue()) {
            activity.waitForRemoteReset();
        } else {
            Toast.makeText(activity.getActivity(), R.string.java_not_save_try_again, Toast.LENGTH_LONG).show();
        }
    }
}
