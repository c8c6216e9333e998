/*
 * Queries a device's on/off state off the UI thread for TabFishActivity, using the address given
 * as the first argument. When the query succeeds, it updates the power indicator in the header
 * view.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.DeviceStateInfoBase2014;
import com.Welrerio.LEDWifiMagicHome.device.Result;
import com.Welrerio.LEDWifiMagicHome.device.command.DeviceRequests;
import com.Welrerio.LEDWifiMagicHome.device.command.DeviceStateFetcher2014;

class LoadDeviceStateTask3 extends AsyncTask<String, Void, Result<DeviceStateInfoBase2014>> {

    final TabFishActivity owner;

    LoadDeviceStateTask3(TabFishActivity tabFishActivity) {
        this.owner = tabFishActivity;
    }

    @Override // android.os.AsyncTask
    protected Result<DeviceStateInfoBase2014> doInBackground(String... strArr) {
        String str = strArr[0];
        // protocolType 1 selects the DeviceStateFetcher2014 query and any other value selects the
        // DeviceRequests one; both pass 2500 as the timeout.
        if (this.owner.protocolType == 1) {
            return DeviceStateFetcher2014.queryBase(str, 2500);
        }
        return DeviceRequests.queryDeviceState(str, 2500);
    }

    @Override // android.os.AsyncTask
    protected void onPostExecute(Result<DeviceStateInfoBase2014> result) {
        this.owner.self.dismissProgress();
        // On a non-zero error code only the progress is dismissed, and the header keeps its
        // previous power state.
        if (result.getErrorCode() == 0) {
            this.owner.getHeadView().setShowPower(result.getData().isOn());
        }
        super.onPostExecute(result);
    }
}
