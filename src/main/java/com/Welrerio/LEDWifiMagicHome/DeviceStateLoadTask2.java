/*
 * Queries one device's state off the main thread, using the first string argument as the address
 * and 2500 as the request's second argument. The progress dialog is always dismissed. The power
 * header and the activity are updated only when the error code is 0.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.DeviceStateInfoBase2014;
import com.Welrerio.LEDWifiMagicHome.device.Result;
import com.Welrerio.LEDWifiMagicHome.device.command.DeviceRequests;

class DeviceStateLoadTask2 extends AsyncTask<String, Void, Result<DeviceStateInfoBase2014>> {
    final TabCCTCeilingActivity activity;

    DeviceStateLoadTask2(TabCCTCeilingActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Result<DeviceStateInfoBase2014> doInBackground(String... params) {
        // Only the first parameter is used, and any further parameters are ignored.
        return DeviceRequests.queryDeviceState(params[0], 2500);
    }

    @Override
    protected void onPostExecute(final Result<DeviceStateInfoBase2014> result) {
        this.activity.self.dismissProgress();
        if (result.getErrorCode() == 0) {
            this.activity.getHeadView().setShowPower(result.getData().isOn());
            this.activity.onDeviceState(result.getData());
        }
        super.onPostExecute(result);
    }
}
