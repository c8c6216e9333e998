/*
 * Handles the device's reply to a timer-list read for TimerListActivity, always dismissing
 * progress first. An error or an unparsable reply shows a load-failure message. On success it
 * converts the response string to bytes, parses it, keeps only upcoming timers, refreshes the list
 * and then queries the device time for uniId.
 */
package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.Model.TimerDetailItem;
import com.Welrerio.LEDWifiMagicHome.command2.DeviceApi;
import com.Welrerio.LEDWifiMagicHome.device.command.CommandBuilder;

import util.convert.ByteConverter;

import java.util.ArrayList;
import java.util.Iterator;

class TimerLoadCallback implements DeviceApi.DeviceCallback<String> {
    final TimerListActivity activity;
    final String uniId;

    TimerLoadCallback(TimerListActivity timerListActivity, String uniId) {
        this.activity = timerListActivity;
        this.uniId = uniId;
    }

    @Override
    public void onError(int errorCode, String errorMessage, int extra) {
        this.activity.self.dismissProgress();
        TimerListActivity timerListActivity = this.activity;
        timerListActivity.showRemoteError(timerListActivity.getString(R.string.TIMER_Load_timer_failed), errorCode, errorMessage);
    }

    @Override
    public void onSuccess(String response) {
        this.activity.self.dismissProgress();
        byte[] bytes = ByteConverter.toBytes(response);
        // The parser choice matches the encoder choice in TimerEditActivity.saveTimer: the
        // extended layout for special types or type 37, the standard one otherwise.
        ArrayList<TimerDetailItem> parseTimerList = (LedDeviceInfo.isSpecialType(this.activity.deviceType) || this.activity.deviceType == 37) ? CommandBuilder.ResponseParser.parseExtendedTimerList(bytes) : CommandBuilder.ResponseParser.parseTimerList(bytes);

        if (parseTimerList != null) {
            ArrayList arrayList = new ArrayList();
            Iterator<TimerDetailItem> it = parseTimerList.iterator();
            while (it.hasNext()) {
                TimerDetailItem timerDetailItem = it.next();
                // Timers whose isUpcoming is false are left out of the displayed list.
                if (timerDetailItem.isUpcoming()) {
                    arrayList.add(timerDetailItem);
                }
            }
            this.activity.refreshList(arrayList);
            // The device time is queried only after a successful parse; a null parse reports code
            // 200 instead.
            this.activity.queryDeviceTimeRemote(this.uniId);
        } else {
            TimerListActivity timerListActivity = this.activity;
            timerListActivity.showRemoteError(timerListActivity.getString(R.string.TIMER_Load_timer_failed), 200, "Return data error");
        }
    }
}
