package com.Welrerio.LEDWifiMagicHome.View;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Ring progress bar of the router set-up screen; the same ring as StartScanProgressView.
 */
public class RoundProgressView extends StartScanProgressView {
    /**
     * All drawing is inherited; only the type is different.
     */
    public RoundProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
