/*
 * Closes the owning action sheet through its dismiss method when the sheet's root view is tapped.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.view.View;

class ActionSheetBackgroundListener implements  View.OnClickListener {
    final ActionSheetPopup owner;

    ActionSheetBackgroundListener(ActionSheetPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
    }
}
