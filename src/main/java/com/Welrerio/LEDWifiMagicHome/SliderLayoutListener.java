package com.Welrerio.LEDWifiMagicHome;

import android.content.Context;
import android.widget.LinearLayout;

import com.Welrerio.LEDWifiMagicHome.UserControl.CctProfilePopup2;

/**
 * Popup whose confirmed values are written back into the profile slot held by this layout.
 */
class SliderLayoutListener extends CctProfilePopup2 {
    final CctProfilesFragment owner;
    final LinearLayout layout;

    SliderLayoutListener(CctProfilesFragment owner, Context context, int left, int top, int right, int bottom, int model, LinearLayout linearLayout) {
        super(context, left,top, right, bottom, model);

        this.owner = owner;
        this.layout = linearLayout;
    }

    @Override
    public void onConfirm(int i, int i2, int i3) {
        // Only the three confirmed values are passed; the null text and bitmap and the two -1
        // arguments fill the remaining saveCctSlot parameters.
        this.owner.saveCctSlot(this.layout, i, i2, i3, null, null, -1, -1);
    }
}
