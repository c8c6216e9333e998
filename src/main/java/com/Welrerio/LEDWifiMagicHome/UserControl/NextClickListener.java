/*
 * Steps FunctionModePanel's wheel to the next item, wrapping from the last back to the first. It
 * then reports the new item together with the current speed.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.view.View;

class NextClickListener implements View.OnClickListener {
    final FunctionModePanel owner;

    NextClickListener(FunctionModePanel owner) {
        this.owner = owner;
    }

    public void onClick(View view) {
        int currentItem = this.owner.wheelView.getCurrentItem();
        int nextItem;
        // Wrap around to the first item after the last one
        if(currentItem < this.owner.items.size() - 1) {
            nextItem = currentItem + 1;
        } else {
            nextItem = 0;
        }

        // Example with five items: item 2 goes to 3, and item 4 wraps to 0.
        this.owner.selectItem(nextItem);
        // getSpeed is divided by 100 to give a fraction, e.g. 60 → 0.6.
        float speed = (float)this.owner.getSpeed() / 100.0F;
        this.owner.onValueChanged(nextItem, speed);
    }
}
