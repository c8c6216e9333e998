/*
 * Writes the remote access configuration to a device in the background. Lpb100 and Ak models get
 * the default socket config, and all others have the TCP connection enabled. Only error code 0
 * with a true result moves on to remote step 2; anything else shows a long toast asking to try
 * again.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;
import android.widget.Toast;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.device.Result;
import com.Welrerio.LEDWifiMagicHome.network.WifiModuleCommands;

class SaveDeviceRemoteTask extends AsyncTask<String, Void, Result<Boolean>> {
    private final SettingDeviceRemoteActivityForAccount activity;

    SaveDeviceRemoteTask(SettingDeviceRemoteActivityForAccount activity) {
        this.activity = activity;
    }

    @Override
    protected Result<Boolean> doInBackground(String... params) {
        String address = params[0];

        if (activity.self.deviceInfo.isLpb100Model() || activity.self.deviceInfo.isAkModel()) {
            return WifiModuleCommands.setDefaultSocketConfig(address);
        }
        return WifiModuleCommands.enableTcpConnection(address);
    }

    @Override
    protected void onPostExecute(Result<Boolean> result) {
        activity.dismissProgress();

        // The && short-circuits, so getData() is unboxed only after the error code check passes.
        if (result.getErrorCode() == 0 && result.getData()) {
            activity.openRemoteStep2();
        } else {
            Toast.makeText(activity.getActivity(), R.string.java_not_save_try_again, Toast.LENGTH_LONG).show();
        }
        super.onPostExecute(result);
    }
}
