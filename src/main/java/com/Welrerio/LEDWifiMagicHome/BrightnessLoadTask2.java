/*
 * Fetches one device's brightness state on a background thread and hands it to the owning
 * CtrlLEDBrightnessActivity.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.BrightnessDeviceStateInfo2013;
import com.Welrerio.LEDWifiMagicHome.device.Result;
import com.Welrerio.LEDWifiMagicHome.device.command.DeviceStateFetcher;

class BrightnessLoadTask2 extends AsyncTask<String, Void, Result<BrightnessDeviceStateInfo2013>> {
    final CtrlLEDBrightnessActivity owner;

    BrightnessLoadTask2(CtrlLEDBrightnessActivity activity) {
        this.owner = activity;
    }

    @Override
    protected Result<BrightnessDeviceStateInfo2013> doInBackground(String... params) {
        return DeviceStateFetcher.queryBrightness(params[0]);
    }

    @Override
    protected void onPostExecute(Result<BrightnessDeviceStateInfo2013> result) {
        owner.getActivity().dismissProgress();
        if (result.getErrorCode() == 0) {
            owner.showBrightnessState(result.getData());
        }
        super.onPostExecute(result);
    }
}
