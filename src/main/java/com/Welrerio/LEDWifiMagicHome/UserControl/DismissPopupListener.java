/*
 * Click handler that closes the AwaySleepPopup window without applying anything; the null check
 * skips dismissal when no window is set.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.view.View;
import android.widget.PopupWindow;

class DismissPopupListener implements View.OnClickListener {
    final AwaySleepPopup owner;

    DismissPopupListener(AwaySleepPopup p) {
        owner = p;
    }

    public void onClick(View v) {
        PopupWindow popupWindow = owner.popupWindow;
        if (popupWindow != null)
            popupWindow.dismiss();
    }
}
