/*
 * Background task that queries a device's state by address and shows it on the activity when the
 * query is done.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.DeviceStateInfoBase2014;
import com.Welrerio.LEDWifiMagicHome.device.Result;
import com.Welrerio.LEDWifiMagicHome.device.command.DeviceRequests;
import com.Welrerio.LEDWifiMagicHome.device.command.DeviceStateFetcher2014;

/**
 * Gets device's current state
 */
class FetchDeviceStateTask extends AsyncTask<String, Void, Result<DeviceStateInfoBase2014>> {
    final TabRGBCWSingleActivity activity;

    FetchDeviceStateTask(TabRGBCWSingleActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Result<DeviceStateInfoBase2014> doInBackground(String... params) {
        // Only the first parameter is read, so execute must be given at least one address.
        String address = params[0];
        // A protocolType of 1 selects the 2014 base query, and any other value uses the general
        // query. Both receive 2500 as their second argument.
        if (activity.protocolType == 1) {
            return DeviceStateFetcher2014.queryBase(address, 2500);
        } else {
            return DeviceRequests.queryDeviceState(address, 2500);
        }
    }

    @Override
    protected void onPostExecute(Result<DeviceStateInfoBase2014> result) {
        // Progress is dismissed before the result check, so it also closes when the query fails.
        activity.self.dismissProgress();

        // Error code 0 counts as success. Any other code changes nothing on screen.
        if (result.getErrorCode() == 0) {
            activity.getHeadView().setShowPower(result.getData().isOn());
            activity.handleDeviceState(result.getData());
        }
        super.onPostExecute(result);
    }
}
