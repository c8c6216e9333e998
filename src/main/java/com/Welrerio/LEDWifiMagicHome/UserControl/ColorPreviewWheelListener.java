/*
 * Keeps a ColorSelectorPopup in step with color-wheel changes. Each onColorChanged stores the
 * color as the popup's selectedColor, paints the preview view with it and splits it into red,
 * green and blue for the popup's rgbView. onColorSelected is empty, so only change events have any
 * effect.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.graphics.Color;
import android.view.View;

import com.Welrerio.LEDWifiMagicHome.View.HSVColorWheel;

class ColorPreviewWheelListener implements HSVColorWheel.ColorWheelListener {
    final ColorSelectorPopup colorPopup;
    final View colorPreview;

    ColorPreviewWheelListener(ColorSelectorPopup colorPopup, View colorPreview) {
        this.colorPopup = colorPopup;
        this.colorPreview = colorPreview;
    }

    @Override
    public void onColorSelected(Integer color) {
    }

    @Override
    public void onColorChanged(Integer color) {
        // This is the value that ColorPopupConfirmListener later hands to onColorSelected.
        colorPopup.selectedColor = color;
        colorPreview.setBackgroundColor(color);
        // Each channel is extracted as a value from 0 to 255, so 0xFF3366CC gives 51, 102 and 204.
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        colorPopup.rgbView.setRgb(r, g, b);
    }
}
