/*
 * Warm-light seek bar listener for the CCT shortcut fragment. It treats this bar as warm and the
 * fragment's cold bar as cold. It refreshes the warm label as a percentage and sends both values
 * as progress/100 ratios to applyCctTouch.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.widget.SeekBar;

import com.Welrerio.LEDWifiMagicHera.R;

class WarmLightSeekListener implements SeekBar.OnSeekBarChangeListener {
   
   final CctShortcutFragment2 owner;
   
   WarmLightSeekListener(CctShortcutFragment2 fragment) {
      this.owner = fragment;
   }
   
   @Override
   public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      // The fragment sets suppressChanges to move the bars without sending. fromUser is not
      // checked, so any other programmatic change is sent too.
      if (!owner.suppressChanges) {
         int warm = seekBar.getProgress();
         int cold = owner.coldSeekBar.getProgress();
         String prefix = owner.self.getActivity().getString(R.string.TIMER_WarmLight);
         owner.warmLabel.setText(prefix + ":" + warm + "%");
         float warmRatio = warm * 1.0F / 100.0F;
         float coldRatio = cold * 1.0F / 100.0F;
         owner.applyCctTouch(warmRatio, coldRatio);
      }
   }
   
   @Override
   public void onStartTrackingTouch(SeekBar seekBar) {
   
   }
   
   @Override
   public void onStopTrackingTouch(SeekBar seekBar) {
      // Release applies even while suppressChanges is set. Warm 30 and cold 70 send 0.3F and 0.7F.
      int warm = seekBar.getProgress();
      int cold = owner.coldSeekBar.getProgress();
      String prefix = owner.self.getActivity().getString(R.string.TIMER_WarmLight);
      owner.warmLabel.setText(prefix + ":" + warm + "%");
      float warmRatio = warm * 1.0F / 100.0F;
      float coldRatio = cold * 1.0F / 100.0F;
      owner.applyCctTouch(warmRatio, coldRatio);
   }
}
