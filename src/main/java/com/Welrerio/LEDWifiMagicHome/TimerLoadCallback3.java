/*
 * Callback for a remote timer request. On error it dismisses the progress and shows a timer-load
 * failure with the code and message. On success it loads the remote timers using the value given
 * at construction, not the reply body.
 */
package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.command2.DeviceApi.DeviceCallback;

class TimerLoadCallback3 implements DeviceCallback<String> {

    private final TimerListActivity activity;
    private final String pendingValue;

    TimerLoadCallback3(TimerListActivity activity, String pendingValue) {
        this.activity = activity;
        this.pendingValue = pendingValue;
    }

    @Override
    public void onError(int errorCode, String message, int status) {
        activity.self.dismissProgress();
        activity.showRemoteError(activity.getString(R.string.TIMER_Load_timer_failed), errorCode, message);
    }

    @Override
    public void onSuccess(String response) {
        activity.self.dismissProgress();
        activity.loadRemoteTimers(pendingValue);
    }
}
