/*
 * Any click on the attached view opens the activity's repeat dialog.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

    class TimerEditClickListener2 implements View.OnClickListener {
        private final TimerEditActivity activity;
        TimerEditClickListener2(TimerEditActivity activity) {
            this.activity=activity;
        }
        @Override
        public void onClick(View v) {
            activity.showRepeatDialog();
        }
    }
