/*
 * Keeps CctProfilePopup's warm and cool labels complementary as the warm bar moves; progress 70
 * shows warm 70% and cool 30%. It also runs for programmatic setProgress calls, since fromUser is
 * not checked.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.widget.SeekBar;

class WarmSeekListener implements SeekBar.OnSeekBarChangeListener {
    final CctProfilePopup owner;

    WarmSeekListener(CctProfilePopup owner) {
        this.owner = owner;
    }

    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        this.owner.warmLabel.setText(bar.getProgress() + "%");
        this.owner.coolLabel.setText(100 - bar.getProgress() + "%");
    }

    public void onStartTrackingTouch(SeekBar bar) {
    }

    public void onStopTrackingTouch(SeekBar bar) {
    }
}
