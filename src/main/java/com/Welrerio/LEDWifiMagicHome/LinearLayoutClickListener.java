/*
 * Hands a click to the owning CctShortcutFragment as a LinearLayout; because of the cast in
 * onClick, it must only be attached to LinearLayout views.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;
import android.widget.LinearLayout;

class LinearLayoutClickListener implements View.OnClickListener {
    final CctShortcutFragment owner;

    LinearLayoutClickListener(CctShortcutFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.onCctLayoutClicked((LinearLayout) v);
    }
}
