/*
 * Queries colour-temperature state for the MAC given as the first execute argument, off the UI
 * thread. Back on the UI thread it hides the activity's progress indicator on every outcome. Only
 * error code 0 updates the header's power indicator and passes the state to onColorTempState. Any
 * other code changes nothing else on screen.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.ColorTempDeviceStateInfo2013;
import com.Welrerio.LEDWifiMagicHome.device.Result;
import com.Welrerio.LEDWifiMagicHome.device.command.DeviceStateFetcher;

class ColorTempStateTask extends AsyncTask<String, Void, Result<ColorTempDeviceStateInfo2013>> {
   
   final TabCCTALLActivity activity;
   
   ColorTempStateTask(TabCCTALLActivity activity) {
      this.activity = activity;
   }
   
   @Override
   protected Result<ColorTempDeviceStateInfo2013> doInBackground(String... macs) {
      // Only macs[0] is read, so execute must be given at least one argument.
      return DeviceStateFetcher.queryColorTemp(macs[0]);
   }
   
   @Override
   protected void onPostExecute(Result<ColorTempDeviceStateInfo2013> result) {
      activity.self.dismissProgress();
      if (result.getErrorCode() == 0) {
         activity.getHeadView().setShowPower(result.getData().isOn());
         activity.onColorTempState(result.getData());
      }
      super.onPostExecute(result);
   }
}
