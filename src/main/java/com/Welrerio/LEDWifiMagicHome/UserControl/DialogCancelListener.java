/*
 * Click handler for an AwaySleepPopup view that calls the owner's showTimerDialog; it does not
 * dismiss the popup.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.view.View;

class DialogCancelListener implements View.OnClickListener {
    final AwaySleepPopup owner;

    DialogCancelListener(AwaySleepPopup p) {
        owner = p;
    }

    public void onClick(View v) {
        owner.showTimerDialog();
    }
}
