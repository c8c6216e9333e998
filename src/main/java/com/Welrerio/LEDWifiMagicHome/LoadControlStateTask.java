/*
 * Queries the state of the device at the first execute argument in the background. Afterwards it
 * clears the progress indicator and, only on a zero error code, hands the state to the
 * ControlLEDBaseActivity. A failed query just removes the progress indicator and leaves the
 * controls as they were.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.DeviceStateInfoBase2014;
import com.Welrerio.LEDWifiMagicHome.device.command.DeviceRequests;
import com.Welrerio.LEDWifiMagicHome.device.Result;

class LoadControlStateTask extends AsyncTask<String, Void, Result<DeviceStateInfoBase2014>> {
    final ControlLEDBaseActivity activity;
    LoadControlStateTask(ControlLEDBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Result<DeviceStateInfoBase2014> doInBackground(String... params) {
        return DeviceRequests.queryDeviceState(params[0], 2500);
    }

    @Override
    protected void onPostExecute(Result<DeviceStateInfoBase2014> result) {
        activity.activity.dismissProgress();
        if (result.getErrorCode() == 0) {
            activity.handleDeviceState(result.getData());
        }
        super.onPostExecute(result);
    }
}
