package com.Welrerio.LEDWifiMagicHome;

import android.widget.SeekBar;

import app.wifi.camera.WifiUtils;

/**
 * Duration slider of the sun mode timer editor, in minutes.
 */
class TimerSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final TimerEditSunModeActivity activity;

    TimerSeekBarListener(TimerEditSunModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Do not allow a duration of 0
        if (seekBar.getProgress() == 0) {
            seekBar.setProgress(1);
        }

        // Minutes times 60 gives seconds; for example 15 gives 900.
        activity.tvDuration.setText(WifiUtils.formatDuration(seekBar.getProgress() * 60, activity.self));
        // Only update when the user moved the slider
        if (fromUser) {
            activity.updateDuration();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (seekBar.getProgress() == 0) {
            seekBar.setProgress(1);
        }
        // Change the value when the user stops dragging the slider
        activity.editItem.param1 = (byte) seekBar.getProgress();
    }
}
