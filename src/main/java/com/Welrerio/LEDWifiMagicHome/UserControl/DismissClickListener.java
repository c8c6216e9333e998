/*
 * Closes a TimerModePickerPopup2's window on cancel without applying any values. popup may still
 * be null if the window was never shown, and the check then skips the dismiss.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.view.View;
import android.widget.PopupWindow;

class DismissClickListener implements View.OnClickListener {
    final TimerModePickerPopup2 owner;

    DismissClickListener(TimerModePickerPopup2 owner) {
        this.owner = owner;
    }

    public void onClick(View view) {
        PopupWindow popup = this.owner.popup;
        if(popup != null) {
            popup.dismiss();
        }

    }
}
