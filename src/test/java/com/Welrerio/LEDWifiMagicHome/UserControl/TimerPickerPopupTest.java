/*
 * Shows the clock-time popup over a plain activity and drives its minute wheel by touch rather
 * than by setting it. The anonymous subclass records the hours and minutes passed to
 * onTimeSelected in a shared array. After the drag, Confirm must report the wrapped time and close
 * the popup.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.Welrerio.LEDWifiMagicHera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The clock-time popup on a real activity: the wheels are set and dragged, Confirm reports the time. */
@RunWith(RobolectricTestRunner.class)
public class TimerPickerPopupTest {
    /** Drags a view's finger from y0 to y1 slowly (no fling). */
    public static void drag(View v, float y0, float y1) {
        // The events are spaced 1000 ms apart, so the move is slow enough not to start a fling.
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y0, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, x, y1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, x, y1, 0));
        // Runs queued work so the wheel settles before the caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void draggedMinuteWheelWrapsAndConfirmReportsTheTime() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Stays at -1 until Confirm reports, so a missing callback fails the array comparison.
        final int[] picked = {-1, -1};
        TimerPickerPopup popup = new TimerPickerPopup(activity) {
            @Override
            public void onTimeSelected(int hours, int minutes) {
                picked[0] = hours;
                picked[1] = minutes;
            }
        };
        // 58 sits near the end of the minute range so that a short drag must wrap.
        popup.setTime(7, 58);
        popup.showPopup(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();

        View minutes = popup.getView2().findViewById(R.id.uc_pop_timer_picker_wheelViewMins);
        // Treats the wheel's height as seven rows for the drag distance.
        int row = minutes.getHeight() / 7;
        // Dragging up three rows moves 58 forward three minutes past 59 to 1, and the hour stays
        // 7, which gives the expected {7, 1}.
        drag(minutes, row * 5, row * 2);
        popup.getView2().findViewById(R.id.uc_pop_timer_picker_btnConfirm).performClick();

        assertArrayEquals(new int[]{7, 1}, picked);
        // Confirm must also dismiss the popup.
        assertFalse(popup.popupWindow.isShowing());
    }
}
