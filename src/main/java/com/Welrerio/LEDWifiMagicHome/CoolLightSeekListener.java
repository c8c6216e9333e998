/*
 * Cool-light seek bar listener for the CCT shortcut fragment. It treats this bar as cold and reads
 * the fragment's warm bar. It refreshes the cold label as a percentage and sends both values as
 * progress/100 ratios to applyCctTouch.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.widget.SeekBar;

import com.Welrerio.LEDWifiMagicHera.R;

class CoolLightSeekListener implements SeekBar.OnSeekBarChangeListener {
   
   final CctShortcutFragment2 owner;
   
   CoolLightSeekListener(CctShortcutFragment2 fragment) {
      this.owner = fragment;
   }
   
   @Override
   public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      // The fragment sets suppressChanges to move the bars without sending. fromUser is not
      // checked, so other programmatic changes are sent as well.
      if (!owner.suppressChanges) {
         int warm = owner.warmSeekBar.getProgress();
         int cold = seekBar.getProgress();
         String prefix = owner.getActivity().getString(R.string.TIMER_CoolLight);
         owner.coldLabel.setText(prefix + ":" + cold + "%");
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
      // Release applies regardless of suppressChanges. Warm 20 and cold 90 send 0.2F and 0.9F.
      int warm = owner.warmSeekBar.getProgress();
      int cold = seekBar.getProgress();
      String prefix = owner.getActivity().getString(R.string.TIMER_CoolLight);
      owner.coldLabel.setText(prefix + ":" + cold + "%");
      float warmRatio = warm * 1.0F / 100.0F;
      float coldRatio = cold * 1.0F / 100.0F;
      owner.applyCctTouch(warmRatio, coldRatio);
   }
}
