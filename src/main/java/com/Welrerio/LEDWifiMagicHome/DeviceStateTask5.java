/*
 * Queries device state off the UI thread using the first execute argument, with 2500 as the
 * query's second argument, and applies the result on the UI thread. The progress indicator is
 * dismissed for every result. Only error code 0 updates the power display and hands the state to
 * the activity.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.DeviceStateInfoBase2014;
import com.Welrerio.LEDWifiMagicHome.device.Result;
import com.Welrerio.LEDWifiMagicHome.device.command.DeviceRequests;

    class DeviceStateTask5 extends AsyncTask<String, Void, Result<DeviceStateInfoBase2014>> {
      private final TabCCTBlubActivity activity;
      DeviceStateTask5(TabCCTBlubActivity activity)
      {
        this.activity = activity;
      }

      @Override
      protected Result<DeviceStateInfoBase2014> doInBackground(String ...strings) //查询设备状态
      {
        // execute must be given at least one string, or strings[0] throws.
        Result<DeviceStateInfoBase2014> result = DeviceRequests.queryDeviceState(strings[0], 2500);
        return result;
      }

      @Override
      protected void onPostExecute(Result<DeviceStateInfoBase2014> result)  //通知UI更新状态
      {
        activity.self.dismissProgress();
        if(result.getErrorCode() == 0){
          activity.getHeadView().setShowPower(result.getData().isOn());
          activity.onDeviceState(result.getData());
        }
        super.onPostExecute(result);
      }
    }
