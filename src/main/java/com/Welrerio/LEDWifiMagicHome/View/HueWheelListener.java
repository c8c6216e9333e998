package com.Welrerio.LEDWifiMagicHome.View;

/**
 * Records each colour the brightness bar reports (its own drags and the hue picks passed on to it)
 * as the dialog's selected colour and shows it in the preview.
 */
class HueWheelListener implements HSVColorWheel.ColorWheelListener {
    /*OuterVar*/final ColorPickDialog colorPickDialog;
    /*OuterVar*/final ColorPickDialog.ColorCallback colorCallback;

    HueWheelListener(ColorPickDialog colorPickDialog, ColorPickDialog.ColorCallback colorCallback) {
        this.colorPickDialog = colorPickDialog;
        this.colorCallback = colorCallback;
    }

    @Override
    public void onColorSelected(Integer value) {
    }

    @Override
    public void onColorChanged(Integer value) {
        this.colorPickDialog.selectedColor = value;
        this.colorPickDialog.colorPreview.setBackgroundColor(value);
        this.colorCallback.onColorPreview(value);
    }
}
