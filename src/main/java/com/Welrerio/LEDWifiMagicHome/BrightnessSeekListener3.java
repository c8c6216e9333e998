package com.Welrerio.LEDWifiMagicHome;

import android.widget.SeekBar;

class BrightnessSeekListener3 implements SeekBar.OnSeekBarChangeListener {
    final CctBulbFragment fragment;

    BrightnessSeekListener3(CctBulbFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean changed) {
        // Reads the bar rather than the progress argument; 0..100 becomes 0.0..1.0, so 75 gives
        // 0.75.
        float brightness = this.fragment.brightnessSeekBar.getProgress() / 100.0f;
        CctBulbFragment cctBulbFragment = this.fragment;
        cctBulbFragment.updateLabels(cctBulbFragment.warmRatio, this.fragment.coolRatio, brightness);
        // Labels always follow the bar, but a command is sent live only for user drags when
        // remote control is off.
        if (changed && !this.fragment.isRemoteControl) {
            CctBulbFragment cctBulbFragment2 = this.fragment;
            cctBulbFragment2.sendColor(cctBulbFragment2.warmRatio, this.fragment.coolRatio, brightness);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Under remote control the color is sent once, when the drag ends, with a progress dialog
        // instead of on every change.
        if (this.fragment.isRemoteControl) {
            float brightness = this.fragment.brightnessSeekBar.getProgress() / 100.0f;
            CctBulbFragment cctBulbFragment = this.fragment;
            cctBulbFragment.updateLabels(cctBulbFragment.warmRatio, this.fragment.coolRatio, brightness);
            CctBulbFragment cctBulbFragment2 = this.fragment;
            cctBulbFragment2.sendColorWithLoading(cctBulbFragment2.warmRatio, this.fragment.coolRatio, brightness);
        }
    }
}
