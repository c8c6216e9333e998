/*
 * Closes the owning CctProfilePopup's window on click without saving anything, and does nothing
 * when its popup field is null.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.view.View;

class TimerDismissListener implements View.OnClickListener {
    final CctProfilePopup owner;

    TimerDismissListener(CctProfilePopup owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (this.owner.popup != null) {
            this.owner.popup.dismiss();
        }
    }
}
