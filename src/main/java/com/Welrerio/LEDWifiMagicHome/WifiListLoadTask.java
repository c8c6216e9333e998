/*
 * Scans for Wi-Fi networks through the device's module in the background and shows the result in
 * the setup screen's list. On failure it asks the user whether to try again, and the answer is
 * handled by ConfirmCallback.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.Model.WifiInfo;
import com.Welrerio.LEDWifiMagicHome.adapter.WifiAdapter;
import com.Welrerio.LEDWifiMagicHome.device.Result;
import com.Welrerio.LEDWifiMagicHome.network.WifiModuleCommands;

import java.util.ArrayList;

class WifiListLoadTask extends AsyncTask<String, Void, Result<ArrayList<WifiInfo>>> {
    final SetupAPToRouterActivity activity;
    final String ssid;

    WifiListLoadTask(SetupAPToRouterActivity setupAPToRouterActivity, String str) {
        this.activity = setupAPToRouterActivity;
        this.ssid = str;
    }

    @Override
    protected Result<ArrayList<WifiInfo>> doInBackground(String... strArr) {
        // The scan uses the ssid given at construction; the execute arguments are ignored.
        return WifiModuleCommands.scanWifiNetworks(this.ssid);
    }

    @Override
    protected void onPostExecute(Result<ArrayList<WifiInfo>> result) {
        // The progress indicator closes first on both the success and the failure path.
        this.activity.getActivity().dismissProgress();
        // An error code of zero means success. A new adapter over the scanned list replaces the
        // activity's earlier one and is set on the list view.
        if (result.getErrorCode() == 0) {
            SetupAPToRouterActivity setupAPToRouterActivity = this.activity;
            setupAPToRouterActivity.wifiListAdapter = new WifiAdapter(setupAPToRouterActivity.getActivity(), result.getData());
            SetupAPToRouterActivity setupAPToRouterActivity2 = this.activity;
            setupAPToRouterActivity2.wifiListView.setAdapter(setupAPToRouterActivity2.wifiListAdapter);
        } else {
            SetupAPToRouterActivity setupAPToRouterActivity3 = this.activity;
            // Any other code shows a yes/no retry dialog, and ConfirmCallback receives the answer
            // with this task as its reference.
            setupAPToRouterActivity3.self.showYesNoDialog(setupAPToRouterActivity3.getString(R.string.java_Cannot_load_settings), this.activity.getString(R.string.java_Do_you_want_try_again), new ConfirmCallback(this));
        }
        super.onPostExecute(result);
    }
}
