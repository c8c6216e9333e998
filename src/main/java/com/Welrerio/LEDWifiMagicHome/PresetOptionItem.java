/*
 * A speed picker popup bound to one preset tile layout; the speed the user picks is saved into
 * that tile's CCT slot through the fragment.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Context;
import android.widget.LinearLayout;

import com.Welrerio.LEDWifiMagicHome.UserControl.SpeedPickerPopup;

class PresetOptionItem extends SpeedPickerPopup {
    final CctProfilesFragment fragment;
    private final LinearLayout layout;

    /**
     * The initial, minimum and maximum values go straight to the picker, and the layout is kept to
     * say which slot is written.
     */
    PresetOptionItem(CctProfilesFragment cctProfilesFragment, Context context, int initialValue, int minValue, int maxValue, LinearLayout linearLayout) {
        super(context, initialValue, minValue, maxValue);
        this.fragment = cctProfilesFragment;
        this.layout = linearLayout;
    }

    @Override
    public void onSpeedSelected(int speed) {
        // -1 and null leave the other options unchanged
        this.fragment.saveCctSlot(this.layout, -1, -1, -1, null, null, -1, speed);
    }
}
