/*
 * Reports a cancel tap to the shared SlotListener, then closes the CustomCctIconPopup's window.
 * The callback runs before the dismiss, while the popup is still showing.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.view.View;

import com.Welrerio.LEDWifiMagicHome.CctProfilesFragment.SlotListener;

class CancelCallbackClickListener implements View.OnClickListener {
    final CustomCctIconPopup dialog;
    final SlotListener callback;

    CancelCallbackClickListener(CustomCctIconPopup dialog, SlotListener callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    public void onClick(View view) {
        this.callback.onCancel();
        this.dialog.popup.dismiss();
    }
}
