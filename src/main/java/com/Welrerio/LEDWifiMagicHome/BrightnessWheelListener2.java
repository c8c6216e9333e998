/*
 * When a wheel scroll ends, shows the chosen item on FunctionsFragment and sends it together with
 * the current speed; the start of a scroll is ignored.
 */
package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHome.View.Wheel.WheelChangeListener;
import com.Welrerio.LEDWifiMagicHome.View.Wheel.WheelView;

class BrightnessWheelListener2 implements WheelChangeListener {

    final FunctionsFragment owner;

    BrightnessWheelListener2(FunctionsFragment fragment) {
        this.owner = fragment;
    }
    @Override
    public void onScrollingStarted(WheelView wheel) {
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        int index = this.owner.wheelView.getCurrentItem();
        this.owner.showItem(index);
        float speed = ((float) this.owner.getSpeedProgress()) / 100f;
        if (!this.owner.isRemoteControl) {
            this.owner.sendSpeedCommand(index, speed);
        } else {
            this.owner.sendDirectCommand(index, speed);
        }
    }

}
