/*
 * Speed slider listener for FunctionsFragment. While dragging, it only refreshes the label. On
 * release, it sends the speed as a 0-1 fraction for the wheel's current item: a value of 60 is
 * sent as 0.6.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.widget.SeekBar;

    class MultiColorSeekBarListener implements SeekBar.OnSeekBarChangeListener {
        private final FunctionsFragment owner;
        MultiColorSeekBarListener(FunctionsFragment owner) {
            this.owner=owner;
        }
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            float progress_f = (float) owner.getSpeedProgress() / (float) 100;
            owner.speedValueView.setText(String.valueOf(owner.getSpeedProgress()));
            if (!owner.isRemoteControl) {
                owner.sendSpeedCommand(owner.wheelView.getCurrentItem(),progress_f);
            } else {
                // Under remote control the release uses the direct command instead.
                owner.sendDirectCommand(owner.wheelView.getCurrentItem(), progress_f);
            }
        }
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Reads the owner's speed progress instead of the progress argument.
            owner.speedValueView.setText(String.valueOf(owner.getSpeedProgress()));
        }
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }
    }
