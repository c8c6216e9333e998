/*
 * Save handler for a CctProfilePopup. It reads the warm slider and takes cool as its complement,
 * then passes them with luminance, the typed name, the owner's icon and the total timer minutes to
 * onSave before dismissing the window.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.view.View;

class TimerSaveClickListener implements View.OnClickListener {
    final CctProfilePopup owner;

    TimerSaveClickListener(CctProfilePopup owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        int coolValue = 100 - this.owner.warmSeek.getProgress();
        int warmValue = this.owner.warmSeek.getProgress();
        String presetName = this.owner.nameInput.getText().toString();
        // For example, 1 h 30 min gives 90, and the total is 0 after TimerSwitchListener2 has
        // cleared both fields.
        int timer_minute = (this.owner.hours * 60) + this.owner.minutes;
        CctProfilePopup cctProfilePopup = this.owner;
        cctProfilePopup.onSave(warmValue, coolValue, cctProfilePopup.luminanceSeek.getProgress(), presetName, this.owner.icon, timer_minute);
        if (this.owner.popup != null) {
            this.owner.popup.dismiss();
        }
    }
}
