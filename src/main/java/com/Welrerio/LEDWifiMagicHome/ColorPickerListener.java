/*
 * Colour-edit popup tied to an RGB wheel fragment. It packs the red, green and blue values into
 * one colour, so for example rgb(255, 0, 0) gives 0xFFFF0000.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Context;
import android.graphics.Color;

import com.Welrerio.LEDWifiMagicHome.UserControl.EditColorPopup;

// This listener is used for both change and confirmed touch event
class ColorPickerListener extends EditColorPopup {
    final RgbWheelFragment owner;

    ColorPickerListener(RgbWheelFragment owner, Context context, int viewId) {
        super(context, viewId);
        this.owner = owner;
    }

    @Override
    public void onConfirm(int red, int green, int blue) {
        int color = Color.rgb(red, green, blue);
        // Under remote control, colours are sent only on confirm through sendColorAcked, while
        // local control sends each change from onChange. In both cases the fragment's colour is
        // set on confirm.
        if (owner.isRemoteControl) {
            owner.sendColorAcked(color);
        }
        owner.setColor(color);
    }

    @Override
    public void onChange(int red, int green, int blue) {
        if (!owner.isRemoteControl) {
            int color = Color.rgb(red, green, blue);
            owner.sendColor(color);
        }
    }
}
