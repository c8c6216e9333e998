/*
 * Restyles its radio buttons once inflation finishes. Each one gets a state list background built
 * by segment and a matching text colour: filled with TINT and white text when checked, white with
 * TINT text otherwise.
 */
package com.Welrerio.LEDWifiMagicHome.View;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * Segmented control: a RadioGroup whose radio buttons are drawn as joined segments, rounded at
 * the outer ends, the checked one filled.
 */
public class SegmentedRadioGroup extends RadioGroup {
    /**
     * The shared tint of fills, text and outlines.
     */
    static final int TINT = Color.rgb(0x33, 0x99, 0xdd);

    public SegmentedRadioGroup(Context context) {
        super(context);
    }

    public SegmentedRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // A 6dp corner radius, for example 12px at density 2.
        float r = 6 * getResources().getDisplayMetrics().density;
        int n = getChildCount();
        for (int i = 0; i < n; i++) {
            if (!(getChildAt(i) instanceof RadioButton)) continue;
            RadioButton b = (RadioButton) getChildAt(i);
            // i and n count every child, so the first and last children decide which corners are
            // rounded; a single button rounds all four.
            float left = i == 0 ? r : 0, right = i == n - 1 ? r : 0;
            // Pairs of x and y radii in the order top-left, top-right, bottom-right, bottom-left.
            float[] radii = {left, left, right, right, right, right, left, left};
            StateListDrawable bg = new StateListDrawable();
            bg.addState(new int[]{android.R.attr.state_checked}, segment(radii, TINT));
            // The empty state set matches everything, so it must come after the checked state.
            bg.addState(new int[0], segment(radii, Color.WHITE));
            b.setBackground(bg);
            b.setButtonDrawable(null);
            b.setGravity(Gravity.CENTER);
            // The state lists are matched in order: checked gives white, any other state TINT.
            b.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_checked}, {}}, new int[]{Color.WHITE, TINT}));
        }
    }

    private GradientDrawable segment(float[] radii, int fill) {
        GradientDrawable d = new GradientDrawable();
        d.setCornerRadii(radii);
        d.setColor(fill);
        // The 1dp outline width is truncated to whole pixels.
        d.setStroke((int) getResources().getDisplayMetrics().density, TINT);
        return d;
    }
}
