/*
 * Writes the five byte parameters chosen in the picker into the activity's timer item, with 0 as
 * the sixth, and then redisplays that item through showTimer.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Context;

import com.Welrerio.LEDWifiMagicHome.UserControl.FishTimerModePicker;

class TimerSettingPicker extends FishTimerModePicker {
   
   final TimerEditActivity activity;
   
   TimerSettingPicker(TimerEditActivity activity, Context context) {
      super(context);
      this.activity = activity;
   }
   
   @Override
   public void sendFishCommand(byte param1, byte param2, byte param3, byte param4, byte param5) {
      activity.timerItem.setParams(param1, param2, param3, param4, param5, (byte) 0);
      activity.showTimer(activity.timerItem);
   }
}
