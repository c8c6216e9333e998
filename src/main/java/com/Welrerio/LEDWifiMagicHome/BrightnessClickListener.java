/*
 * Forwards every click on its view to the brightness activity as sendPower(true), whichever view
 * was clicked.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

class BrightnessClickListener implements View.OnClickListener {
   
   final CtrlLEDBrightnessActivity activity;
   
   BrightnessClickListener(CtrlLEDBrightnessActivity activity) {
      this.activity = activity;
   }
   
   @Override
   public void onClick(View view) {
      activity.sendPower(true);
   }
}
