/*
 * Click handler that calls showTimePicker on the owning CctProfilePopup.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final CctProfilePopup owner;

    RefreshClickListener(CctProfilePopup owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.showTimePicker();
    }
}
