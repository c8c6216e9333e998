/*
 * Closes the owning add-network popup's window on click; nothing happens while that window field
 * is still null.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.view.View;

class AddNetworkDismissListener implements View.OnClickListener {
    final AddNetworkPopup owner;

    AddNetworkDismissListener(AddNetworkPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        if (owner.popupWindow != null)
            owner.popupWindow.dismiss();
    }
}
