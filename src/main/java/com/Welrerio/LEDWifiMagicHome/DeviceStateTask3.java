/*
 * Fetches a device's state through DeviceRequests in the background and, back on the UI thread,
 * first dismisses the activity's progress indicator. Only for error code 0 does it set the header
 * power indicator from the state and pass the state to handleDeviceState.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.DeviceStateInfoBase2014;
import com.Welrerio.LEDWifiMagicHome.device.Result;
import com.Welrerio.LEDWifiMagicHome.device.command.DeviceRequests;

class DeviceStateTask3 extends AsyncTask<String, Void, Result<DeviceStateInfoBase2014>> {
    final TabRGBWBlubActivity activity;

    DeviceStateTask3(TabRGBWBlubActivity tabRGBWBlubActivity) {
        this.activity = tabRGBWBlubActivity;
    }

    @Override
    protected Result<DeviceStateInfoBase2014> doInBackground(String... strArr) {
        // Only the first execute argument is read.
        return DeviceRequests.queryDeviceState(strArr[0], 2500);
    }

    @Override
    protected void onPostExecute(Result<DeviceStateInfoBase2014> result) {
        this.activity.self.dismissProgress();
        if (result.getErrorCode() == 0) {
            this.activity.getHeadView().setShowPower(result.getData().isOn());
            this.activity.handleDeviceState(result.getData());
        }
        super.onPostExecute(result);
    }
}
