/*
 * Updates TimerEditSunModeActivity's edit item when the user confirms the repeat-days dialog. The
 * selected items become seven weekday flags, which are written back with the item's existing hour
 * and minute before the activity redraws the item.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Context;

import com.Welrerio.LEDWifiMagicHome.Model.ListValueItem;
import com.Welrerio.LEDWifiMagicHome.UserControl.RepeatDialog;

import java.util.ArrayList;

class RepeatDaysSelectorHandler extends RepeatDialog{
	final TimerEditSunModeActivity activity;
	
    @Override   
    public void onItemsSelected(ArrayList<ListValueItem> items) {
    	
    	// These two values are read back and passed on unchanged, so only the day flags differ
    	// after the call.
    	int beginHour = activity.editItem.hour;
		int endHour = activity.editItem.minute;
		// item values are 1-based weekday numbers
		boolean[] days = new boolean[7];
		for (ListValueItem item : items) {
			// For example, an item with value 3 sets days[2]; a value outside 1..7 throws
			// ArrayIndexOutOfBoundsException, and a repeated value just sets the same flag again.
			days[item.value - 1] = true;
		}
		
		activity.editItem.setTimeOfDayWithDays(beginHour,endHour, days);
		activity.showItem(activity.editItem);
	}
	
    RepeatDaysSelectorHandler(TimerEditSunModeActivity paramTimerEditSunModeActivity,
			Context context) {
    	super(context);
    	activity =paramTimerEditSunModeActivity;
	}
    
    
	
}
