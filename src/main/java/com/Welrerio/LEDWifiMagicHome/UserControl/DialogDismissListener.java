/*
 * Closes the EditColorPopup's window on click, and skips the call while its popup field is still
 * null.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final EditColorPopup parent;

    DialogDismissListener(EditColorPopup parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        if (parent.popup != null) {
            parent.popup.dismiss();
        }
    }
}
