package com.Welrerio.LEDWifiMagicHome.View;

/**
 * Updates only on a final selection; intermediate onColorChanged values are ignored. The
 * brightness wheel is refreshed before the callback hears the preview.
 */
class BrightnessWheelListener implements HSVColorWheel.ColorWheelListener {
    /*OuterVar*/final ColorPickDialog colorPickDialog;
    /*OuterVar*/final ColorPickDialog.ColorCallback colorCallback;

    BrightnessWheelListener(ColorPickDialog colorPickDialog, ColorPickDialog.ColorCallback colorCallback) {
        this.colorPickDialog = colorPickDialog;
        this.colorCallback = colorCallback;
    }

    @Override
    public void onColorChanged(Integer value) {
    }

    @Override
    public void onColorSelected(Integer value) {
        this.colorPickDialog.brightnessWheel.applyColor(value, true);
        this.colorCallback.onColorPreview(value);
    }
}
