/*
 * Confirm handler for TimerPickerPopup. It reads the current item index of each wheel, passes them
 * to onTimeSelected and then dismisses the window. Both wheels start at 0, so each index equals
 * its hour or minute.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.view.View;

class TimerPickerConfirmListener implements View.OnClickListener {
    final TimerPickerPopup owner;

    TimerPickerConfirmListener(TimerPickerPopup owner) {
        this.owner = owner;
    }


    @Override
    public void onClick(View v) {
        int iHour = this.owner.hourWheel.getCurrentItem();
        int iMins = this.owner.minuteWheel.getCurrentItem();
        this.owner.onTimeSelected(iHour, iMins);
        if (this.owner.popupWindow != null)
            this.owner.popupWindow.dismiss();
    }
}
