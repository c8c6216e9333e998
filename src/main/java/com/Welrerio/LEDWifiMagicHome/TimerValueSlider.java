/*
 * Brightness popup for the timer editor. It stores the picked value in the timer item's six
 * parameters, after a fixed first byte of 97, and redisplays the item.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Context;

import com.Welrerio.LEDWifiMagicHome.Model.TimerDetailItem;
import com.Welrerio.LEDWifiMagicHome.UserControl.BrightnessPickerPopup;

class TimerValueSlider extends BrightnessPickerPopup {
   
   final TimerEditActivity activity;
   
   TimerValueSlider(TimerEditActivity activity, Context context, int low, int high, float initial) {
      super(context, low, high, initial);
      this.activity = activity;
   }
   
   @Override
   public void onBrightnessPicked(int value) {
      // which channels carry the value depends on the device type
      if (activity.deviceType == 37) {
         // Type 37 places the value in the fifth and sixth slots; 40 gives 97,0,0,0,40,40.
         activity.timerItem.setParams((byte) 97, (byte) 0, (byte) 0, (byte) 0, (byte) value, (byte) value);
      } else if (activity.deviceType != 51) {
         // Every type other than 37 and 51 gets the value in the fifth slot only.
         activity.timerItem.setParams((byte) 97, (byte) 0, (byte) 0, (byte) 0, (byte) value, (byte) 0);
      } else {
         // Type 51 repeats the value in the second to fourth slots. Values above 127 wrap when
         // cast to byte, so 200 is stored as -56 with the same bit pattern.
         activity.timerItem.setParams((byte) 97, (byte) value, (byte) value, (byte) value, (byte) 0, (byte) 0);
      }
      activity.showTimer(activity.timerItem);
   }
}
