/*
 * A time picker popup for the sun mode timer editor. The two picked values go to the edited item's
 * setTimeOfDay, and the item is shown again.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Context;

import com.Welrerio.LEDWifiMagicHome.UserControl.TimerPickerPopup;

class SunModeSliderView extends TimerPickerPopup {

    final TimerEditSunModeActivity owner;
    SunModeSliderView(TimerEditSunModeActivity timereditsunmodeactivity, Context context) {
        super(context);
        owner = timereditsunmodeactivity;
    }
    @Override
    public void onTimeSelected(int i, int j) {
        owner.editItem.setTimeOfDay(i, j);
        owner.showItem(owner.editItem);
    }
}
