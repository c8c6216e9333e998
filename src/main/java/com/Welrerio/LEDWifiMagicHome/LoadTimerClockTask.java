/*
 * Reads the device clock for the address passed to execute and writes it, formatted by
 * DateFormatter, into the TimerListActivity's device time view.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;

import com.Welrerio.LEDWifiMagicHome.device.command.DeviceRequests;
import com.Welrerio.LEDWifiMagicHome.device.command.DeviceStateFetcher;
import com.Welrerio.LEDWifiMagicHome.device.command.DeviceStateFetcher2014;
import com.Welrerio.LEDWifiMagicHome.device.Result;

import util.text.DateFormatter;

import java.util.Calendar;

class LoadTimerClockTask extends AsyncTask<String, Void, Result<Calendar>> {
    LoadTimerClockTask(TimerListActivity activity) {
        this.activity = activity;
    }

    final TimerListActivity activity;

    @Override
    protected Result<Calendar> doInBackground(String... params) {
        String address = params[0];
        // protocolType picks the reader: 2 uses DeviceStateFetcher, 1 uses the 2014 fetcher, and
        // every other value uses the general DeviceRequests clock query.
        if (activity.protocolType == 2) {
            return DeviceStateFetcher.queryClock(address);
        } else if (activity.protocolType == 1) {
            return DeviceStateFetcher2014.queryClock(address);
        } else {
            return DeviceRequests.getClock(address);
        }
    }

    @Override
    protected void onPostExecute(Result<Calendar> cResult) {
        // On a non-zero error code the time view keeps its previous text and no message is shown.
        if (cResult.getErrorCode() == 0) {
            Calendar c = cResult.getData();
            String timeStr = DateFormatter.format(c.getTime());
            activity.deviceTimeView.setText(timeStr);
        }
        super.onPostExecute(cResult);
    }
}
