/*
 * Shared long-click handler for four layouts of the fragment. It finds the pressed layout by
 * reference comparison, maps it to its matching image, and opens the colour picker for that image.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;
import android.widget.ImageView;

class ImageLongClickListener implements View.OnLongClickListener {
   
   final AquariumFragment fragment;
   
   ImageLongClickListener(AquariumFragment fragment) {
      this.fragment = fragment;
   }
   
   @Override
   public boolean onLongClick(View view) {
      ImageView imageView;
      if (view == fragment.csLayout1) {
         imageView = fragment.csImage1;
      } else if (view == fragment.csLayout2) {
         imageView = fragment.csImage2;
      } else if (view == fragment.csLayout3) {
         imageView = fragment.csImage3;
      } else if (view == fragment.csLayout4) {
         imageView = fragment.csImage4;
      } else {
         // An unknown view returns false, so the long press is not consumed and normal handling
         // goes on.
         return false;
      }
      fragment.showColorPicker(imageView);
      return true;
   }
}
