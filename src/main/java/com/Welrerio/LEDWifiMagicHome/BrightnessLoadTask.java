/*
 * Queries a device's brightness state off the main thread and applies it to the mini brightness
 * screen once the result returns.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.BrightnessDeviceStateInfo2013;
import com.Welrerio.LEDWifiMagicHome.device.Result;
import com.Welrerio.LEDWifiMagicHome.device.command.DeviceStateFetcher;

class BrightnessLoadTask extends AsyncTask<String, Void, Result<BrightnessDeviceStateInfo2013>> {
    final TabMiniBrightnessActivity activity;

    BrightnessLoadTask(TabMiniBrightnessActivity tabMiniBrightnessActivity) {
        this.activity = tabMiniBrightnessActivity;
    }

    @Override
    protected Result<BrightnessDeviceStateInfo2013> doInBackground(String... strArr) {
        // Only the first argument is used, as the query target, so execute must be given at least
        // one string.
        return DeviceStateFetcher.queryBrightness(strArr[0]);
    }

    @Override
    protected void onPostExecute(Result<BrightnessDeviceStateInfo2013> result) {
        this.activity.getActivity().dismissProgress();
        // An error code of zero marks success. On any other code the progress indicator still
        // closes, but the power display and brightness keep their old values.
        if (result.getErrorCode() == 0) {
            this.activity.getHeadView().setShowPower(result.getData().isOn());
            this.activity.updateBrightness(result.getData());
        }
        super.onPostExecute(result);
    }
}
