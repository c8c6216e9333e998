package com.Welrerio.LEDWifiMagicHome;

import android.content.Context;
import android.widget.LinearLayout;

import com.Welrerio.LEDWifiMagicHome.UserControl.AwaySleepPopup;

/**
 * Popup whose four applied values update the profile slot for this layout.
 */
class TimerLayoutListener extends AwaySleepPopup {
    final CctProfilesFragment owner;
    final LinearLayout layout;

    TimerLayoutListener(CctProfilesFragment owner, Context context, int left, int top, int right, int bottom, int leftDialogPercent, int mic, LinearLayout l) {
        super(context, left,top, right, bottom, leftDialogPercent, mic);
        this.owner = owner;
        this.layout = l;
    }

    @Override
    public void applyValues(int i, int i2, int i3, int i4) {
         // The fourth value goes into the seventh saveCctSlot parameter, where other callers
         // pass -1 or a model type.
         owner.saveCctSlot(layout, i, i2, i3, null, null, i4, -1);
    }
}
