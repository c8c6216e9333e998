/*
 * Turns brightness slider movement into brightness commands on the owning BrightnessFragment.
 * Under local control, every user drag step is sent and the release is sent again. Under remote
 * control, only the release is sent.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.widget.SeekBar;

import com.Welrerio.LEDWifiMagicHera.R;

    class BrightnessSeekBarListener2 implements SeekBar.OnSeekBarChangeListener {
        private final BrightnessFragment ownerCtrl;
        BrightnessSeekBarListener2(BrightnessFragment ownerCtrl) {
            this.ownerCtrl=ownerCtrl;
        }
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            int pro = seekBar.getProgress();
            // A slider value of 75 becomes 0.75.
            float progress_f = (float) pro * (float) 1 / (float) 100;
            ownerCtrl.brightnessText.setText(ownerCtrl.getString(R.string.str_Brightness) + ":" + pro + "%");
            if (ownerCtrl.isRemoteControl) {
                ownerCtrl.sendBrightnessChannels(progress_f);
            } else {
                ownerCtrl.sendBrightness(progress_f);
            }
        }
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            ownerCtrl.brightnessText.setText(ownerCtrl.getString(R.string.str_Brightness) + ":" + progress + "%");
            // Changes made from code only refresh the label.
            if (fromUser) {
                float progress_f = (float) progress * (float) 1 / (float) 100;
                if (!ownerCtrl.isRemoteControl) {
                    ownerCtrl.sendBrightness(progress_f);
                }
            }
        }
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }
    }
