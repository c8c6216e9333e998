/*
 * Builds the colour dialog's content in code: a vertical layout holding the hue/saturation wheel,
 * the brightness slider and a preview strip, each as wide as the dialog. The constructor seeds all
 * three with the starting colour and gives each control a listener that receives this dialog and
 * the callback. All three buttons share one listener that receives this dialog.
 */
package com.Welrerio.LEDWifiMagicHome.View;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.Welrerio.LEDWifiMagicHera.R;

/**
 * Colour dialog: a hue/saturation wheel, a brightness bar under it and a swatch of the colour so
 * far. OK reports the colour, Reset reports -1, Cancel reports nothing.
 */
public class ColorPickDialog extends AlertDialog {
    final ColorCallback callback;
    /**
     * Starts as the colour passed in.
     */
    Integer selectedColor;
    final View colorPreview;
    final HSVValueSlider brightnessWheel;

    public ColorPickDialog(Context context, int color, ColorCallback callback) {
        super(context);
        this.callback = callback;
        this.selectedColor = color;
        // pad is 12dp in pixels and also the unit for the heights below: at density 2, pad is
        // 24px, the wheel 480px tall, the slider and preview 72px each.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(pad, pad, pad, pad);
        HSVColorWheel wheel = new HSVColorWheel(context);
        wheel.setColor(color);
        brightnessWheel = new HSVValueSlider(context);
        colorPreview = new View(context);
        colorPreview.setBackgroundColor(color);
        // -1 is MATCH_PARENT, so each row fills the dialog's width.
        layout.addView(wheel, new LinearLayout.LayoutParams(-1, pad * 20));
        layout.addView(brightnessWheel, new LinearLayout.LayoutParams(-1, pad * 3));
        layout.addView(colorPreview, new LinearLayout.LayoutParams(-1, pad * 3));
        wheel.setListener(new BrightnessWheelListener(this, callback));
        // The slider is seeded with the starting colour before its listener is attached.
        brightnessWheel.applyColor(color, false);
        brightnessWheel.setListener(new HueWheelListener(this, callback));
        setView(layout);
        DialogButtonListener buttons = new DialogButtonListener(this);
        setButton(BUTTON_POSITIVE, context.getText(android.R.string.ok), buttons);
        setButton(BUTTON_NEUTRAL, context.getText(R.string.str_Reset), buttons);
        setButton(BUTTON_NEGATIVE, context.getText(android.R.string.cancel), buttons);
    }

    public interface ColorCallback {
        void onColorPreview(Integer color);
        void onColorSelected(Integer color);
    }
}
