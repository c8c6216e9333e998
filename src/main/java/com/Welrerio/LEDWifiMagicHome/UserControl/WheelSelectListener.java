/*
 * Reports a FunctionModePanel wheel choice only once scrolling settles. It selects the item the
 * wheel stopped on and passes it to onValueChanged with the current speed as a fraction, e.g.
 * speed 50 → 0.5. The start of a scroll is ignored.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import com.Welrerio.LEDWifiMagicHome.View.Wheel.WheelChangeListener;
import com.Welrerio.LEDWifiMagicHome.View.Wheel.WheelView;

class WheelSelectListener implements WheelChangeListener {
    final FunctionModePanel owner;

    WheelSelectListener(FunctionModePanel owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        int currentItem = this.owner.wheelView.getCurrentItem();
        this.owner.selectItem(currentItem);
        float speed = (float)this.owner.getSpeed() / 100.0F;
        this.owner.onValueChanged(currentItem, speed);
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
    }
}
