package com.Welrerio.LEDWifiMagicHome.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Read-out of a colour's three channels, e.g. "R 255   G 0   B 0"; it can be tapped.
 */
public class RGBView extends TextView {
    public RGBView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        // Shows white until the first setRgb.
        setRgb(255, 255, 255);
    }

    public void setRgb(int r, int g, int b) {
        // Values are shown as given, with no clamping to 0..255.
        setText("R " + r + "   G " + g + "   B " + b);
    }
}
