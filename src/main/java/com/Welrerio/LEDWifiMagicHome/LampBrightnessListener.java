/*
 * Turns the timer editor's light slider into the edited item's brightness byte and percent label
 * while the user drags.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.widget.SeekBar;

    class LampBrightnessListener implements SeekBar.OnSeekBarChangeListener {

        final TimerEditLampHolderActivity activity;


        LampBrightnessListener(TimerEditLampHolderActivity timereditlampholderactivity) {
            activity = timereditlampholderactivity;

        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                // The percent is scaled to 0..255 and truncated: 50 gives 127.5, stored as 127,
                // and 100 gives 255. Changes made in code are skipped, so setting the slider does
                // not rewrite param1.
                float brightLevel = (float) activity.seekBarLight.getProgress()/100;
                activity.editItem.param1 = (byte) (255*brightLevel);
                activity.tvLightValue.setText(""+activity.seekBarLight.getProgress()+"%");
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {}

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }
