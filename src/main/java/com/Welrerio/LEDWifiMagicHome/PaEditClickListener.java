/*
 * Passes each clicked view unchanged to the owning CctShortcutFragment2's applyShortcutClick
 * method.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

class PaEditClickListener implements View.OnClickListener{
    final CctShortcutFragment2 owner;
    PaEditClickListener(CctShortcutFragment2 owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.applyShortcutClick(v);
    }
}
