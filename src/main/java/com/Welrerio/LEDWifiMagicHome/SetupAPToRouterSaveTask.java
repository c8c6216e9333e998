/*
 * Sends the router's Wi-Fi credentials to a device in the background, choosing the command by
 * module model. On success it stores the network details and asks the user to reset the device.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;
import android.widget.Toast;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.Common.AppSettings;
import com.Welrerio.LEDWifiMagicHome.Model.WifiInfo;
import com.Welrerio.LEDWifiMagicHome.device.Result;
import com.Welrerio.LEDWifiMagicHome.network.WifiModuleCommands;

class SetupAPToRouterSaveTask extends AsyncTask<String, Void, Result<Integer>> {
    final SetupAPToRouterActivity activity;
    final WifiInfo wifiInfo;
    final String ssid;
    final String password;

    SetupAPToRouterSaveTask(SetupAPToRouterActivity activity, WifiInfo wifiInfo, String ssid, String password) {
        this.activity = activity;
        this.wifiInfo = wifiInfo;
        this.ssid = ssid;
        this.password = password;
    }

    @Override
    protected Result<Integer> doInBackground(String... params) {
        // params must hold the address, SSID, auth type, encryption type and password in that
        // order; this local password shadows the field that onPostExecute stores.
        String deviceAddress = params[0];
        String routerSsid = params[1];
        String authType = params[2];
        String encryptType = params[3];
        String password = params[4];
        LedDeviceInfo deviceInfo = activity.deviceInfo;
        // AK models always get WPA2PSK with AES, whatever the caller passed.
        if (deviceInfo != null && deviceInfo.isAkModel()) {
            authType = "WPA2PSK";
            encryptType = "AES";
        }

        // A null deviceInfo is treated as neither an LPB100 nor an AK model.
        if (deviceInfo == null || (!deviceInfo.isLpb100Model() && !deviceInfo.isAkModel())) {
            Result<Integer> result = WifiModuleCommands.configureStationWithAp(deviceAddress, routerSsid, authType, encryptType, password, null);
            // The restart is sent only when configuration succeeded, and its own result is
            // ignored; the configuration result is what gets returned.
            if (result.getErrorCode() == 0) {
                WifiModuleCommands.restartModule(deviceAddress);
            }

            return result;
        } else {
            // LPB100 special models use setStationConfig, while other LPB100 and AK models use
            // configureStation; neither path restarts the module here.
            return deviceInfo.isLpb100SpecialModel() ? WifiModuleCommands.setStationConfig(deviceAddress, routerSsid, authType, encryptType, password) : WifiModuleCommands.configureStation(deviceAddress, routerSsid, authType, encryptType, password);
        }
    }

    @Override
    protected void onPostExecute(Result<Integer> result) {
        activity.getActivity().dismissProgress();
        if (result.getErrorCode() == 0) {
            // Saves the network info and stores the password under the SSID given to the
            // constructor, not under params[1].
            AppSettings.getInstance().saveWifiInfo(wifiInfo);
            AppSettings.getInstance().putString(ssid, password);
            activity.showResetDeviceDialog(this.ssid);
        } else {
            Toast.makeText(activity.getActivity(), R.string.First_java_Setting_failed_try_again, Toast.LENGTH_LONG).show();
        }

        super.onPostExecute(result);
    }

}
