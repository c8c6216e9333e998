/*
 * Writes station Wi-Fi settings to the device module in the background and, on success, stores
 * them and resets the device. doInBackground reads five positional execute arguments and picks the
 * module calls from deviceInfo's model checks. onPostExecute runs on the UI thread and saves the
 * settings or shows a long failure toast.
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

class WifiSettingTask extends AsyncTask<String, Void, Result<Integer>> {
    SettingWifiActivity activity;
    /**
     * Saved through AppSettings.saveWifiInfo only after a zero error code.
     */
    WifiInfo info;
    String ssid;
    String password;

    WifiSettingTask(SettingWifiActivity settingWifiActivity, WifiInfo wifiInfo, String str, String str2) {
        this.activity = settingWifiActivity;
        this.info = wifiInfo;
        this.ssid = str;
        this.password = str2;
    }

    @Override // android.os.AsyncTask
    protected Result<Integer> doInBackground(String... strArr) {
        // The first argument goes to every module call, including restartModule. The third and
        // fourth may be replaced below.
        String str = strArr[0];
        String str2 = strArr[1];
        String str3 = strArr[2];
        String str4 = strArr[3];
        String str5 = strArr[4];
        LedDeviceInfo ledDeviceInfo = this.activity.deviceInfo;
        // AK models ignore the passed third and fourth values and use "WPA2PSK" and "AES" instead.
        if (ledDeviceInfo != null && ledDeviceInfo.isAkModel()) {
            str3 = "WPA2PSK";
            str4 = "AES";
        }
        // LPB100 models return the module's result directly with no restart. The special variant
        // uses setStationConfig and the rest use configureStation.
        if (this.activity.deviceInfo.isLpb100Model()) {
            return this.activity.deviceInfo.isLpb100SpecialModel() ? WifiModuleCommands.setStationConfig(str, str2, str3, str4, str5) : WifiModuleCommands.configureStation(str, str2, str3, str4, str5);
        }
        // Other modules get a trailing null argument and are restarted only after error code 0.
        // The configure result, not the restart's, is returned.
        Result<Integer> configureStationWithAp = WifiModuleCommands.configureStationWithAp(str, str2, str3, str4, str5, null);
        if (configureStationWithAp.getErrorCode() == 0) {
            WifiModuleCommands.restartModule(str);
        }
        return configureStationWithAp;
    }

    @Override // android.os.AsyncTask
    protected void onPostExecute(Result<Integer> result) {
        this.activity.getActivity().dismissProgress();
        if (result.getErrorCode() == 0) {
            AppSettings.getInstance().saveWifiInfo(this.info);
            // The password is stored with the SSID string as its key, then resetDevice receives
            // the same SSID.
            AppSettings.getInstance().putString(ssid, password);
            this.activity.resetDevice(ssid);
        }
        else {
            result.getErrorCode();
            SettingWifiActivity settingWifiActivity = this.activity;
            Toast.makeText(settingWifiActivity.getActivity(), settingWifiActivity.getString(R.string.java_SettingFailed_try_again), Toast.LENGTH_LONG).show();
        }
        super.onPostExecute(result);
    }
}
