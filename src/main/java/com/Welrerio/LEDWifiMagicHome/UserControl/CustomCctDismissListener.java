/*
 * Dismisses a CustomCctPickerPopup's window on click, doing nothing while its popupWindow is null;
 * no callback on the popup is invoked.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.view.View;

class CustomCctDismissListener implements View.OnClickListener {
    final CustomCctPickerPopup popup;

    CustomCctDismissListener(CustomCctPickerPopup popup) {
        this.popup = popup;
    }

    @Override
        public void onClick(View v) {
            if (popup.popupWindow != null) {
                popup.popupWindow.dismiss();
            }
    }
}
