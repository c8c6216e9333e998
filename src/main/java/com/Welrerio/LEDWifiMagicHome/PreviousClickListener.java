/*
 * Steps the fragment's wheel back one item with wraparound and, unless remote control is on, sends
 * that item with the speed progress divided by 100.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

class PreviousClickListener implements View.OnClickListener {

    final FunctionsFragment owner;

    PreviousClickListener(FunctionsFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        int current = owner.wheelView.getCurrentItem();
        // Example: at item 0 with 5 items, current becomes 5, so the target is 4.
        if (current <= 0) {
            current = owner.items.size();
        }
        int target = current - 1;
        owner.showItem(target);
        float speed = owner.getSpeedProgress() / 100.0f;
        if (!owner.isRemoteControl) {
            owner.sendSpeedCommand(target, speed);
        }
    }
}
