/*
 * Fetches a device's current state in the background. On success it shows the power state in the
 * head view and hands the state to the activity. On a nonzero error code only the progress is
 * dismissed.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.DeviceStateInfoBase2014;
import com.Welrerio.LEDWifiMagicHome.device.Result;
import com.Welrerio.LEDWifiMagicHome.device.command.DeviceRequests;
import com.Welrerio.LEDWifiMagicHome.device.command.DeviceStateFetcher2014;

class LoadTabRGBWUFOStateTask extends AsyncTask<String, Void, Result<DeviceStateInfoBase2014>> {
    private final TabRGBWUFOActivity activity;

    LoadTabRGBWUFOStateTask(TabRGBWUFOActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Result<DeviceStateInfoBase2014> doInBackground(String... params) {
        String targetIp = params[0];

        // Protocol type 1 uses the 2014 fetcher and any other value uses the general request. Both
        // receive the same 2500 argument.
        if (activity.protocolType == 1) {
            return DeviceStateFetcher2014.queryBase(targetIp, 2500);
        }
        return DeviceRequests.queryDeviceState(targetIp, 2500);
    }

    @Override
    protected void onPostExecute(Result<DeviceStateInfoBase2014> result) {
        activity.self.dismissProgress();

        if (result.getErrorCode() == 0) {
            activity.getHeadView().setShowPower(result.getData().isOn());
            activity.handleDeviceState(result.getData());
        }
        super.onPostExecute(result);
    }
}
