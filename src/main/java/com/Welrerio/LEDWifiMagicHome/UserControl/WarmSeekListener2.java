/*
 * Keeps CctProfilePopup2's warm and cool labels complementary; progress 30 shows 30% warm and 70%
 * cool.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.widget.SeekBar;

class WarmSeekListener2 implements SeekBar.OnSeekBarChangeListener {
    final CctProfilePopup2 parent;

    WarmSeekListener2(CctProfilePopup2 parent) {
        this.parent = parent;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // There is no fromUser check, so programmatic setProgress calls update the labels too.
        parent.warmText.setText(seekBar.getProgress() + "%");
        parent.coolText.setText((100 - seekBar.getProgress()) + "%");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
