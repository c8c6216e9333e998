/*
 * Click handler that opens TimerEditLampHolderActivity's time dialog and does nothing else.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

    class TimerEditSaveClickListener implements View.OnClickListener {
        final TimerEditLampHolderActivity activity;

        TimerEditSaveClickListener(TimerEditLampHolderActivity timereditlampholderactivity) {
            activity = timereditlampholderactivity;

        }

        @Override
        public void onClick(View view) {
            activity.showTimeDialog();
        }
    }
