/*
 * Queries device state for the MAC given as the first execute argument, passing 2500 along, off
 * the UI thread. Back on the UI thread it always hides progress. Only error code 0 sets the header
 * power indicator from isOn and hands the state to onDeviceState.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.DeviceStateInfoBase2014;
import com.Welrerio.LEDWifiMagicHome.device.Result;
import com.Welrerio.LEDWifiMagicHome.device.command.DeviceRequests;

class DeviceStateTask4 extends AsyncTask<String, Void, Result<DeviceStateInfoBase2014>> {
   
   final TabCCTALLActivity activity;
   
   DeviceStateTask4(TabCCTALLActivity activity) {
      this.activity = activity;
   }
   
   @Override
   protected Result<DeviceStateInfoBase2014> doInBackground(String... macs) {
      // Only macs[0] is read, so execute needs at least one argument.
      return DeviceRequests.queryDeviceState(macs[0], 2500);
   }
   
   @Override
   protected void onPostExecute(Result<DeviceStateInfoBase2014> result) {
      activity.self.dismissProgress();
      if (result.getErrorCode() == 0) {
         activity.getHeadView().setShowPower(result.getData().isOn());
         activity.onDeviceState(result.getData());
      }
      super.onPostExecute(result);
   }
}
