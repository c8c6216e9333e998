/*
 * Fetches the device state off the UI thread and, on success, updates the header's power display
 * and the activity with it.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.DeviceStateInfoBase2014;
import com.Welrerio.LEDWifiMagicHome.device.Result;
import com.Welrerio.LEDWifiMagicHome.device.command.DeviceRequests;
import com.Welrerio.LEDWifiMagicHome.device.command.DeviceStateFetcher2014;

class TabRGBCWBothLoadTask extends AsyncTask<String, Void, Result<DeviceStateInfoBase2014>> {
    final TabRGBCWBothActivity activity;

    TabRGBCWBothLoadTask(TabRGBCWBothActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Result<DeviceStateInfoBase2014> doInBackground(String... params) {
        String deviceAddress = params[0];
        // protocolType 1 uses DeviceStateFetcher2014.queryBase, and every other value uses
        // DeviceRequests.queryDeviceState; both calls pass 2500.
        return activity.protocolType == 1 ?
                DeviceStateFetcher2014.queryBase(deviceAddress, 2500) : DeviceRequests.queryDeviceState(deviceAddress, 2500);
    }

    @Override
    protected void onPostExecute(Result<DeviceStateInfoBase2014> result) {
        activity.self.dismissProgress();
        // A non-zero error code only closes the progress dialog; unlike the callback path, no
        // message is shown.
        if (result.getErrorCode() == 0) {
            activity.getHeadView().setShowPower(result.getData().isOn());
            activity.handleDeviceState(result.getData());
        }

        super.onPostExecute(result);
    }

}
