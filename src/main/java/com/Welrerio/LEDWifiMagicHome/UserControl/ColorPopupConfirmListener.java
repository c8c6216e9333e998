/*
 * Passes the popup's selectedColor to onColorSelected, then dismisses the window if one exists.
 * ColorPreviewWheelListener writes selectedColor on each wheel color change.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.view.View;

class ColorPopupConfirmListener implements View.OnClickListener {
    final ColorSelectorPopup popup;

    ColorPopupConfirmListener(ColorSelectorPopup popup) {
        this.popup = popup;
    }

    @Override
        public void onClick(View v) {
            popup.onColorSelected(popup.selectedColor);
            if (popup.popupWindow != null) {
                popup.popupWindow.dismiss();
            }
    }
}
