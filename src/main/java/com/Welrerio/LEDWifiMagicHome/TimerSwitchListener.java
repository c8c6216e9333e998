package com.Welrerio.LEDWifiMagicHome;

import android.view.View;
import android.widget.CompoundButton;

    /**
     * Sets whether the timer turns the light on or off and shows or hides the mode layout to match.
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
          activity.timerItem.setEnabled(true);
        } else {
          activity.layoutMode.setVisibility(View.GONE);
          // Device type 20 with version 2 or lower gets its legacy off defaults; every other
          // device the plain ones.
          if(activity.deviceType == 20 && activity.minDeviceVersion <= 2)
            activity.timerItem.setEnabledDefaults(false);
          else
            activity.timerItem.setEnabled(false);
        }
        // Runs after the flag changes so the display shows the new value.
        activity.showTimer(activity.timerItem);
      }
    }
