/*
 * Opens the preset menu for the long-pressed view and returns true, which marks the long press as
 * consumed so no ordinary click follows it.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

class PaLongClickListener implements View.OnLongClickListener {
    final CctShortcutFragment2 owner;

    PaLongClickListener(CctShortcutFragment2 owner) {
        this.owner = owner;
    }

    public boolean onLongClick(View v) {
        this.owner.showPresetMenu(v);
        return true;
    }
}
