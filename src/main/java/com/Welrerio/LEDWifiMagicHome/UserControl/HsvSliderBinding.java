/*
 * Forwards every color change from an HSVColorWheel to an HSVValueSlider through applyColor(color,
 * true), so the slider is updated from the wheel's current color. Selection events are ignored,
 * and the stored popup reference is not used in this class.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import com.Welrerio.LEDWifiMagicHome.View.HSVColorWheel;
import com.Welrerio.LEDWifiMagicHome.View.HSVValueSlider;

class HsvSliderBinding implements HSVColorWheel.ColorWheelListener {
    final ColorSelectorPopup colorPopup;
    final HSVValueSlider slider;

    HsvSliderBinding(ColorSelectorPopup colorPopup, HSVValueSlider slider) {
        this.colorPopup = colorPopup;
        this.slider = slider;
    }

    @Override
        public void onColorSelected(Integer color) {
    }

    @Override
        public void onColorChanged(Integer color) {
            slider.applyColor(color, true);
    }
}
