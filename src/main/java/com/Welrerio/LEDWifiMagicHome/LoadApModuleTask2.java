/*
 * Fetches module information through WifiModuleCommands off the UI thread, then routes
 * StartActivity to the resulting device entry. Routing is held back until scanDuration has passed
 * since startDate, so a fast reply still waits out the full scan period. A failed fetch shows a
 * dialog whose listener is a FinishOnCallbackListener built with this task.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.Common.Logger;
import com.Welrerio.LEDWifiMagicHome.Model.DeviceEntry;
import com.Welrerio.LEDWifiMagicHome.device.Result;
import com.Welrerio.LEDWifiMagicHome.network.WifiModuleCommands;

import java.util.Date;

class LoadApModuleTask2 extends AsyncTask<Void, Void, Result<DeviceEntry>> {
    final StartActivity startActivity;
    final Date startDate;
    final String address;

    LoadApModuleTask2(StartActivity startActivity, Date startDate, String address){
        this.startActivity = startActivity;
        this.startDate = startDate;
        this.address = address;
    }

    @Override
    protected com.Welrerio.LEDWifiMagicHome.device.Result<DeviceEntry> doInBackground(
        Void... paramVarArgs) {
      return WifiModuleCommands.getModuleInfoViaClient();
    }

    @Override
    protected void onPostExecute(
        Result<DeviceEntry> paramT) {
      Logger.logDebug("===========loadAPModuleAnsyForDirectConnection onPostExecute");
      // If the activity is already closing, no routing or dialog is attempted.
      if (startActivity.self.isFinishing()) return;
      if (paramT.getErrorCode() == 0) {
          DeviceEntry entry = paramT.getData();

          Date endTime = new Date();
          long time = endTime.getTime() - startDate.getTime();

          // The delay is the part of the scan period not yet used up. For example, with
          // scanDuration 3000 and 1200 ms elapsed, routing waits another 1800 ms. An elapsed time
          // of scanDuration or more gives zero or less, and routing happens at once.
          long delay = startActivity.scanDuration - time;

          if (delay > 0) {
              startActivity.routeToDeviceDelayed(entry, address, delay);
          } else {
              startActivity.routeToDevice(entry, address);
          }
        super.onPostExecute(paramT);
        return;
      }

      // Any non-zero error code ends up here, and the data of the result is ignored.
      startActivity.self.showCallbackDialog("",
              startActivity.self.getString(R.string.Start_loadAPModeModel_Failed),
              new FinishOnCallbackListener(LoadApModuleTask2.this));
  }


}
