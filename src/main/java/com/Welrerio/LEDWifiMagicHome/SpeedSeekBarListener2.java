/*
 * Speed slider handler for BrightnessDynamicsFragment. The label updates on each progress change
 * while dragging. Only when the touch ends is the current mode shown again at the new speed, so
 * the speed is sent once per drag rather than on every step.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.widget.SeekBar;

import com.Welrerio.LEDWifiMagicHera.R;

class SpeedSeekBarListener2 implements SeekBar.OnSeekBarChangeListener {
    final BrightnessDynamicsFragment owner;

    SpeedSeekBarListener2(BrightnessDynamicsFragment brightnessDynamicsFragment) {
        this.owner = brightnessDynamicsFragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        // Progress 0 is shown as speed 1, matching the value sent on release.
        owner.speedText.setText(owner.fragment.getActivity().getString(R.string.txt_speed) + String.valueOf(seekBar.getProgress() + 1));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        owner.speedText.setText(owner.fragment.getActivity().getString(R.string.txt_speed) + String.valueOf(seekBar.getProgress() + 1));
        owner.showWithParams(owner.mode, seekBar.getProgress() + 1);
    }
}
