/*
 * Reads the rotation from a layout attribute and keeps one of only two angles.
 */
package com.Welrerio.LEDWifiMagicHome.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.Welrerio.LEDWifiMagicHome.StyleableIds;

/**
 * SeekBar that stands upright, turned 90 or 270 degrees (attr seekBarRotation) by the
 * VerticalSeekBarWrapper it is placed in.
 */
public class VerticalSeekBar extends SeekBar {
    private int rotationAngle = 90;

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.VerticalSeekBar);
        // Only 270 is taken as given; any other value, such as 180, leaves 90.
        if (a.getInteger(StyleableIds.VerticalSeekBar_seekBarRotation, 90) == 270) rotationAngle = 270;
        a.recycle();
    }

    public int getRotationAngle() {
        return rotationAngle;
    }

    /**
     * Returns true on every call.
     */
    public boolean usesViewRotation() {
        return true;
    }
}
