/*
 * Repeat dialog subclass that turns the picked weekdays into a seven-slot flag array and stores it
 * on TimerEditActivity's timer item, keeping the item's existing hour and minute, then redisplays
 * the timer.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Context;

import com.Welrerio.LEDWifiMagicHome.Model.ListValueItem;
import com.Welrerio.LEDWifiMagicHome.UserControl.RepeatDialog;

import java.util.ArrayList;
import java.util.Iterator;

class TimerWeekPickerCallback extends RepeatDialog {

    final TimerEditActivity owner;

    TimerWeekPickerCallback(TimerEditActivity timerEditActivity, Context context) {
        super(context);
        this.owner = timerEditActivity;
    }

    @Override // com.Welrerio.LEDWifiMagicHome.UserControl.RepeatDialog
    public void onItemsSelected(ArrayList<ListValueItem> arrayList) {
        int hour = this.owner.timerItem.hour;
        int minute = this.owner.timerItem.minute;
        boolean[] days = new boolean[7];
        Iterator<ListValueItem> it = arrayList.iterator();
        while (it.hasNext()) {
            // item values are 1-based weekdays
            days[it.next().value - 1] = true;
        }
        this.owner.timerItem.setTimeOfDayWithDays(hour, minute, days);
        this.owner.showTimer(this.owner.timerItem);
    }
}
