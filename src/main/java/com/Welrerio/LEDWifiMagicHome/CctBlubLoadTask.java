/*
 * Loads a bulb's colour-temperature state in the background and pushes it into TabCCTBlubActivity,
 * updating the header's power indicator first and then the state itself.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.ColorTempDeviceStateInfo2013;
import com.Welrerio.LEDWifiMagicHome.device.Result;
import com.Welrerio.LEDWifiMagicHome.device.command.DeviceStateFetcher;

class CctBlubLoadTask extends AsyncTask<String, Void, Result<ColorTempDeviceStateInfo2013>> {
    final TabCCTBlubActivity owner;

    CctBlubLoadTask(TabCCTBlubActivity activity) {
        this.owner = activity;
    }

    @Override
    protected Result<ColorTempDeviceStateInfo2013> doInBackground(String... params) {
        return DeviceStateFetcher.queryColorTemp(params[0]);
    }

    @Override
    protected void onPostExecute(Result<ColorTempDeviceStateInfo2013>result) {
        this.owner.getActivity().dismissProgress();
        if (result.getErrorCode() == 0) {
            this.owner.getHeadView().setShowPower(result.getData().isOn());
            this.owner.onColorTempState(result.getData());
        }
        super.onPostExecute(result);
    }
}
