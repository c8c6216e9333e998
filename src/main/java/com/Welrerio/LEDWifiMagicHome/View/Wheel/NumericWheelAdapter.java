/*
 * Maps a row index to min + index, written with the format when one is given.
 */
package com.Welrerio.LEDWifiMagicHome.View.Wheel;

import android.content.Context;

/**
 * Rows min..max, each written with an optional format (e.g. "%02d"); row i holds min + i.
 */
public class NumericWheelAdapter extends WheelBaseAdapter {
    private final int min, max;
    private final String format;

    public NumericWheelAdapter(Context context, int min, int max) {
        this(context, min, max, null);
    }

    public NumericWheelAdapter(Context context, int min, int max, String format) {
        super(context);
        this.min = min;
        this.max = max;
        this.format = format;
    }

    @Override
    public int getItemsCount() {
        // min 0 and max 59 give 60 rows.
        return max - min + 1;
    }

    @Override
    protected CharSequence getItemText(int index) {
        int value = min + index;
        // With format "%02d", index 5 from min 0 shows "05"; the format uses the default locale.
        return format != null ? String.format(format, value) : Integer.toString(value);
    }
}
