/*
 * Forwards slider changes to the owning CctModeSelector's onCoolChanged on user drag steps and
 * again when the touch ends.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.widget.SeekBar;

class LightSeekListener implements SeekBar.OnSeekBarChangeListener {
    final CctModeSelector lightOwner;

    LightSeekListener(CctModeSelector warmSel) {
        this.lightOwner = warmSel;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Changes set from code are ignored here, because fromUser is false for them.
        if (fromUser) {
            this.lightOwner.onCoolChanged();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        this.lightOwner.onCoolChanged();
    }
}
