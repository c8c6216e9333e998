/*
 * Reads the power state of the device at the first execute argument and shows it in the
 * TabStripActivity's header. The query follows the activity's protocolType: 1 uses the 2014
 * fetcher's base query, and any other value uses the general state request.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.DeviceStateInfoBase2014;
import com.Welrerio.LEDWifiMagicHome.device.Result;
import com.Welrerio.LEDWifiMagicHome.device.command.DeviceRequests;
import com.Welrerio.LEDWifiMagicHome.device.command.DeviceStateFetcher2014;

class LoadDeviceStateTask2 extends AsyncTask<String, Void, Result<DeviceStateInfoBase2014>> {
    final TabStripActivity activity;
    LoadDeviceStateTask2(TabStripActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Result<DeviceStateInfoBase2014> doInBackground(String... params) {
        String address = params[0];
        if (activity.protocolType == 1)
            return DeviceStateFetcher2014.queryBase(address, 2500);
        else
            return DeviceRequests.queryDeviceState(address, 2500);

    }

    @Override
    protected void onPostExecute(Result<DeviceStateInfoBase2014> state) {
        // Progress is cleared before the result is checked, so a failed query does not leave it
        // showing. On failure the header keeps its previous power display.
        activity.self.dismissProgress();
        if (state.getErrorCode() == 0) {
            activity.getHeadView().setShowPower(state.getData().isOn());
        }

        super.onPostExecute(state);
    }
}
