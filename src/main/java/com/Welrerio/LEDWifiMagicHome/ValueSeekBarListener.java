/*
 * Handles the bar that sets lamp brightness. It scales the stored base color by the bar's
 * fraction, updates the light label and preview, and sends the color with the warm bar's fraction.
 * It sends RGB during local drags and on local release, and RGBW only on release in remote mode.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.widget.SeekBar;

import lib.color.util.ColorBlender;

class ValueSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final TabRGBWUFOActivityForPOVLamp lamp;

    ValueSeekBarListener(TabRGBWUFOActivityForPOVLamp lamp) {
        this.lamp = lamp;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean isFromUser) {
        if (isFromUser) {
            float warmValue = this.lamp.warmSeekBar.getProgress() / 100.0F;
            // Progress 50 gives 0.5 as the brightness passed to applyBrightness.
            float v = progress / 100.0F;
            int color = ColorBlender.applyBrightness(this.lamp.currentColor, v);
            this.lamp.lightValueView.setText(String.valueOf(progress));
            this.lamp.showColorPreview(color);
            // Remote mode sends nothing while dragging and waits for release.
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
        // Reads the bar passed in rather than the lamp's light bar, so this listener must be
        // attached to the light bar for label and value to match.
        float v = seekBar.getProgress() / 100.0F;
        int color = ColorBlender.applyBrightness(this.lamp.currentColor, v);
        this.lamp.lightValueView.setText(String.valueOf(seekBar.getProgress()));
        this.lamp.showColorPreview(color);
        if (!this.lamp.remoteControl) {
            this.lamp.sendRgbColor(color, warmValue);
        } else {
            this.lamp.sendRgbwColor(color, warmValue);
        }
    }
}
