/*
 * Keeps CustomEditModeActivity's speed label in step with its seek bar. It sends the mode only
 * when a drag ends, so moving the thumb updates the text without sending a command per step.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.widget.SeekBar;

class CustomSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    CustomEditModeActivity activity;

    CustomSeekBarListener(CustomEditModeActivity customEditModeActivity) {
        this.activity = customEditModeActivity;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        // Progress is zero-based while the label is one-based, so progress 0 shows "1" and
        // progress 9 shows "10".
        this.activity.speedValue.setText(String.valueOf(seekBar.getProgress() + 1));
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onStopTrackingTouch(SeekBar seekBar) {
        this.activity.speedValue.setText(String.valueOf(seekBar.getProgress() + 1));
        this.activity.sendMode();
    }
}
