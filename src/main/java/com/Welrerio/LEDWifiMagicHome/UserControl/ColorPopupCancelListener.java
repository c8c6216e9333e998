/*
 * Closes a ColorSelectorPopup's window without calling onColorSelected, and does nothing while the
 * popup's popupWindow is null.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.view.View;

class ColorPopupCancelListener implements View.OnClickListener {
    final ColorSelectorPopup popup;

    ColorPopupCancelListener(ColorSelectorPopup popup) {
        this.popup = popup;
    }

    @Override
        public void onClick(View v) {
            if (popup.popupWindow != null) {
                popup.popupWindow.dismiss();
            }
    }
}
