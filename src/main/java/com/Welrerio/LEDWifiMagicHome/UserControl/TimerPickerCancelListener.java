/*
 * Cancel handler for TimerPickerPopup. It dismisses the window if showPopup has created one,
 * without calling onTimeSelected.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.view.View;

class TimerPickerCancelListener implements View.OnClickListener {

    final TimerPickerPopup owner;

    TimerPickerCancelListener(TimerPickerPopup owner) {
        this.owner = owner;
    }


    @Override
    public void onClick(View v) {
        if (owner.popupWindow != null)
            owner.popupWindow.dismiss();
    }
}
