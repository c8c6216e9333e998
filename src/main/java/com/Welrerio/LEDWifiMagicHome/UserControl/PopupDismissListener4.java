/*
 * Closes the ApWifiInfoPopup's window on click, and skips the call while its popup field is still
 * null.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.view.View;

class PopupDismissListener4 implements View.OnClickListener {
    final ApWifiInfoPopup parent;

    PopupDismissListener4(ApWifiInfoPopup parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        if (parent.popup != null) {
            parent.popup.dismiss();
        }
    }
}
