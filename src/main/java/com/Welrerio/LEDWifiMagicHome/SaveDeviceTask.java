/*
 * Switches a device's Wi-Fi module to AP mode off the UI thread. On error code 0 it marks the
 * cached state as not in STA mode, with open auth and no cipher, refreshes the status view and
 * asks to restart the device. On failure it ticks the STA checkbox again and shows a retry toast.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;
import android.widget.Toast;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.device.Result;
import com.Welrerio.LEDWifiMagicHome.network.WifiModuleCommands;

class SaveDeviceTask extends AsyncTask<String, Void, Result<Boolean>>{
    final SettingDeviceActivity activity;
    SaveDeviceTask(SettingDeviceActivity activity){
        super();
        this.activity = activity;
    }

    @Override
    protected Result<Boolean> doInBackground(String... voids) {
        // Only the first argument is read and it is the SSID, so execute must be given at least
        // one string.
        String ssid = voids[0];
        return WifiModuleCommands.switchToApMode(ssid);
    }

    @Override
    protected void onPostExecute(Result<Boolean> result) {
        activity.getActivity().dismissProgress();
        if (result.getErrorCode()== 0) {
            activity.deviceState.staMode = false;
            activity.deviceState.staAuth = "OPEN";
            activity.deviceState.staCipher = "NONE";
            activity.updateStatusView(activity.deviceState);

            activity.confirmRestartDevice(activity.getString(R.string.java_ModifySuccessfuly_Restarted));
        } else {
            //恢复勾选
            activity.staCheckBox.setChecked(true);
            Toast.makeText(activity.getActivity(), activity.getString(R.string.java_not_save_try_again), Toast.LENGTH_LONG).show();
        }
        super.onPostExecute(result);
    }
}
