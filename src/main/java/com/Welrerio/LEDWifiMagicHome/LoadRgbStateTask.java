/*
 * Queries an RGB device's state in the background, using the first parameter as the address and
 * passing 2500 to queryRgb. On success it shows the power state and passes the device's color to
 * the screen's tab.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.RGBDeviceStateInfo2013;
import com.Welrerio.LEDWifiMagicHome.device.Result;
import com.Welrerio.LEDWifiMagicHome.device.command.DeviceStateFetcher;

class LoadRgbStateTask extends AsyncTask<String, Void, Result<RGBDeviceStateInfo2013>> {
    final TabRGBMiniActivity owner;

    LoadRgbStateTask(TabRGBMiniActivity tabrgbminiactivity) {
        super();
        owner = tabrgbminiactivity;
    }

    @Override
    protected Result<RGBDeviceStateInfo2013> doInBackground(String as[])
    {
        return DeviceStateFetcher.queryRgb(as[0], 2500);
    }

    @Override
    protected void onPostExecute(Result<RGBDeviceStateInfo2013> result)
    {
        owner.self.dismissProgress();
        // For any error code other than 0, only the progress dialog is closed.
        if(result.getErrorCode()==0){
          owner.getHeadView().setShowPower(result.getData().isOn());
        owner.applyColorToTab(result.getData().getColor());
        }
        super.onPostExecute(result);
    }
}
