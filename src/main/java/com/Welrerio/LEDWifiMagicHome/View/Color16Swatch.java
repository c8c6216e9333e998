/*
 * Colour picker popup bound to one slot of a Color16View: a chosen colour is stored in the owner's
 * colors array at that slot, painted on the swatch view and reported with its slot index to the
 * owner's listener.
 */
package com.Welrerio.LEDWifiMagicHome.View;

import android.content.Context;
import android.view.View;

import com.Welrerio.LEDWifiMagicHome.UserControl.ColorSelectorPopup;

class Color16Swatch extends ColorSelectorPopup {
    /*OuterVar*/final Color16View owner;
    final int slot;
    final View swatch;

    Color16Swatch(Color16View owner, Context context, int defaultColor, int slot, View swatchView) {
        super(context, defaultColor);
        this.owner = owner;
        this.slot = slot;
        this.swatch = swatchView;
    }

    @Override
    public void onColorSelected(Integer color) {
        this.owner.colors[this.slot] = color;
        this.swatch.setBackgroundColor(color);
        // The listener is optional; without it the array and swatch still update.
        if (this.owner.colorListener != null) {
            this.owner.colorListener.onColorChanged(color, this.slot);
        }
    }
}
