/*
 * Forwards warm seek bar changes to CctPickerPopup.adjustCool, which may lower the cool bar so
 * that the pair stays within 100% in tied modes.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.widget.SeekBar;

class WarmSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final CctPickerPopup popup;

    WarmSeekBarListener(CctPickerPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user-driven changes call adjustCool. The setProgress call inside adjustWarm reports
        // fromUser false, so the two bars do not keep sending updates back and forth.
        if (fromUser) {
            popup.adjustCool();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Runs again on release whatever fromUser was, so releasing the thumb reports the final
        // values once more.
        popup.adjustCool();
    }
}
