/*
 * Forwards cool seek bar changes to CctPickerPopup.adjustWarm, which may lower the warm bar so
 * that the pair stays within 100% in tied modes.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.widget.SeekBar;

class CoolSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final CctPickerPopup popup;

    CoolSeekBarListener(CctPickerPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags count here. The setProgress call inside adjustCool reports fromUser
        // false and is ignored, which stops the two bars from updating each other in a loop.
        if (fromUser) {
            popup.adjustWarm();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Runs again on release whatever fromUser was, so the final position is reported once
        // more.
        popup.adjustWarm();
    }
}
