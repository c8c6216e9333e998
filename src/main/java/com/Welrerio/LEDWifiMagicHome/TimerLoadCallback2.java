/*
 * Handles the reply to the remote clock query started by TimerListActivity. The content string is
 * converted to bytes, parsed as a clock and shown formatted in the device time label. DeviceApi
 * failures and replies that do not parse are both reported through showRemoteError.
 */
package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.command2.DeviceApi;
import com.Welrerio.LEDWifiMagicHome.device.command.CommandBuilder;

import util.convert.ByteConverter;
import util.text.DateFormatter;

import java.util.Calendar;

class TimerLoadCallback2 implements DeviceApi.DeviceCallback<String> {
    final TimerListActivity activity;

    TimerLoadCallback2(TimerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int code, String msg, int deviceType) {
        // Progress is dismissed in both outcomes.
        activity.self.dismissProgress();
        activity.showRemoteError(activity.getString(R.string.TIMER_Load_timer_failed), code, msg);
    }

    @Override
    public void onSuccess(String content) {
        activity.self.dismissProgress();
        Calendar calendar = CommandBuilder.ResponseParser.parseClock(ByteConverter.toBytes(content));
        if (calendar != null) {
            String deviceDate = DateFormatter.format(calendar.getTime());
            activity.deviceTimeView.setText(deviceDate);
        } else {
            // Code 200 matches none of showRemoteError's mapped codes, so this detail text is
            // shown as given.
            activity.showRemoteError(activity.getString(R.string.TIMER_Load_timer_failed), 200, "返回数据错误");
        }
    }
}
