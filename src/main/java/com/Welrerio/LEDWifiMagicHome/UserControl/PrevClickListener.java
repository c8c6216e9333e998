/*
 * Steps FunctionModePanel's wheel back one item, wrapping from the first to the last. It then
 * reports the new item together with the current speed as a fraction.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.view.View;

class PrevClickListener implements View.OnClickListener {
    final FunctionModePanel owner;

    PrevClickListener(FunctionModePanel owner) {
        this.owner = owner;
    }

    public void onClick(View view) {
        int currentItem = this.owner.wheelView.getCurrentItem();
        // Wrap around to the last item when at the start
        int base = currentItem > 0?currentItem:this.owner.items.size();
        // With five items, item 3 goes to 2; item 0 uses base 5 and becomes 4.
        currentItem = base - 1;
        this.owner.selectItem(currentItem);
        float speed = (float)this.owner.getSpeed() / 100.0F;
        this.owner.onValueChanged(currentItem, speed);
    }
}
