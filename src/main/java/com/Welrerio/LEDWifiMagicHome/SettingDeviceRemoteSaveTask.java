/*
 * Sends one of two WifiModuleCommands calls to the device address in the background. Back on the
 * UI thread, it either resets the device through the activity or shows a retry toast.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;
import android.widget.Toast;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.device.Result;
import com.Welrerio.LEDWifiMagicHome.network.WifiModuleCommands;

class SettingDeviceRemoteSaveTask extends AsyncTask<String, Void, Result<Boolean>> {
    final SettingDeviceRemoteActivity activity;

    SettingDeviceRemoteSaveTask(SettingDeviceRemoteActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Result<Boolean> doInBackground(String... params) {
        String deviceAddress = params[0];
        // LPB100 and AK models get clearSocketConfig; every other model gets disableTcpConnection.
        return !activity.self.deviceInfo.isLpb100Model() && !activity.self.deviceInfo.isAkModel() ?
                WifiModuleCommands.disableTcpConnection(deviceAddress) :
                WifiModuleCommands.clearSocketConfig(deviceAddress);
    }

    @Override
    protected void onPostExecute(Result<Boolean> result) {
        activity.getActivity().dismissProgress();
        // Success needs error code 0 and data true; when the code is 0, data must be non-null
        // because it is unboxed.
        if (result.getErrorCode() == 0 && result.getData()) {
            activity.resetRemoteDevice();
        } else {
            Toast.makeText(activity.getActivity(), R.string.java_not_save_try_again, Toast.LENGTH_LONG).show();
        }
        super.onPostExecute(result);
    }

}
