/*
 * Builds a two-row grid of sixteen plain views in code and keeps their colours in an array
 * parallel to the views. setColor is the single place that writes both, repainting the swatch's
 * background. A tap finds its slot through the view's tag and opens a Color16Swatch popup that is
 * handed this view, the slot's colour and its index.
 */
package com.Welrerio.LEDWifiMagicHome.View;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The 16 colours of a custom mode as two rows of swatches; a transparent one is an empty slot.
 * While enabled, a tap on a swatch opens a colour picker for that slot.
 */
public class Color16View extends LinearLayout implements View.OnClickListener {
    /**
     * Index 0..7 is the top row, 8..15 the bottom row, left to right.
     */
    final int[] colors = new int[16];
    private final View[] swatches = new View[16];
    ColorChangeListener colorListener;

    public Color16View(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The 2dp gap on every side of each swatch, in pixels.
        int m = (int) (2 * getResources().getDisplayMetrics().density);
        for (int row = 0; row < 2; row++) {
            LinearLayout line = new LinearLayout(context);
            // Zero height with weight 1 splits the view's height equally between the two rows.
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
            for (int i = row * 8; i < row * 8 + 8; i++) {
                swatches[i] = new View(context);
                swatches[i].setTag(i);
                swatches[i].setOnClickListener(this);
                // Zero width with weight 1 gives the eight swatches of a row equal widths.
                LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
                lp.setMargins(m, m, m, m);
                line.addView(swatches[i], lp);
                // Every slot starts transparent, that is empty.
                setColor(i, Color.TRANSPARENT);
            }
        }
    }

    public int[] getColors() {
        // Returns the live array, so writes to it change the stored colours without repainting the
        // swatches.
        return colors;
    }

    public void setColor(int index, int color) {
        // An index outside 0..15 throws ArrayIndexOutOfBoundsException.
        colors[index] = color;
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        d.setStroke(1, Color.GRAY);
        swatches[index].setBackground(d);
    }

    public void setOnColorChangedListener(ColorChangeListener listener) {
        colorListener = listener;
    }

    @Override
    public void onClick(View swatch) {
        if (!isEnabled()) return;
        // The tag holds the slot index set in the constructor.
        int i = (Integer) swatch.getTag();
        new Color16Swatch(this, getContext(), colors[i], i, swatch).showPopup(swatch, Gravity.CENTER, 0, 0);
    }

    public interface ColorChangeListener {
        void onColorChanged(Integer color, int index);
    }
}
