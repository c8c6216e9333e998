/*
 * Any click on the attached view opens the activity's time dialog.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

    class TimerEditClickListener implements View.OnClickListener {
        private final TimerEditActivity activity;
        TimerEditClickListener(TimerEditActivity activity) {
            this.activity=activity;
        }
        @Override
        public void onClick(View v) {
            activity.showTimeDialog();
        }
    }
