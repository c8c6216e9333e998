/*
 * Queries one device's state on a background thread and applies it to TabNewFishbowlActivity on
 * the UI thread. A protocolType of 1 uses DeviceStateFetcher2014.queryBase, and any other value
 * uses DeviceRequests.queryDeviceState, both called with 2500 as the second argument.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.DeviceStateInfoBase2014;
import com.Welrerio.LEDWifiMagicHome.device.Result;
import com.Welrerio.LEDWifiMagicHome.device.command.DeviceRequests;
import com.Welrerio.LEDWifiMagicHome.device.command.DeviceStateFetcher2014;

class FishbowlStateTask extends AsyncTask<String, Void, Result<DeviceStateInfoBase2014>> {
    final TabNewFishbowlActivity activity;

    FishbowlStateTask(TabNewFishbowlActivity tabNewFishbowlActivity) {
        this.activity = tabNewFishbowlActivity;
    }

    @Override
    protected Result<DeviceStateInfoBase2014> doInBackground(String[] params) {
        // execute must receive at least one string, or this index throws
        // ArrayIndexOutOfBoundsException.
        String address = params[0];
        if (this.activity.protocolType == 1) {
            return DeviceStateFetcher2014.queryBase(address, 2500);
        }
        return DeviceRequests.queryDeviceState(address, 2500);
    }

    @Override
    protected void onPostExecute(Result<DeviceStateInfoBase2014> result) {
        this.activity.self.dismissProgress();
        // On a non-zero error code the progress is hidden, but nothing is shown to the user.
        if (result.getErrorCode() == 0) {
            this.activity.getHeadView().setShowPower(result.getData().isOn());
            this.activity.handleDeviceState(result.getData());
        }
        super.onPostExecute(result);
    }
}
