/*
 * Speed slider listener for MiniCctDynamicsFragment: the label follows every change, and only
 * releasing the slider sends the dynamic mode with the new speed.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.widget.SeekBar;

import com.Welrerio.LEDWifiMagicHera.R;

    class SpeedSeekBarListener implements SeekBar.OnSeekBarChangeListener {
        final MiniCctDynamicsFragment owner;

        SpeedSeekBarListener(MiniCctDynamicsFragment minicctdynamicsfragment) {
            owner = minicctdynamicsfragment;

        }

        @Override
        public void onProgressChanged(SeekBar seekbar, int i, boolean flag) {
            // Progress is zero-based and the shown speed one-based, so progress 0 reads as speed
            // 1; this also runs for changes made in code.
            owner.speedText.setText((new StringBuilder()).append(
                    owner.self.getActivity().getString(R.string.txt_speed)).append(i + 1).toString());
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekbar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekbar) {
            owner.speedText.setText((new StringBuilder()).append(owner.self.getActivity().getString(R.string.txt_speed)).
                    append(seekbar.getProgress() + 1).toString());
            // Uses the fragment's current mode with the one-based speed, so progress 30 sends
            // speed 31.
            owner.playDynamic(owner.mode, seekbar.getProgress() + 1);
        }
    }
