/*
 * Queries one device's state off the UI thread and hands a successful result to the owning
 * activity. The activity then updates its header power switch and its own state handling. The
 * device id arrives as the first execute argument.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.DeviceStateInfoBase2014;
import com.Welrerio.LEDWifiMagicHome.device.Result;
import com.Welrerio.LEDWifiMagicHome.device.command.DeviceRequests;

/**
 * 查询灯的状态并更新开关显示
 * */
class DeviceStateTask extends AsyncTask<String, Void, Result<DeviceStateInfoBase2014>> {
    final TabMiniCCTActivity activity;

    DeviceStateTask(TabMiniCCTActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Result<DeviceStateInfoBase2014> doInBackground(String... param) {
        // execute must be given at least one string; only the first one is used.
        return DeviceRequests.queryDeviceState(param[0], 2500);
    }

    @Override
    protected void onPostExecute(Result<DeviceStateInfoBase2014> result) {
        // The progress indicator is dismissed before the error check, so it also closes when the
        // query fails.
        activity.self.dismissProgress();

        if (result.getErrorCode() == 0) {
            activity.getHeadView().setShowPower(result.getData().isOn());
            activity.handleDeviceState(result.getData());
        }

        super.onPostExecute(result);
    }
}
