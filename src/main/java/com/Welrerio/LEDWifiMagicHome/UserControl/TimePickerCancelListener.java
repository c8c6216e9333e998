/*
 * Closes the TimePickerPopup window without calling onTimeSelected, and does nothing while its
 * popupWindow is null.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.view.View;

class TimePickerCancelListener implements View.OnClickListener {
    final TimePickerPopup popup;

    TimePickerCancelListener(TimePickerPopup popup) {
        this.popup = popup;
    }

    @Override
        public void onClick(View v) {
            if (popup.popupWindow != null) {
                popup.popupWindow.dismiss();
            }
    }
}
