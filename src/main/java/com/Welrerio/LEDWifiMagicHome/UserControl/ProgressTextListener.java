/*
 * Mirrors the attached seek bar into two labels: warm shows the progress and cool the remainder to
 * 100, e.g. 30 gives 30% and 70%.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.widget.SeekBar;

class ProgressTextListener implements SeekBar.OnSeekBarChangeListener{
    final AwaySleepPopup owner;

    ProgressTextListener(AwaySleepPopup p){
        owner = p;
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Runs for user and programmatic changes alike, since fromUser is not checked.
        owner.lightWarmText.setText(seekBar.getProgress() + "%");
        owner.lightCoolText.setText(100 - seekBar.getProgress() + "%");
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
