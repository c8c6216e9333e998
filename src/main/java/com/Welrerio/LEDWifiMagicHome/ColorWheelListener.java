/*
 * Passes colors picked on the wheel to the lamp screen. Both callbacks store the raw color as
 * currentColor and scale it by the light bar fraction for the preview. Each sends it with the warm
 * bar fraction: live changes send RGB only in local mode, and a final selection sends RGBW only in
 * remote mode.
 */
package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHome.Common.Logger;
import com.Welrerio.LEDWifiMagicHome.View.HSVColorWheel;

import lib.color.util.ColorBlender;

class ColorWheelListener implements HSVColorWheel.ColorWheelListener {
    final TabRGBWUFOActivityForPOVLamp lamp;

    ColorWheelListener(TabRGBWUFOActivityForPOVLamp lamp) {
        this.lamp = lamp;
    }

    @Override
    public void onColorSelected(Integer i) {
        if (this.lamp.remoteControl) {
            float warmValue = this.lamp.warmSeekBar.getProgress() / 100.0F;
            float lightValue = this.lamp.lightSeekBar.getProgress() / 100.0F;
            // Stored unscaled, so the seek bar listeners can reapply a new brightness to it later.
            this.lamp.currentColor = i;
            Logger.logDebug( "----colorSelected color :" + i);
            int color = ColorBlender.applyBrightness(i, lightValue);
            this.lamp.showColorPreview(color);
            this.lamp.sendRgbwColor(color, warmValue);
        }
    }

    @Override
    public void onColorChanged(Integer i) {
        float warmValue = this.lamp.warmSeekBar.getProgress() / 100.0F;
        float lightValue = this.lamp.lightSeekBar.getProgress() / 100.0F;
        this.lamp.currentColor = i;
        Logger.logDebug("----colorSelected color :" + i);
        int color = ColorBlender.applyBrightness(i, lightValue);
        Logger.logDebug("----colorSelected c :" + i);
        this.lamp.showColorPreview(color);
        if (this.lamp.remoteControl) {
            return;
        }
        this.lamp.sendRgbColor(color, warmValue);
    }
}
