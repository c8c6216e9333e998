/*
 * Loads a lamp's state off the UI thread. doInBackground queries the address passed as the first
 * parameter. onPostExecute then closes the progress display and, only for error code 0, applies
 * the returned state to the lamp; any other code leaves the lamp unchanged.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.DeviceStateInfoBase2014;
import com.Welrerio.LEDWifiMagicHome.device.Result;
import com.Welrerio.LEDWifiMagicHome.device.command.DeviceRequests;
import com.Welrerio.LEDWifiMagicHome.device.command.DeviceStateFetcher2014;

class DeviceStateLoadTask extends AsyncTask<String, Void, Result<DeviceStateInfoBase2014>> {
    final TabRGBWUFOActivityForPOVLamp lamp;

    DeviceStateLoadTask(TabRGBWUFOActivityForPOVLamp l) {
        super();
        this.lamp = l;
    }

    @Override
    protected Result<DeviceStateInfoBase2014> doInBackground(String... params) {
        String address = params[0];
        // protocolType 1 selects the 2014 base query; every other value uses the general state
        // query, both with the same 2500 timeout argument.
        if (this.lamp.protocolType == 1) {
            return DeviceStateFetcher2014.queryBase(address, 2500);
        }
        return DeviceRequests.queryDeviceState(address, 2500);
    }

    @Override
    protected void onPostExecute(Result<DeviceStateInfoBase2014> result) {
        this.lamp.activity.dismissProgress();
        if (result.getErrorCode() == 0) {
            this.lamp.applyDeviceState(result.getData());
        }
        super.onPostExecute(result);
    }
}
