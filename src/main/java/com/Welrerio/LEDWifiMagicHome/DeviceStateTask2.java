/*
 * Fetches an RGBW bulb's state off the UI thread and hands it back to TabRGBWBlubActivity.
 * doInBackground queries the host in params[0]; onPostExecute runs on the UI thread, always
 * dismisses the activity's progress display, and applies the state only when the result's error
 * code is 0.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.RGBWBulbDeviceStateInfo2013;
import com.Welrerio.LEDWifiMagicHome.device.Result;
import com.Welrerio.LEDWifiMagicHome.device.command.DeviceStateFetcher;

class DeviceStateTask2 extends AsyncTask<String, Void, Result<RGBWBulbDeviceStateInfo2013>> 
{    DeviceStateTask2(TabRGBWBlubActivity activity) {
        super();
        this.activity = activity;
    }
    
    final TabRGBWBlubActivity activity;

    @Override
    protected Result<RGBWBulbDeviceStateInfo2013> doInBackground(String... params) {
        String host = params[0];
        // The caller must pass at least one parameter, the host; 3500 is passed as the second
        // argument to the fetcher.
        return DeviceStateFetcher.queryRgbw(host, 3500);
    }

    @Override
    protected void onPostExecute(Result<RGBWBulbDeviceStateInfo2013> result) {
    	this.activity.dismissProgress();
    	
    	// On a non-zero error code nothing beyond dismissing the progress display happens, so the
    	// head view and bulb state keep their previous values.
    	if(result.getErrorCode()==0){
    		this.activity.getHeadView().setShowPower(result.getData().isOn());
    		activity.handleBulbState(result.getData());
    	}
        super.onPostExecute(result);
    }
}
