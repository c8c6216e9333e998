/*
 * Under remote control, the timer is saved for the first address only. Otherwise, the save task is
 * shown for the whole address array.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

class TimerEditClickListener4 implements View.OnClickListener {
    final TimerEditActivity activity;

    TimerEditClickListener4(TimerEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.isRemoteControl) {
            this.activity.saveTimer(this.activity.addresses[0]);
        } else {
            this.activity.self.showSaveTask(this.activity.addresses);
        }
    }
}
