/*
 * Action sheet for adding a timer. The chosen item's value decides which editor the timer list
 * opens, and null is always passed as the first argument.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Context;

import com.Welrerio.LEDWifiMagicHome.Model.ListValueItem;
import com.Welrerio.LEDWifiMagicHome.UserControl.ActionSheetPopup;

class TimerListOptionPicker extends ActionSheetPopup {
    final TimerListActivity activity;

    TimerListOptionPicker(TimerListActivity ctx, Context c) {
        super(c);
        this.activity = ctx;
    }

    @Override
    public void onItemChosen(int position, ListValueItem item) {
        int value = item.value;
        // Value 0 opens the timer editor, while 1 and 2 open the sun mode editor with 0 and 1
        // respectively. Any other value does nothing.
        if (value != 0) {
            if (value == 1) {
                this.activity.openSunModeEditor(null, 0);
            } else if (value == 2) {
                this.activity.openSunModeEditor(null, 1);
            }
        } else {
            this.activity.openTimerEditor(null);
        }
    }
}
