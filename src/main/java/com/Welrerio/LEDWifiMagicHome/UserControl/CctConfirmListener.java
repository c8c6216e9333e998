/*
 * Reads the CctPickerPopup sliders as fractions, limits their sum in mode 34, passes them with the
 * entered name to onConfirmed and then closes the window.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.view.View;

class CctConfirmListener implements View.OnClickListener {
    final CctPickerPopup popup;

    CctConfirmListener(CctPickerPopup popup) {
        this.popup = popup;
    }

    @Override
        public void onClick(View v) {
            // Progress is divided by 100, so a bar at 75 gives 0.75.
            float warm = (float) popup.warmSeekBar.getProgress()/100f;
            float cool = (float) popup.coolSeekBar.getProgress()/100f;
            String name = popup.nameInput.getText().toString();
            // In mode 34 the pair may not exceed 1: warm 0.7 with cool 0.5 sends cool as about
            // 0.3. Only the reported value changes; the seek bars are not moved.
            if (popup.mode == 34 && warm + cool > 1f) {
                cool = 1f - warm;
            }
            popup.onConfirmed(warm, cool, name);
            if (popup.popupWindow != null) {
                popup.popupWindow.dismiss();
            }
    }
}
