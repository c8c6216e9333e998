/*
 * Closes the owning CctPickerPopup2's window on click, and does nothing when its popup field is
 * null.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.view.View;

class PopupDismissListener3 implements View.OnClickListener {
    final CctPickerPopup2 popupOwner;

    PopupDismissListener3(CctPickerPopup2 popup) {
        this.popupOwner = popup;
    }

    @Override
    public void onClick(View v) {
        if (this.popupOwner.popup != null) {
            this.popupOwner.popup.dismiss();
        }
    }
}
