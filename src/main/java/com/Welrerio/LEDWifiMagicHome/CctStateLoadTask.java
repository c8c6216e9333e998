/*
 * Loads the colour-temperature state of one device off the UI thread, then hides the progress
 * display and pushes the result into the activity's header power switch and its tabs.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.ColorTempDeviceStateInfo2013;
import com.Welrerio.LEDWifiMagicHome.device.Result;
import com.Welrerio.LEDWifiMagicHome.device.command.DeviceStateFetcher;

class CctStateLoadTask extends AsyncTask<String, Void, Result<ColorTempDeviceStateInfo2013>> {
    final TabMiniCCTActivity activity;

    CctStateLoadTask(TabMiniCCTActivity tabMiniCCTActivity) {
        this.activity = tabMiniCCTActivity;
    }

    @Override
    protected Result<ColorTempDeviceStateInfo2013> doInBackground(String... strings) {
        // Only the first string passed to execute is used, and calling execute with no arguments
        // throws here.
        return DeviceStateFetcher.queryColorTemp(strings[0]);
    }

    @Override
    protected void onPostExecute(Result<ColorTempDeviceStateInfo2013> result) {
        this.activity.self.dismissProgress();
        // A non-zero error code skips both updates and leaves the previous display, but the
        // progress display is dismissed either way.
        if (result.getErrorCode() == 0) {
            this.activity.getHeadView().setShowPower(result.getData().isOn());
            this.activity.pushColorTempToTabs(result.getData());
        }
        super.onPostExecute(result);
    }
}
