/*
 * Closes a CctPickerPopup's window without calling onConfirmed, although onValuesChanged may
 * already have received the live slider values.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.view.View;

class CctCancelListener implements View.OnClickListener {
    final CctPickerPopup popup;

    CctCancelListener(CctPickerPopup popup) {
        this.popup = popup;
    }

    @Override
        public void onClick(View v) {
            if (popup.popupWindow != null) {
                popup.popupWindow.dismiss();
            }
    }
}
