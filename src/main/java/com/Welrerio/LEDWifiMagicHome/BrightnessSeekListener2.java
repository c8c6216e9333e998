/*
 * Turns slider progress into progress divided by 100 for setBrightness and rewrites the brightness
 * label as the localized title, a colon and the percentage, both while the user drags and again on
 * release.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.widget.SeekBar;

import com.Welrerio.LEDWifiMagicHera.R;

class BrightnessSeekListener2 implements SeekBar.OnSeekBarChangeListener {
   
   final CtrlLEDBrightnessActivity activity;
   
   BrightnessSeekListener2(CtrlLEDBrightnessActivity activity) {
      this.activity = activity;
   }
   
   @Override
   public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      // Android reports setProgress calls made by code with fromUser false, so restoring a stored
      // position sends nothing.
      if (fromUser) {
         // Progress 75 becomes 0.75F here and the label ends in ":75%".
         activity.setBrightness((float) progress / 100.0F);
         activity.brightnessText.setText(activity.getString(R.string.str_Brightness) + ":" + progress + "%");
      }
   }
   
   @Override
   public void onStartTrackingTouch(SeekBar seekBar) {
   
   }
   
   @Override
   public void onStopTrackingTouch(SeekBar seekBar) {
      // On release the final position is applied again, so the last value is sent once more.
      int value = seekBar.getProgress();
      activity.setBrightness((float) value / 100.0F);
      activity.brightnessText.setText(activity.getString(R.string.str_Brightness) + ":" + value + "%");
   }
}
