/*
 * Unchecks the dialog's second check box. When a music list exists, it calls removeMusic with 1 if
 * the first box is checked, otherwise 2.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

class ModeToggleClickListener implements View.OnClickListener {
   
   final MusicListDialog fragment;
   
   ModeToggleClickListener(MusicListDialog dialogFragment) {
      this.fragment = dialogFragment;
   }
   
   @Override
   public void onClick(View view) {
      fragment.secondCheckBox.setChecked(false);
      if (fragment.musicList != null) {
         int mode;
         if (fragment.firstCheckBox.isChecked()) {
            mode = 1;
         } else {
            mode = 2;
         }
         fragment.removeMusic(mode);
      }
   }
}
