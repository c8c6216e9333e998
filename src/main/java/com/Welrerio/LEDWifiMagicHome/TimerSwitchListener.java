package com.Welrerio.LEDWifiMagicHome;

import android.view.View;
import android.widget.CompoundButton;

    /**
     * Toggles repeat on a timer and shows or hides the mode layout to match.
     */
    class TimerSwitchListener implements CompoundButton.OnCheckedChangeListener {
      private final TimerEditActivity activity;
      TimerSwitchListener(TimerEditActivity activity) {
        this.activity=activity;
      }
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
          activity.layoutMode.setVisibility(View.VISIBLE);
          activity.timerItem.setRepeat(true);
        } else {
          activity.layoutMode.setVisibility(View.GONE);
          // Device type 20 with version 2 or lower clears only the weekday repeat; every other
          // device clears repeat as a whole.
          if(activity.deviceType == 20 && activity.minDeviceVersion <= 2)
            activity.timerItem.setWeekdayRepeat(false);
          else
            activity.timerItem.setRepeat(false);
        }
        // Runs after the repeat flag changes so the countdown uses the new value.
        activity.countdown(activity.timerItem);
      }
    }
