/*
 * Checks NumericWheelAdapter's row count and labels, and that a WheelView which does not wrap
 * stops at both ends, whether it is moved by dragging or by setCurrentItem.
 */
package com.Welrerio.LEDWifiMagicHome.View.Wheel;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHome.UserControl.TimerPickerPopupTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Rows of a numeric wheel, and the ends of a wheel that does not wrap. */
@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void rowIndexGivesMinPlusIndexInTheFormat() {
        // The count is max - min + 1, so 60 here, and row 5 shows 0 + 5 through "%02d" as "05".
        NumericWheelAdapter minutes = new NumericWheelAdapter(context, 0, 59, "%02d");
        // Without a format the label is the plain number: rows 1 to 3 give a count of 3, and row 2
        // shows 1 + 2 = "3".
        NumericWheelAdapter hours = new NumericWheelAdapter(context, 1, 3);
        assertEquals(60, minutes.getCount());
        assertEquals("05", ((TextView) minutes.getView(5, null, null)).getText().toString());
        assertEquals(3, hours.getCount());
        assertEquals("3", ((TextView) hours.getView(2, null, null)).getText().toString());
    }

    @Test
    public void plainWheelStopsAtItsEnds() {
        WheelView wheel = new WheelView(context);
        wheel.setViewAdapter(new NumericWheelAdapter(context, 0, 3));
        wheel.setVisibleItems(5);
        wheel.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(250, View.MeasureSpec.EXACTLY));
        // Measuring and laying out at 100 by 250 pixels gives the wheel a height, which the drags
        // need before they can move items.
        wheel.layout(0, 0, 100, 250);
        wheel.setCurrentItem(2);
        // Each drag is long enough to run past an end of the four items; the asserts show the
        // wheel stops at 3 and then at 0 instead of wrapping.
        TimerPickerPopupTest.drag(wheel, 240, 40);
        assertEquals(3, wheel.getCurrentItem());
        TimerPickerPopupTest.drag(wheel, 10, 240);
        assertEquals(0, wheel.getCurrentItem());
        // An index past the end is clamped to the last item as well.
        wheel.setCurrentItem(9);
        assertEquals(3, wheel.getCurrentItem());
    }
}
