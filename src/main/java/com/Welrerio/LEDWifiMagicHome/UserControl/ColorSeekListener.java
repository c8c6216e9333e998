/*
 * Reacts to the warm bar of RgbwColorPopup. It scales the popup's base color by the light bar's
 * percentage, shows the warm value, and pushes the result to the preview and RGB views. The same
 * update runs on each user-made change and again when the drag ends.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.widget.SeekBar;

import lib.color.util.ColorBlender;

class ColorSeekListener implements SeekBar.OnSeekBarChangeListener {
    final RgbwColorPopup parent;

    ColorSeekListener(RgbwColorPopup parent) {
        this.parent = parent;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Programmatic setProgress calls arrive with fromUser false and are ignored here.
        if (fromUser) {
            // Progress is divided by 100; for example, light progress 40 scales the base color by
            // 0.4.
            float level = parent.warmSeek.getProgress() / 100f;
            float bright = parent.lightSeek.getProgress() / 100f;
            int color = ColorBlender.adjustBrightness(parent.color, bright);
            parent.warmValue.setText(String.valueOf(parent.warmSeek.getProgress()));
            parent.applyColor(color);
            parent.applyLevels(color, level);
            int i = parent.mode;
            // In these three modes the light bar is put back to zero after each update, the same
            // start state that initViews sets.
            if (i == 20 || i == 68 || i == 84) {
                parent.lightSeek.setProgress(0);
                parent.lightValue.setText("0");
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // There is no fromUser check here, so releasing the bar repeats the whole update.
        float level = parent.warmSeek.getProgress() / 100f;
        float bright = parent.lightSeek.getProgress() / 100f;
        int color = ColorBlender.adjustBrightness(parent.color, bright);
        parent.warmValue.setText(String.valueOf(parent.warmSeek.getProgress()));
        parent.applyColor(color);
        parent.applyLevels(color, level);
        int i = parent.mode;
        if (i == 20 || i == 68 || i == 84) {
            parent.lightSeek.setProgress(0);
            parent.lightValue.setText("0");
        }
    }
}
