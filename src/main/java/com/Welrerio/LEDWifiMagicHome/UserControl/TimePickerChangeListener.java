/*
 * A time picker tied to an AwaySleepPopup. On selection it stores the hours and minutes on the
 * owner and writes a localized summary into the owner's setTimeText.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.content.Context;

import com.Welrerio.LEDWifiMagicHera.R;

class TimePickerChangeListener extends TimePickerPopup {
    final AwaySleepPopup owner;

    TimePickerChangeListener(AwaySleepPopup owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void onTimeSelected(int hours, int minutes) {
        this.owner.hours = hours;
        this.owner.minutes = minutes;

        // Zero hours and zero minutes show a preset string. Any nonzero hour shows both parts, so
        // 2 and 5 read as 2, the hours text, 5 and the minutes text. Otherwise only the minutes
        // are shown, without padding.
        if (hours == 0 && minutes == 0) {
            this.owner.setTimeText.setText(this.owner.context5.getText(R.string.str_PresetTime0));
        } else if (hours != 0) {
            this.owner.setTimeText.setText(String.valueOf(hours) + this.owner.context5.getText(R.string.TIMER_Hours) + minutes + this.owner.context5.getText(R.string.TIMER_Mintues));
        } else
            this.owner.setTimeText.setText(String.valueOf(minutes) + this.owner.context5.getText(R.string.TIMER_Mintues));
    }
}
