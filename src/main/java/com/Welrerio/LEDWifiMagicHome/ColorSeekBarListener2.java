/*
 * Recomputes the lamp color when this bar moves and sends it to the device. The base color is
 * scaled by the light bar's fraction, the warm value label and preview are updated, and the color
 * goes out with the warm bar's fraction. Both fractions come from the lamp's own bars, not from
 * the callback arguments.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.widget.SeekBar;

import lib.color.util.ColorBlender;

class ColorSeekBarListener2 implements SeekBar.OnSeekBarChangeListener {
    final TabRGBWUFOActivityForPOVLamp lamp;

    ColorSeekBarListener2(TabRGBWUFOActivityForPOVLamp lamp) {
        this.lamp = lamp;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean isFromUser) {
        // Programmatic progress changes are ignored. During a user drag only local mode sends, so
        // remote mode sends nothing on each step.
        if (isFromUser) {
            // Progress runs 0 to 100 and becomes a fraction, so 75 gives 0.75.
            float warmValue = this.lamp.warmSeekBar.getProgress() / 100.0F;
            float lightValue = this.lamp.lightSeekBar.getProgress() / 100.0F;
            int color = ColorBlender.applyBrightness(this.lamp.currentColor, lightValue);
            this.lamp.warmValueView.setText(String.valueOf(this.lamp.warmSeekBar.getProgress()));
            this.lamp.showColorPreview(color);
            if (!this.lamp.remoteControl) {
                this.lamp.sendRgbColor(color, warmValue);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        float warmValue = this.lamp.warmSeekBar.getProgress() / 100.0F;
        float lightValue = this.lamp.lightSeekBar.getProgress() / 100.0F;
        int color = ColorBlender.applyBrightness(this.lamp.currentColor, lightValue);
        this.lamp.warmValueView.setText(String.valueOf(this.lamp.warmSeekBar.getProgress()));
        this.lamp.showColorPreview(color);
        // On release, local mode sends the RGB command again and remote mode sends the RGBW
        // command once per drag.
        if (!this.lamp.remoteControl) {
            this.lamp.sendRgbColor(color, warmValue);
        } else {
            this.lamp.sendRgbwColor(color, warmValue);
        }
    }
}
