/*
 * Listens to the warm seek bar. On user drags, and again when a touch ends, it asks the picker to
 * recompute, which may lower the cool bar so that the pair stays within 100%.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.widget.SeekBar;

class WarmSeekBarListener2 implements SeekBar.OnSeekBarChangeListener {

    final CustomCctPickerPopup owner;

    WarmSeekBarListener2(CustomCctPickerPopup owner) {
        this.owner = owner;
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser)
            owner.updateCoolValue();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        owner.updateCoolValue();
    }
}
