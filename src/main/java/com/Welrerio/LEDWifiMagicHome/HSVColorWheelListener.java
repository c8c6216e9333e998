/*
 * Forwards color wheel events to RgbWheelFragment and splits them by mode: in remote control only
 * onColorSelected acts and sends through sendColorAcked, otherwise only onColorChanged acts and
 * sends through sendColor. Each stores the raw wheel color in currentColor and blends it with the
 * brightness bar's progress divided by 100 (progress 40 gives 0.4f). It then displays and sends
 * the blended color.
 */
package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHome.View.HSVColorWheel;

import lib.color.util.ColorBlender;

class HSVColorWheelListener implements HSVColorWheel.ColorWheelListener {
    final RgbWheelFragment owner;

    HSVColorWheelListener(RgbWheelFragment pb) {
        this.owner = pb;
    }

    @Override
    public void onColorSelected(Integer color) {
        if (this.owner.isRemoteControl) {
            int percent = this.owner.brightnessBar.getProgress();
            this.owner.currentColor = color;
            int finalColor = ColorBlender.blend(color, ((float) percent) / 100.0f);
            this.owner.setColor(finalColor);
            this.owner.sendColorAcked(finalColor);
        }
    }

    @Override
    public void onColorChanged(Integer color) {
        if (!this.owner.isRemoteControl) {
            int percent = this.owner.brightnessBar.getProgress();
            this.owner.currentColor = color;
            int finalColor = ColorBlender.blend(color, ((float) percent) / 100.0f);
            this.owner.setColor(finalColor);
            this.owner.sendColor(finalColor);
        }
    }
}
