/*
 * Hosts a VerticalSeekBar as its first child and lays it out upright. When the child uses view
 * rotation, onMeasure measures it with width and height swapped, and onSizeChanged stretches it to
 * the wrapper's height, rotates it by 90 or -90 degrees and translates it back into the wrapper's
 * bounds. Otherwise the child keeps its width, takes the full height and is centred horizontally.
 * relayout reapplies the rotated layout at the current size.
 */
package com.Welrerio.LEDWifiMagicHome.View;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;

public class VerticalSeekBarWrapper extends FrameLayout {
    public VerticalSeekBarWrapper(Context context) {
        this(context, null);
    }

    public VerticalSeekBarWrapper(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalSeekBarWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The bar's width becomes the wrapper's height so it spans the height once turned; its height
     * wraps content (-2). Angles other than 90 and 270 return after setting the layout params,
     * without rotating.
     */
    private void layoutRotated(int w, int h) {
        float shift;
        VerticalSeekBar seekBar = getChildSeekBar();
        if (seekBar != null) {
            int angle = seekBar.getRotationAngle();
            ViewGroup.LayoutParams lp = seekBar.getLayoutParams();
            int newWidth = h;
            lp.width = newWidth;
            lp.height = -2;
            seekBar.setLayoutParams(lp);
            float rotation;
            switch (angle) {
                case 90:
                    rotation = 90.0f;
                    shift = (float) ((h / 2) - ViewCompat.getPaddingStart(seekBar));
                    break;
                case 270:
                    rotation = -90.0f;
                    shift = (float) ((h / 2) - ViewCompat.getPaddingEnd(seekBar));
                    break;
                default:
                    return;
            }
            ViewCompat.setRotation(seekBar, rotation);
            // Rotation is about the child's centre, so this moves the centre from h/2 back to w/2:
            // with w 40 and h 300 the shift is -(300 - 40) / 2 = -130.
            ViewCompat.setTranslationX((View) seekBar, (float) (-(newWidth - w) / 2));
            ViewCompat.setTranslationY((View) seekBar, shift);
        }
    }

    /**
     * Gives the bar its natural width (-2) and the full height, measures it unconstrained, then
     * pins it top-left (gravity 51 is TOP | LEFT) with a left margin that centres it: w 100 and a
     * 40 px bar give a margin of 30.
     */
    private void layoutHorizontal(int w, int h, int oldWidth, int oldHeight) {
        SeekBar seekBar = getChildSeekBar();
        if (seekBar != null) {
            LayoutParams lp = (LayoutParams) seekBar.getLayoutParams();
            lp.width = -2;
            lp.height = h;
            seekBar.setLayoutParams(lp);
            seekBar.measure(0, 0);
            lp.gravity = 51;
            lp.leftMargin = (w - seekBar.getMeasuredWidth()) / 2;
            seekBar.setLayoutParams(lp);
        }
        super.onSizeChanged(w, h, oldWidth, oldHeight);
    }

    private void onSizeChangedRotated(int w, int h, int oldw, int oldh) {
        layoutRotated(w, h);
        super.onSizeChanged(w, h, oldw, oldh);
    }

    private boolean isChildVertical() {
        VerticalSeekBar v = getChildSeekBar();
        return v != null && v.usesViewRotation();
    }

    /**
     * Only the first child counts; a missing child or one of another type gives null, which turns
     * every layout step into a no-op.
     */
    private VerticalSeekBar getChildSeekBar() {
        View v = null;
        if (getChildCount() > 0) {
            v = getChildAt(0);
        }
        return v instanceof VerticalSeekBar ? (VerticalSeekBar) v : null;
    }

    void relayout() {
        layoutRotated(getWidth(), getHeight());
    }

    /**
     * 1073741824 is MeasureSpec.EXACTLY, so a fixed width falls back to normal FrameLayout
     * measuring.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View seekBar = getChildSeekBar();
        if (seekBar == null || MeasureSpec.getMode(widthMeasureSpec) == 1073741824) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width;
        int height;
        if (isChildVertical()) {
            // Specs are passed swapped and the measured size read back swapped, because the
            // rotated child's width becomes the wrapper's height.
            seekBar.measure(heightMeasureSpec, widthMeasureSpec);
            width = seekBar.getMeasuredHeight();
            height = seekBar.getMeasuredWidth();
        } else {
            seekBar.measure(widthMeasureSpec, heightMeasureSpec);
            width = seekBar.getMeasuredWidth();
            height = seekBar.getMeasuredHeight();
        }
        setMeasuredDimension(ViewCompat.resolveSizeAndState(width, widthMeasureSpec, 0), ViewCompat.resolveSizeAndState(height, heightMeasureSpec, 0));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        // Rotated children get the rotate-and-translate layout; others are centred horizontally.
        if (isChildVertical()) {
            onSizeChangedRotated(w, h, oldW, oldH);
        } else {
            layoutHorizontal(w, h, oldW, oldH);
        }
    }
}
