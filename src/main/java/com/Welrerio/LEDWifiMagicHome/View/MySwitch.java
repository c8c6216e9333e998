package com.Welrerio.LEDWifiMagicHome.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * On/off switch of the timer screens.
 */
public class MySwitch extends Switch {
    /**
     * There is only the inflation constructor, so the switch is created from layouts.
     */
    public MySwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
