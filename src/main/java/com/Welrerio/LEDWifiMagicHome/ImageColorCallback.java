/*
 * Applies the colour chosen in the picker to the one image view given at construction, through the
 * fragment's applyColor. Preview events do nothing, so only a final selection changes the view.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.widget.ImageView;

import com.Welrerio.LEDWifiMagicHome.View.ColorPickDialog;

class ImageColorCallback implements ColorPickDialog.ColorCallback {
   
   final AquariumFragment fragment;
   final ImageView     imageView;
   
   ImageColorCallback(AquariumFragment fragment, ImageView imageView) {
      this.fragment = fragment;
      this.imageView = imageView;
   }
   
   @Override
   public void onColorSelected(Integer selectedColor) {
      fragment.applyColor(imageView, selectedColor);
   }
   
   @Override
   public void onColorPreview(Integer previewColor) {
   
   }
}
