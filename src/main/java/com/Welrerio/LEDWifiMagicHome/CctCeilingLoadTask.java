/*
 * Queries a colour-temperature device's state off the UI thread and applies it to
 * TabCCTCeilingActivity. doInBackground passes the first execute argument to
 * DeviceStateFetcher.queryColorTemp. onPostExecute runs on the UI thread and dismisses progress.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.ColorTempDeviceStateInfo2013;
import com.Welrerio.LEDWifiMagicHome.device.Result;
import com.Welrerio.LEDWifiMagicHome.device.command.DeviceStateFetcher;

class CctCeilingLoadTask extends AsyncTask<String, Void, Result<ColorTempDeviceStateInfo2013>> {
    TabCCTCeilingActivity activity;

    CctCeilingLoadTask(TabCCTCeilingActivity tabCCTCeilingActivity) {
        this.activity = tabCCTCeilingActivity;
    }

    @Override // android.os.AsyncTask
    protected Result<ColorTempDeviceStateInfo2013> doInBackground(String... strArr) {
        return DeviceStateFetcher.queryColorTemp(strArr[0]);
    }

    @Override // android.os.AsyncTask
    protected void onPostExecute(Result<ColorTempDeviceStateInfo2013> result) {
        this.activity.self.dismissProgress();
        // Only error code 0 updates the power indicator and calls onColorTempState. Any other code
        // shows nothing beyond the dismissed progress.
        if (result.getErrorCode() == 0) {
            this.activity.getHeadView().setShowPower(result.getData().isOn());
            this.activity.onColorTempState(result.getData());
        }
        super.onPostExecute(result);
    }
}
