/*
 * Brightness seek-bar handler for the RGB wheel. It scales the fragment's current colour by
 * progress/100, shows the number and the preview colour, and sends the colour to the device.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.widget.SeekBar;

import lib.color.util.ColorBlender;

class ColorSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final RgbWheelFragment owner;

    ColorSeekBarListener(RgbWheelFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Apply the brightness to the current color
        int color = ColorBlender.adjustBrightness(owner.currentColor, progress / 100.0F);
        owner.brightnessValueText.setText(String.valueOf(progress));
        owner.showPreviewColor(color);
        // A programmatic progress change only refreshes the display. During a drag, local control
        // sends each colour, while remote control waits for the release.
        if (fromUser) {
            if (!owner.isRemoteControl) {
                owner.sendColor(color);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) { }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // On release, for example, progress 40 gives a factor of 0.4. Remote control sends only at
        // this point, through sendColorAcked.
        float percentage = seekBar.getProgress() / 100.0F;
        int color = ColorBlender.adjustBrightness(owner.currentColor, percentage);
        owner.brightnessValueText.setText(String.valueOf(seekBar.getProgress()));
        owner.showPreviewColor(color);
        if (!owner.isRemoteControl) {
            owner.sendColor(color);
        } else {
            owner.sendColorAcked(color);
        }
    }
}
