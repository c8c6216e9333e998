/*
 * Confirms the edit-colour popup: passes the three slider values to the owner's onConfirm, then
 * closes the popup window if it has been shown.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.view.View;
import android.widget.PopupWindow;

class ConfirmClickListener implements View.OnClickListener {
    final EditColorPopup owner;

    ConfirmClickListener(EditColorPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        owner.onConfirm(owner.redSeekBar.getProgress(), owner.greenSeekBar.getProgress(), owner.blueSeekBar.getProgress());
        if (owner.popup != null) {
            owner.popup.dismiss();
        }
    }
}
