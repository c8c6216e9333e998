/*
 * Finishes the voice box activity through its self reference whenever the view is clicked.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

class VoiceBoxCloseListener implements View.OnClickListener {
   
   final VoiceBoxActivity activity;
   
   VoiceBoxCloseListener(VoiceBoxActivity activity) {
      this.activity = activity;
   }
   
   @Override
   public void onClick(View view) {
      activity.self.finish();
   }
}
