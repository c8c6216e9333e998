/*
 * Fetches one device's state in the background for TabMiniBrightnessActivity and, on success, sets
 * the header's power indicator and passes the state to handleDeviceState.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.DeviceStateInfoBase2014;
import com.Welrerio.LEDWifiMagicHome.device.Result;
import com.Welrerio.LEDWifiMagicHome.device.command.DeviceRequests;

class LoadStateTask extends AsyncTask<String, Void, Result<DeviceStateInfoBase2014>> {
    final TabMiniBrightnessActivity activity;

    LoadStateTask(TabMiniBrightnessActivity activity) {
        this.activity = activity;
    }

    @Override
    protected com.Welrerio.LEDWifiMagicHome.device.Result<DeviceStateInfoBase2014> doInBackground(String... arg0) {
        String mac = arg0[0];
        return DeviceRequests.queryDeviceState(mac, 2500);
    }

    @Override
    protected void onPostExecute(com.Welrerio.LEDWifiMagicHome.device.Result<DeviceStateInfoBase2014> aVoid) {
        activity.self.dismissProgress();
        // On any non-zero error code only the progress is dismissed; no message is shown and the
        // view keeps its values.
        if (aVoid.getErrorCode() == 0) {
            activity.getHeadView().setShowPower(aVoid.getData().isOn());
            activity.handleDeviceState(aVoid.getData());
        }
        super.onPostExecute(aVoid);
    }
}
