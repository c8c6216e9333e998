/*
 * Loads the timer schedule of one device in the background and fills the TimerListActivity with
 * its timers and device time. The request is chosen from protocolType and, for the default
 * protocol, from deviceType. On failure the user gets a yes/no dialog whose answer goes to an
 * ExitConfirmCallback.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.Model.TimerSchedule;
import com.Welrerio.LEDWifiMagicHome.device.Result;
import com.Welrerio.LEDWifiMagicHome.device.command.DeviceRequests;
import com.Welrerio.LEDWifiMagicHome.device.command.DeviceStateFetcher;
import com.Welrerio.LEDWifiMagicHome.device.command.DeviceStateFetcher2014;

import util.text.DateFormatter;

class LoadTimerTask extends AsyncTask<String, Void, Result<TimerSchedule>> {
    LoadTimerTask(TimerListActivity activity, String isoTimer) {
        this.activity = activity;
        this.address = isoTimer;
    }

    final TimerListActivity activity;
    final String address;

    @Override
    protected Result<TimerSchedule> doInBackground(String... params) {
        String address = params[0];
        if (activity.protocolType == 2) {
            return DeviceStateFetcher.queryTimers(address);
        } else if (activity.protocolType == 1) {
            return DeviceStateFetcher2014.queryTimers(address);
        } else {
            // When protocolType is neither 2 nor 1, the V2 timer request serves device types that
            // LedDeviceInfo flags as special, plus types 131 and 37; every other type uses the
            // original request.
            if (!LedDeviceInfo.isSpecialType(activity.deviceType) &&
                    activity.deviceType != 131 &&
                    activity.deviceType != 37)
                return DeviceRequests.getTimerSettings(address);
            else
                return DeviceRequests.getTimerSettingsV2(address);
        }
    }

    @Override
    protected void onPostExecute(Result<TimerSchedule> tsResult) {
        // Progress is dismissed first on both outcomes. On success the list is refreshed from
        // ts.timers and the clock text from ts.time, so both come from the same reply.
        activity.self.dismissProgress();
        if (tsResult.getErrorCode() == 0) {
            TimerSchedule ts = tsResult.getData();
            activity.refreshList(ts.timers);
            String timeStr = DateFormatter.format(ts.time.getTime());
            activity.deviceTimeView.setText(timeStr);
        } else {
            activity.self.showYesNoDialog(activity.getString(R.string.TIMER_Load_timer_failed),
                    activity.getString(R.string.TIMER_Load_timer_failed_try_again),
                    new ExitConfirmCallback(this));
        }
        super.onPostExecute(tsResult);
    }
}
