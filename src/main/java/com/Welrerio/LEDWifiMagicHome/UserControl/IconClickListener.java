/*
 * Opens a new CustomCctIconPopup centred (gravity 17) over the profile popup's recorded anchor,
 * passing along its context and SlotListener. anchorView is set only by showAt.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.view.View;

class IconClickListener implements View.OnClickListener {
    final CctProfilePopup owner;

    IconClickListener(CctProfilePopup owner) {
        this.owner = owner;
    }

    public void onClick(View view) {
        (new CustomCctIconPopup(this.owner.context, this.owner.callback)).show(this.owner.anchorView, 17, 0, 0);
    }
}
