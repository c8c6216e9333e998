/*
 * Closes the owner's popup window on a cancel tap; the window is null, and nothing happens, until
 * showPopup runs.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.view.View;

class ActionSheetCancelListener implements  View.OnClickListener {
    final ActionSheetPopup owner;

    ActionSheetCancelListener(ActionSheetPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.popup != null) {
            owner.popup.dismiss();
        }
    }
}
