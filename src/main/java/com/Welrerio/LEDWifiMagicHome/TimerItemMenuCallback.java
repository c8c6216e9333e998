/*
 * Carries out the action chosen for one timer. Value 1 opens an editor chosen by the timer's mode
 * byte, and value 2 asks the screen to confirm deletion. Value 3 flips the active flag, writes the
 * item back at its list position and reloads timers: by the first address in remote mode, or by
 * all addresses otherwise.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Context;

import com.Welrerio.LEDWifiMagicHome.Model.ListValueItem;
import com.Welrerio.LEDWifiMagicHome.Model.TimerDetailItem;
import com.Welrerio.LEDWifiMagicHome.UserControl.ActionSheetPopup;

class TimerItemMenuCallback extends ActionSheetPopup {
    final TimerDetailItem item;
    final int position;
    final TimerItemClickListener owner;

    TimerItemMenuCallback(TimerItemClickListener owner, Context context, TimerDetailItem item, int position) {
        super(context);
        this.owner = owner;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onItemChosen(int i, ListValueItem item) {
        if (item.value == 1) {
            byte mode = this.item.mode;
            // These two mode values open the sun mode editor with 0 or 1 as its second argument;
            // every other mode opens the plain timer editor.
            if (mode == (byte) -95) {
                this.owner.activity.openSunModeEditor(this.item, 0);
                return;
            } else if (mode == (byte) -94) {
                this.owner.activity.openSunModeEditor(this.item, 1);
                return;
            } else {
                this.owner.activity.self.openTimerEditor(this.item);
                return;
            }
        }
        if (item.value == 2) {
            this.owner.activity.confirmDelete(this.item);
        } else if (item.value == 3) {
            if (this.item.active) {
                this.item.active = false;
            } else {
                this.item.active = true;
            }

            // The position captured when the item was tapped must still be a valid index here, or
            // set throws.
            this.owner.activity.timerItems.set(this.position, this.item);
            if (this.owner.activity.isRemoteControl) {
                this.owner.activity.reloadTimers(this.owner.activity.addresses[0]);
            } else {
                this.owner.activity.loadTimers(this.owner.activity.addresses);
            }
        }
    }
}
