/*
 * Queries a device's state off the UI thread, using the first parameter as the address and passing
 * 2500 as the limit to queryDeviceState. Back on the UI thread it dismisses the progress dialog.
 * It applies a successful state to the power indicator and the screen.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.DeviceStateInfoBase2014;
import com.Welrerio.LEDWifiMagicHome.device.Result;
import com.Welrerio.LEDWifiMagicHome.device.command.DeviceRequests;

class LoadDeviceStateTask extends AsyncTask<String, Void, Result<DeviceStateInfoBase2014>>{

    final TabRGBMiniActivity owner;

    LoadDeviceStateTask(TabRGBMiniActivity tabrgbminiactivity) {
        super();
        owner = tabrgbminiactivity;
    }

    @Override
    protected Result<DeviceStateInfoBase2014> doInBackground(String as[])
    {
        return DeviceRequests.queryDeviceState(as[0], 2500);
    }

    @Override
    protected void onPostExecute(Result<DeviceStateInfoBase2014> result)
    {
        owner.self.dismissProgress();
        // Any non-zero error code is ignored silently.
        if(result.getErrorCode()==0){
            owner.getHeadView().setShowPower(result.getData().isOn());
            owner.handleDeviceState(result.getData());
        }
        super.onPostExecute(result);
    }
}
