/*
 * Seek bar listener for a CctModeSelector that makes the selector re-check the warm/cool limit and
 * refresh both labels.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.widget.SeekBar;

class CoolSeekListener implements SeekBar.OnSeekBarChangeListener {
    final CctModeSelector owner;

    CoolSeekListener(CctModeSelector owner) {
        this.owner = owner;
    }

    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        // The fromUser check skips changes made through setProgress, including the clamping done
        // inside the selector, so that correction does not re-enter. Releasing the bar always
        // triggers one final pass.
        if(fromUser) {
            this.owner.onWarmChanged();
        }

    }

    public void onStartTrackingTouch(SeekBar bar) {
    }

    public void onStopTrackingTouch(SeekBar bar) {
        this.owner.onWarmChanged();
    }
}
