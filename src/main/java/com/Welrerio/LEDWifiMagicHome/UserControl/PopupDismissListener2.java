/*
 * Cancel handler for RgbcwTimerModePicker that closes its window without sending a command;
 * popupWindow stays null until showPopup, hence the check.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissListener2 implements View.OnClickListener {
    final RgbcwTimerModePicker owner;

    PopupDismissListener2(RgbcwTimerModePicker p) {
        owner = p;
    }

    public void onClick(View v) {
        PopupWindow popupWindow = owner.popupWindow;
        if (popupWindow != null)
            popupWindow.dismiss();
    }
}
