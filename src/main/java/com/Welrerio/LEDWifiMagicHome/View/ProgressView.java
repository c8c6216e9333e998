/*
 * Horizontal percentage progress bar.
 */
package com.Welrerio.LEDWifiMagicHome.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Horizontal progress bar of percentages (0..100).
 */
public class ProgressView extends ProgressBar {
    public ProgressView(Context context, AttributeSet attrs) {
        // The horizontal style is passed as the default style attribute; setMax(100) lets progress
        // be set directly in percent.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }
}
