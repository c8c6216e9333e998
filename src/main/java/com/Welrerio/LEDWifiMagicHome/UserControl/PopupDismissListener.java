/*
 * Closes the owning device-type popup's window on click; nothing happens while that window field
 * is still null.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.view.View;

class PopupDismissListener implements View.OnClickListener {
    final DeviceTypePopup owner;

    PopupDismissListener(DeviceTypePopup owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        if (owner.popupWindow != null)
            owner.popupWindow.dismiss();
    }
}
