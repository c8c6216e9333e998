/*
 * Opens the colour dialog on a fully saturated hue 240 at value 0.5 and taps the wheel at a point
 * worked out from its laid-out size. It then presses OK and checks that onColorSelected receives
 * hue 0 at saturation 1 and the same value 0.5.
 */
package com.Welrerio.LEDWifiMagicHome.View;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The colour dialog: a hue picked on the wheel keeps the bar's brightness, and OK reports it. */
@RunWith(RobolectricTestRunner.class)
public class ColorPickDialogTest {
    @Test
    public void okReportsThePickedHueAtTheKeptBrightness() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // One-slot array so the anonymous callback can store the colour; it stays null until OK
        // reports one.
        final Integer[] picked = {null};
        ColorPickDialog dialog = new ColorPickDialog(activity, Color.HSVToColor(new float[]{240, 1, 0.5f}),
                new ColorPickDialog.ColorCallback() {
                    public void onColorPreview(Integer color) { }
                    public void onColorSelected(Integer color) { picked[0] = color; }
                });
        dialog.show();
        // Runs posted work so the dialog is laid out and the wheel has a width and height before
        // they are read.
        shadowOf(Looper.getMainLooper()).idle();
        HSVColorWheel wheel = (HSVColorWheel) ((ViewGroup) dialog.colorPreview.getParent()).getChildAt(0);
        int pad = (int) (10 * wheel.getResources().getDisplayMetrics().density) / 2;
        // Worked example: density 1.5 gives pad = (int) 15 / 2 = 7, and a 300-pixel square wheel
        // then gives c = (300 - 14) / 2 = 143.
        int c = (Math.min(wheel.getWidth(), wheel.getHeight()) - 2 * pad) / 2;
        // Only an ACTION_UP is sent, at x 0 and y c; the assert shows the wheel takes that point
        // as hue 0 at full saturation.
        wheel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, c, 0));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Integer.valueOf(Color.HSVToColor(new float[]{0, 1, 0.5f})), picked[0]);
    }
}
