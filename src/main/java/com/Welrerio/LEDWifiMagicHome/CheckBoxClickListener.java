/*
 * Checks the dialog's second check box on every click; only when a music list exists does it also
 * uncheck the first box and call removeMusic(0).
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

class CheckBoxClickListener implements View.OnClickListener {
   
   final MusicListDialog fragment;
   
   CheckBoxClickListener(MusicListDialog dialogFragment) {
      this.fragment = dialogFragment;
   }
   
   @Override
   public void onClick(View view) {
      fragment.secondCheckBox.setChecked(true);
      if (fragment.musicList != null) {
         fragment.firstCheckBox.setChecked(false);
         fragment.removeMusic(0);
      }
   }
}
