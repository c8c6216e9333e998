/*
 * Queries a lamp's state on a background thread and applies the result on the UI thread.
 * doInBackground passes its first string argument and a timeout value of 2500 to
 * DeviceRequests.queryDeviceState. onPostExecute hides the progress indicator and, only for error
 * code 0, updates the power indicator and the tab.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.DeviceStateInfoBase2014;
import com.Welrerio.LEDWifiMagicHome.device.Result;
import com.Welrerio.LEDWifiMagicHome.device.command.DeviceRequests;

    class LampStateLoadTask extends AsyncTask<String, Void, Result<DeviceStateInfoBase2014>> {
        final TabLampHolderActivity activity;

        LampStateLoadTask(TabLampHolderActivity tablampholderactivity) {


            super();
            activity = tablampholderactivity;
        }

        @Override
        protected Result<DeviceStateInfoBase2014> doInBackground(String... as) {
            // Only as[0] is read, so the task must be started with at least one argument.
            return DeviceRequests.queryDeviceState(as[0], 2500);
        }

        @Override
        protected void onPostExecute(Result<DeviceStateInfoBase2014> result) {
            activity.self.dismissProgress();
            // A non-zero error code is dropped with no message; only the progress indicator
            // closes.
            if (result.getErrorCode() == 0) {
                DeviceStateInfoBase2014 devicestateinfobase2014 = result.getData();
                activity.getHeadView().setShowPower(devicestateinfobase2014.isOn());
                activity.pushStateToTab(devicestateinfobase2014);
            }
            super.onPostExecute(result);
        }
    }
