package com.Welrerio.LEDWifiMagicHome.View;

/**
 * Records a final hue pick as the dialog's selected colour and shows it in the preview.
 * Intermediate changes are ignored.
 */
class HueWheelListener implements HSVColorWheel.ColorWheelListener {
    /*OuterVar*/final ColorPickDialog colorPickDialog;
    /*OuterVar*/final ColorPickDialog.ColorCallback colorCallback;

    HueWheelListener(ColorPickDialog colorPickDialog, ColorPickDialog.ColorCallback colorCallback) {
        this.colorPickDialog = colorPickDialog;
        this.colorCallback = colorCallback;
    }

    @Override
    public void onColorChanging(Integer value) {
    }

    @Override
    public void onColorSelected(Integer value) {
        this.colorPickDialog.selectedColor = value;
        this.colorPickDialog.colorPreview.setBackgroundColor(value);
        this.colorCallback.onColorPreview(value);
    }
}
