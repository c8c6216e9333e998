/*
 * Passes a click on the bound view to the owning ModeListFragment's openNewMode, which starts a
 * new mode.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final ModeListFragment owner;

    ActionClickListener(ModeListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.openNewMode();
    }
}
