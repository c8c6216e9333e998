/*
 * Time picker tied to a CctProfilePopup. When a time is chosen, it stores hours and minutes in the
 * owner, where TimerSaveClickListener combines them into a total, and rewrites the owner's time
 * label.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.content.Context;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHera.R;

class TimerLabelUpdater extends TimePickerPopup {
    final CctProfilePopup owner;

    TimerLabelUpdater(CctProfilePopup owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void onTimeSelected(int hours, int mins) {
        this.owner.hours = hours;
        this.owner.minutes = mins;
        // A zero duration shows a dedicated preset string, and under an hour only minutes appear.
        // For example, 1 h 5 min shows "1" + hours text + "5" + minutes text.
        if (hours == 0 && mins == 0) {
            this.owner.timeLabel.setText(this.owner.context.getText(R.string.str_PresetTime0));
        } else if (hours == 0) {
            this.owner.timeLabel.setText(String.valueOf(mins) + this.owner.context.getText(R.string.TIMER_Mintues));
        } else {
            this.owner.timeLabel.setText(String.valueOf(hours) + this.owner.context.getText(R.string.TIMER_Hours) + mins + this.owner.context.getText(R.string.TIMER_Mintues));
        }
    }
}
