/*
 * Reads the current positions of the hour and minute wheels, passes them to onTimeSelected and
 * then closes the window.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.view.View;

class TimePickerConfirmListener implements View.OnClickListener {
    final TimePickerPopup popup;

    TimePickerConfirmListener(TimePickerPopup popup) {
        this.popup = popup;
    }

    @Override
        public void onClick(View v) {
            // The positions are reported as they are. Both adapters are built with a lower bound
            // of 0, so a position equals the number shown: the minute row labelled 07 gives 7.
            int hour = popup.hourWheel.getCurrentItem();
            int min = popup.minuteWheel.getCurrentItem();
            popup.onTimeSelected(hour, min);
            if (popup.popupWindow != null) {
                popup.popupWindow.dismiss();
            }
    }
}
