/*
 * Forwards clicks to the strip fragment; because of the cast, attach it only to LinearLayout
 * views.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;
import android.widget.LinearLayout;

class LayoutClickListener implements View.OnClickListener {
    final StripFragment owner;

    LayoutClickListener(StripFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.onStripClicked((LinearLayout) view);
    }
}
