/*
 * Turns the days chosen in a repeat dialog into a seven-entry weekday array and stores it on the
 * timer being edited, keeping its current hour and minute, then redraws that item.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Context;

import com.Welrerio.LEDWifiMagicHome.Model.ListValueItem;
import com.Welrerio.LEDWifiMagicHome.UserControl.RepeatDialog;

import java.util.ArrayList;
import java.util.Iterator;

class TimerWeekdaysListener extends RepeatDialog {
    final TimerEditLampHolderActivity activity;

    TimerWeekdaysListener(TimerEditLampHolderActivity timerEditLampHolderActivity, Context context) {
        super(context);
        this.activity = timerEditLampHolderActivity;
    }

    @Override
    public void onItemsSelected(ArrayList<ListValueItem> selectedItems) {
        // Hour and minute are read first, so setTimeOfDayWithDays keeps the time and only replaces
        // the days.
        int i = this.activity.editItem.hour;
        int j = this.activity.editItem.minute;
        boolean[] dayArr = new boolean[7];
        Iterator it = selectedItems.iterator();
        while (it.hasNext()) {
            ListValueItem item = (ListValueItem) it.next();
            // item values are 1-based weekdays
            int k = item.value - 1;
            // Value 7 sets dayArr[6], and a value outside 1 to 7 throws
            // ArrayIndexOutOfBoundsException. Duplicates set the same entry again, and an empty
            // selection leaves all seven days false.
            dayArr[k] = true;
        }
        this.activity.editItem.setTimeOfDayWithDays(i, j, dayArr);
        this.activity.showItem(this.activity.editItem);
    }
}
