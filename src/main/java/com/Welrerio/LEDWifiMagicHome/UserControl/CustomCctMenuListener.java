/*
 * Click handler that opens a CustomCctPickerPopup's source menu by calling its showSourceMenu
 * method.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.view.View;

class CustomCctMenuListener implements View.OnClickListener {
    final CustomCctPickerPopup popup;

    CustomCctMenuListener(CustomCctPickerPopup popup) {
        this.popup = popup;
    }

    @Override
        public void onClick(View v) {
            popup.showSourceMenu();
    }
}
