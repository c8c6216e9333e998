/*
 * Passes a tapped preset item to the wheel fragment so it can apply that item's layout; the view
 * must be a RelativeLayout or the cast throws.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;
import android.widget.RelativeLayout;

class ItemSelectorClickListener implements View.OnClickListener {
    final RgbWheelFragment owner;

    ItemSelectorClickListener(RgbWheelFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.applyPresetLayout((RelativeLayout) v);
    }
}
