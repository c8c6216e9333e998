/*
 * Click handler that opens TimerEditLampHolderActivity's repeat dialog and does nothing else.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

    class TimerEditCancelClickListener implements View.OnClickListener {
        final TimerEditLampHolderActivity activity;

        TimerEditCancelClickListener(TimerEditLampHolderActivity timereditlampholderactivity) {


            activity = timereditlampholderactivity;

        }

        @Override
        public void onClick(View view) {
            activity.showRepeatDialog();
        }
    }
