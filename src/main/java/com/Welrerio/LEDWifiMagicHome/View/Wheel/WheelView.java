/*
 * Vertical picker: drags and flings change a pixel offset within the current row, scrollRows turns
 * that offset into whole-row steps, and onDraw paints the adapter's rows around current, shifted
 * by offset. A fling or an animated setCurrentItem drives a Scroller, and the step runnable feeds
 * its per-frame deltas into scrollRows until it ends. settle then snaps the offset to a row.
 * startMoving and settle bracket each motion with one started and one finished call to the
 * listeners.
 */
package com.Welrerio.LEDWifiMagicHome.View.Wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical scroll-picker drum: the adapter's rows, the current one centred between two lines.
 * It is dragged or flung and always comes to rest on a row; a cyclic wheel wraps around.
 */
public class WheelView extends View {
    private WheelAdapter adapter;
    /**
     * current is the centred row and offset the pixels moved past it, between -(h-1) and h-1 after
     * each scrollRows; lastY is the Scroller's previous y, so each frame applies only the new
     * distance.
     */
    private int visibleItems = 5, current, offset, lastY;
    private boolean cyclic, moving;
    private final List<WheelChangeListener> listeners = new ArrayList<WheelChangeListener>();
    private final SparseArray<View> rows = new SparseArray<View>();
    private final Paint linePaint = new Paint();
    private final Scroller scroller;
    private final GestureDetector gestures;
    /**
     * Once per animation frame it moves by the Scroller's change since the last frame and reposts
     * itself until the Scroller ends; settle may then start one more short scroll through this
     * runnable.
     */
    private final Runnable step = new Runnable() {
        public void run() {
            boolean more = scroller.computeScrollOffset();
            scrollRows(scroller.getCurrY() - lastY);
            lastY = scroller.getCurrY();
            if (more) postOnAnimation(this);
            else settle();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        linePaint.setColor(Color.rgb(0x33, 0x99, 0xdd));
        linePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                startMoving();
                scrollRows((int) dy);
                return true;
            }

            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                // The fling starts from y = 0, so lastY is reset. vy is negated so that a downward
                // fling moves towards earlier rows, the same sign onScroll uses.
                lastY = 0;
                scroller.fling(0, 0, 0, (int) -vy, 0, 0, -0x3fffffff, 0x3fffffff);
                postOnAnimation(step);
                return true;
            }
        });
    }

    public void setViewAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        rows.clear();
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public int getCurrentItem() {
        return current;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /** Animated: the drum rolls to the row (the listeners hear it stop); else it jumps there. */
    public void setCurrentItem(int index, boolean animated) {
        int n = count();
        if (n == 0) return;
        // Cyclic indices wrap, e.g. with n = 10, -1 becomes 9 and 12 becomes 2; otherwise they are
        // clamped to 0..n-1.
        index = cyclic ? (index % n + n) % n : Math.max(0, Math.min(n - 1, index));
        if (index == current && offset == 0) return;
        if (animated && rowHeight() > 0) {
            startMoving();
            lastY = 0;
            // Whole rows less the part already scrolled, e.g. current 2, offset 10, index 4, h 40:
            // 80 - 10 = 70 px, ending at current 4, offset 0. Before layout (row height 0) it
            // jumps instead.
            scroller.startScroll(0, 0, 0, (index - current) * rowHeight() - offset, 400);
            postOnAnimation(step);
        } else {
            current = index;
            offset = 0;
            invalidate();
        }
    }

    public void addListener(WheelChangeListener listener) {
        listeners.add(listener);
    }

    private int count() {
        return adapter == null ? 0 : adapter.getCount();
    }

    private int rowHeight() {
        return getHeight() / visibleItems;
    }

    private void startMoving() {
        if (moving) return;
        moving = true;
        for (WheelChangeListener l : listeners) l.onScrollingStarted(this);
    }

    /** Moves the drum by dy pixels (positive: towards later rows); a plain wheel stops at its ends. */
    private void scrollRows(int dy) {
        int n = count(), h = rowHeight();
        if (n == 0 || h == 0) return;
        offset += dy;
        // Division and remainder both round toward zero, so the remainder keeps the motion's sign:
        // h 40, current 2, offset -50 gives pos 1, offset -10.
        int pos = current + offset / h;
        offset %= h;
        if (cyclic) {
            pos = (pos % n + n) % n;
        } else if (pos <= 0 || pos >= n - 1) {
            // At a plain wheel's end a remainder pointing past it is dropped, e.g. current 0,
            // offset -30 gives offset 0, so the first row cannot be dragged down out of the
            // centre.
            if (pos <= 0 && offset < 0 || pos >= n - 1 && offset > 0) offset = 0;
            pos = Math.max(0, Math.min(n - 1, pos));
        }
        current = pos;
        invalidate();
    }

    /** Rolls to the nearest row, or, resting on one, tells the listeners the wheel stopped. */
    private void settle() {
        int h = rowHeight();
        if (offset != 0 && h > 0) {
            lastY = 0;
            // Rolls to the nearer row: with h 40, offset 25 rolls 15 px on, offset -25 rolls -15
            // px, and offset 12 rolls -12 back. When the roll ends, settle runs again with offset
            // 0 and tells the listeners.
            scroller.startScroll(0, 0, 0, Math.abs(offset) > h / 2 ? (offset > 0 ? h : -h) - offset : -offset, 200);
            postOnAnimation(step);
            return;
        }
        moving = false;
        for (WheelChangeListener l : listeners) l.onScrollingFinished(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (count() == 0) return false;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            scroller.forceFinished(true);
            removeCallbacks(step);
        }
        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
        // A drag that was not a fling ends here with a snap; a fling returns true and settles
        // through the step runnable instead.
        if (!gestures.onTouchEvent(event) && event.getActionMasked() == MotionEvent.ACTION_UP && moving) {
            settle();
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int row = (int) (40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec),
                resolveSize(row * visibleItems, heightSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = count(), h = rowHeight(), w = getWidth();
        if (n == 0 || h == 0) return;
        // half is one more than the rows on each side of the centre, e.g. 5 visible items draw k =
        // -3..3, so rows sliding in at the edges are painted.
        int top = (getHeight() - h) / 2 - offset, half = visibleItems / 2 + 1;
        for (int k = -half; k <= half; k++) {
            int index = current + k;
            if (cyclic) index = (index % n + n) % n;
            else if (index < 0 || index >= n) continue;
            View row = adapter.getView(index, rows.get(k), null);
            rows.put(k, row);
            row.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            row.layout(0, 0, w, h);
            canvas.save();
            canvas.translate(0, top + k * h);
            row.draw(canvas);
            canvas.restore();
        }
        int y = (getHeight() - h) / 2;
        canvas.drawLine(0, y, w, y, linePaint);
        canvas.drawLine(0, y + h, w, y + h, linePaint);
    }
}
