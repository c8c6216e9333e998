/*
 * Reports a confirm tap to the shared SlotListener, then closes the CustomCctIconPopup's window.
 * The callback runs before the dismiss.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.view.View;

import com.Welrerio.LEDWifiMagicHome.CctProfilesFragment.SlotListener;

class ConfirmCallbackClickListener implements View.OnClickListener {
    final CustomCctIconPopup dialog;
    final SlotListener callback;

    ConfirmCallbackClickListener(CustomCctIconPopup dialog, SlotListener callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    public void onClick(View view) {
        this.callback.onConfirm();
        this.dialog.popup.dismiss();
    }
}
