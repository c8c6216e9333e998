/*
 * Shows an action sheet for a tapped timer with edit, delete and enable or disable entries. The
 * tapped item and its position go to TimerItemMenuCallback, which carries out the chosen action.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;
import android.widget.AdapterView;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.Model.ListValueItem;
import com.Welrerio.LEDWifiMagicHome.Model.TimerDetailItem;
import com.Welrerio.LEDWifiMagicHome.UserControl.ActionSheetPopup;

import java.util.ArrayList;

class TimerItemClickListener implements AdapterView.OnItemClickListener {
    final TimerListActivity activity;

    TimerItemClickListener(TimerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        TimerDetailItem item = this.activity.timerAdapter.getItem(i);
        ArrayList<ListValueItem> list = new ArrayList<ListValueItem>();
        list.add(new ListValueItem(1, this.activity.getString(R.string.TIMER_Item_Edit)));
        list.add(new ListValueItem(2, this.activity.getString(R.string.TIMER_Item_Delete)));
        // The third entry keeps value 3 either way; only its label follows the timer's current
        // active flag, which the callback then toggles.
        if (item.active) {
            list.add(new ListValueItem(3, this.activity.getString(R.string.editTimer_Disable)));
        } else {
            list.add(new ListValueItem(3, this.activity.getString(R.string.editTimer_Enable)));
        }

        // The position is captured now, so the list must not change before the user picks an
        // entry.
        ActionSheetPopup popup = new TimerItemMenuCallback(this, this.activity.self, item, i);
        popup.setItems(list);
        popup.showPopup(this.activity.rootLayout);
    }
}
