/*
 * Draws a stroked rectangle just inside the view's bounds, on top of whatever TextView draws. The
 * border colour comes from the layout attribute, and the stroke width is fixed in dp.
 */
package com.Welrerio.LEDWifiMagicHome.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHome.StyleableIds;

/**
 * Colour swatch: a TextView whose background shows a colour, framed by a border (attr BorderColor).
 */
public class BorderTextView extends TextView {
    private final Paint border = new Paint();

    public BorderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.BorderTextView);
        // Gray is used when the layout does not set BorderColor.
        border.setColor(a.getColor(StyleableIds.BorderTextView_BorderColor, Color.GRAY));
        a.recycle();
        border.setStyle(Paint.Style.STROKE);
        // 2dp converted to pixels, for example 4px at density 2.
        border.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by half the stroke keeps the whole line inside the view; a 4px stroke on a
        // 100px view runs from 2 to 98.
        float s = border.getStrokeWidth() / 2;
        canvas.drawRect(s, s, getWidth() - s, getHeight() - s, border);
    }
}
