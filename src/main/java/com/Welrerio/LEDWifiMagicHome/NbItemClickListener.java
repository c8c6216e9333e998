/*
 * Forwards clicks to the aquarium fragment's onFishLayoutClick; the clicked view must be a
 * LinearLayout or the cast throws.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;
import android.widget.LinearLayout;

class NbItemClickListener implements View.OnClickListener {
    final AquariumFragment owner;

    NbItemClickListener(AquariumFragment owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        this.owner.onFishLayoutClick((LinearLayout) v);
    }
}
