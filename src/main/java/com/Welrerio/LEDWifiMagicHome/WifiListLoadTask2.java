/*
 * Loads the Wi-Fi network list for the given SSID off the main thread. The progress dialog is
 * always dismissed. A zero error code puts the networks in a new adapter on the list view. Any
 * other code asks whether to try again, with ConfirmFinishCallback2 handling the answer.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.Model.WifiInfo;
import com.Welrerio.LEDWifiMagicHome.adapter.WifiAdapter;
import com.Welrerio.LEDWifiMagicHome.device.Result;
import com.Welrerio.LEDWifiMagicHome.network.WifiModuleCommands;

import java.util.ArrayList;

class WifiListLoadTask2 extends AsyncTask<String, Void, Result<ArrayList<WifiInfo>>> {
    final SettingWifiActivity activity;
    final String ssid;

    WifiListLoadTask2(SettingWifiActivity activity, String ssid) {
        this.activity = activity;
        this.ssid = ssid;
    }

    @Override
    protected Result<ArrayList<WifiInfo>> doInBackground(String... strings) {
        return WifiModuleCommands.scanWifiNetworks(this.ssid);
    }

    @Override
    protected void onPostExecute(final Result<ArrayList<WifiInfo>> result) {
        this.activity.getActivity().dismissProgress();
        if (result.getErrorCode() == 0) {
            this.activity.wifiAdapter = new WifiAdapter(this.activity.getActivity(), result.getData());
            this.activity.listView1.setAdapter(this.activity.wifiAdapter);
        } else {
            // The failed result is not shown. Only the yes/no prompt carries the outcome.
            this.activity.self.showYesNoDialog(this.activity.getString(R.string.java_Cannot_load_settings), this.activity.getString(R.string.java_Do_you_want_try_again), new ConfirmFinishCallback2(this));
        }
        super.onPostExecute(result);
    }
}
