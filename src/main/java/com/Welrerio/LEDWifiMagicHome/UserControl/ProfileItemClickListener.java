/*
 * Forwards clicks to the picker's handleFishClick. The cast requires this listener to be attached
 * only to LinearLayout views.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.view.View;
import android.widget.LinearLayout;

class ProfileItemClickListener implements View.OnClickListener {

    final FishTimerModePicker owner;

    ProfileItemClickListener(FishTimerModePicker owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        this.owner.handleFishClick((LinearLayout) v);
    }
}
