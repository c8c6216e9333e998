/*
 * Reads a Wi-Fi module's signal value in the background and shows it next to the router SSID on
 * SettingDeviceActivity. The address arrives as params[0]. The displayed text is built in
 * onPostExecute from owner.deviceState.ssid and the returned signal string.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;
import android.widget.Toast;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.device.Result;
import com.Welrerio.LEDWifiMagicHome.network.WifiModuleCommands;

class DeviceConnectTask extends AsyncTask<String, Void, Result<String>> {
    DeviceConnectTask(SettingDeviceActivity activity) {
        this.owner = activity;
    }

    final SettingDeviceActivity owner;

    @Override
    protected Result<String> doInBackground(String... params) {
        String ipAddress = params[0];
        if (owner.deviceInfo.isLpb100Model()) {
            return WifiModuleCommands.getWifiSignal(ipAddress);
        }
        return WifiModuleCommands.getWifiSignal(ipAddress);
    }

    @Override
    protected void onPostExecute(Result<String> result) {
        owner.getActivity().dismissProgress();
        if (result.getErrorCode() == 0) {
            // The text reads the router SSID, then the connected label in parentheses, then a dash
            // and the signal value.
            String text = owner.deviceState.ssid + " (" + owner.getString(R.string.str_Connected) + ") -" + result.getData();
            owner.staInfoText.setText(text);
        } else {
            Toast.makeText(owner.self, owner.self.getString(R.string.str_load_failed), Toast.LENGTH_LONG).show();
        }
        super.onPostExecute(result);
    }
}
