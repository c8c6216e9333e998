/*
 * Closes WifiPasswordPopup's window on the cancel click without calling onPasswordConfirmed, and
 * skips the call while its popup field is still null.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.view.View;

class WifiDismissListener implements View.OnClickListener {
    final WifiPasswordPopup parent;

    WifiDismissListener(WifiPasswordPopup parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        if (parent.popup != null) {
            parent.popup.dismiss();
        }
    }
}
