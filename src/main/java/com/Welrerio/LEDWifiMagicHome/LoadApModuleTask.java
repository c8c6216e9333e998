/*
 * Fetches the module information off the main thread, then routes the start activity to that
 * device. The route is held back so the scan screen stays up for at least the activity's
 * scanDuration, counted from the scan start time. On failure a callback dialog is shown instead.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.Common.Logger;
import com.Welrerio.LEDWifiMagicHome.Model.DeviceEntry;
import com.Welrerio.LEDWifiMagicHome.device.Result;
import com.Welrerio.LEDWifiMagicHome.network.WifiModuleCommands;

import java.util.Date;

class LoadApModuleTask extends AsyncTask<Void, Void, Result<DeviceEntry>> {
    LoadApModuleTask(StartActivity activity, String name, Date scanTime) {
        this.activity = activity;
        this.name = name;
        this.startTime = scanTime;
    }

    final StartActivity activity;
    final String name;
    final Date startTime;

    @Override
    protected Result<DeviceEntry> doInBackground(Void... voids) {
        return WifiModuleCommands.getModuleInfo();
    }

    @Override
    protected void onPostExecute(Result<DeviceEntry> result) {
        Logger.logDebug("===========loadAPModuleAnsyForDirectConnection onPostExecute");
        // Once the activity is finishing, nothing is touched, because its dialogs and routing no
        // longer apply.
        if (activity.self.isFinishing())
            return;
        if (result.getErrorCode() == 0) {
            DeviceEntry device = result.getData();
            Date now = new Date();
            long space = now.getTime() - startTime.getTime();
            // The remaining wait is scanDuration minus the milliseconds already spent. For
            // example, scanDuration 3000 with 1200 elapsed gives 1800, so routing is delayed by
            // that much; 3500 elapsed gives -500, so routing happens at once.
            long delay = activity.scanDuration - space;

            if (delay > 0) {
                activity.routeToDeviceDelayed(device, name, delay);
            } else {
                activity.routeToDevice(device, name);
            }
            super.onPostExecute(result);
            return;
        } else {
            activity.self.showCallbackDialog("", activity.self.getString(R.string.Start_loadAPModeModel_Failed), new FragmentDialogCallback(this));
        }
    }
}
