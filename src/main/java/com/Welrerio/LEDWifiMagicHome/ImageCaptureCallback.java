/*
 * Colour-temperature picker popup bound to a shortcut fragment. Every live warm/cold change goes
 * straight to the fragment's applyCctTouch. On confirm, a non-null bitmap is written to the app's
 * external pictures folder, and the slot and bitmap are then handed to the fragment.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.Welrerio.LEDWifiMagicHome.Common.AppSettings;
import com.Welrerio.LEDWifiMagicHome.UserControl.CustomCctPickerPopup;

import java.io.File;

class ImageCaptureCallback extends CustomCctPickerPopup {
   
   final CctShortcutFragment2 fragment;
   
   ImageCaptureCallback(CctShortcutFragment2 fragment, Context context, int warm, int cold,
                        CctProfilesFragment.SlotListener slotListener) {
      super(context, warm, cold, slotListener);
      this.fragment = fragment;
   }
   
   @Override
   public void onValuesChanged(float warm, float cold) {
      fragment.applyCctTouch(warm, cold);
   }
   
   @Override
   public void onConfirmed(float warm, float cold, String title, int slot, Bitmap bitmap) {
      if (bitmap != null) {
         String state = Environment.getExternalStorageState();
         // "mounted" is the external storage state for readable, writable media; in any other
         // state the picture is not written, but the fragment is still updated below.
         if (state.equals("mounted")) {
            // pictures are stored under the slot number offset by 10
            File dir = fragment.getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            AppSettings.getInstance().saveBitmapById(slot + 10, bitmap, dir);
         }
      }
      // Runs for a null bitmap and for an unmounted card too, so the fragment always gets the
      // slot's current image, possibly null.
      fragment.setShortcutBitmap(slot, bitmap);
   }
}
