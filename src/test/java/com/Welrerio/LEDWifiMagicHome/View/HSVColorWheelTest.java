/*
 * Checks how two colour-wheel views turn a touch position into a colour, and how the second wheel
 * reports a neutral zone instead. Each test lays the view out at a fixed size with layOut, builds
 * MotionEvents at offsets from the centre it returns, and records what the listener is called
 * with, in order.
 */
package com.Welrerio.LEDWifiMagicHome.View;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A touch on the hue/saturation wheel: the angle gives the hue, the distance the saturation. */
@RunWith(RobolectricTestRunner.class)
public class HSVColorWheelTest {
    /** Lays the wheel out at 300 by 300 and returns its centre, inside the thumb's padding. */
    private static int layOut(View wheel) {
        // Exact 300 by 300 specs keep the size independent of any parent.
        wheel.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        wheel.layout(0, 0, 300, 300);
        // pad is 10 dp in whole pixels, halved. At a density of 1 it is 5, which gives a centre of
        // (300 - 10) / 2 = 145.
        int pad = (int) (10 * wheel.getResources().getDisplayMetrics().density) / 2;
        return (300 - 2 * pad) / 2;
    }

    @Test
    public void touchReportsTheColourUnderTheFinger() {
        HSVColorWheel wheel = new HSVColorWheel(RuntimeEnvironment.getApplication());
        int c = layOut(wheel);
        final List<Integer> changed = new ArrayList<>(), selected = new ArrayList<>();
        wheel.setListener(new HSVColorWheel.ColorWheelListener() {
            public void onColorSelected(Integer c) { selected.add(c); }
            public void onColorChanged(Integer c) { changed.add(c); }
        });
        // Down at the left edge, level with the centre, is expected to give red.
        wheel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, c, 0));
        // A move to twice the centre, the right edge, gives the opposite hue, cyan.
        wheel.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 2 * c, c, 0));
        // Up just c / 20 right of the centre (7 px when c is 145) is expected to select white.
        // Down and move reach onColorChanged, while up reaches onColorSelected.
        wheel.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, c + c / 20, c, 0));
        assertEquals(Integer.valueOf(Color.RED), changed.get(0));
        assertEquals(Integer.valueOf(Color.CYAN), changed.get(1));
        assertEquals(Integer.valueOf(Color.WHITE), selected.get(0));
    }

    @Test
    public void aPaleTouchLeftOfTheCentreSelectsTheLeftNeutralZone() {
        HSVColorWheelCopyForRyanSchutze wheel = new HSVColorWheelCopyForRyanSchutze(RuntimeEnvironment.getApplication());
        int c = layOut(wheel);
        final List<String> zones = new ArrayList<>();
        wheel.setListener(new HSVColorWheelCopyForRyanSchutze.OnColorSelectListener() {
            public void onColorSelected(int color, boolean b) { zones.add("colour"); }
            public void onLeftNeutralSelected(boolean b) { zones.add("left"); }
            public void onRightNeutralSelected(boolean b) { zones.add("right"); }
        });
        // Single up events a fifth of c left of the centre and then right of it. The listener must
        // see exactly left then right, and no colour.
        wheel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, c - c / 5, c, 0));
        wheel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, c + c / 5, c, 0));
        assertEquals(Arrays.asList("left", "right"), zones);
    }
}
