/*
 * Closes a TimerModePickerPopup's window on cancel without applying anything. The popup field is
 * only assigned in showAt, so the null check makes a tap before the window is shown do nothing.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.view.View;
import android.widget.PopupWindow;

class CancelDismissListener implements View.OnClickListener {
    final TimerModePickerPopup owner;

    CancelDismissListener(TimerModePickerPopup owner) {
        this.owner = owner;
    }

    public void onClick(View view) {
        PopupWindow popup = this.owner.popup;
        if(popup != null) {
            popup.dismiss();
        }

    }
}
