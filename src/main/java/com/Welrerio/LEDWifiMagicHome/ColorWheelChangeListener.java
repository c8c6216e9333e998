/*
 * Passes color wheel events to an RGBW wheel tab. Each event stores the picked color as the tab's
 * base color, applies the brightness slider's fraction, and shows the preview. The result is then
 * sent with the warm slider's fraction.
 */
package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHome.Common.Logger;
import com.Welrerio.LEDWifiMagicHome.View.HSVColorWheel;

import lib.color.util.ColorBlender;

class ColorWheelChangeListener implements HSVColorWheel.ColorWheelListener{
    final RgbwWheelFragment tab;

    ColorWheelChangeListener(RgbwWheelFragment tb) {
        super();
        tab = tb;
    }

    @Override
    public void onColorSelected(Integer color) {
        // Remote mode sends only from this selection callback, as one RGBW command. onColorChanged
        // still updates the preview but sends nothing remotely.
        if(tab.isRemoteControl){//remote
            float f = (float)tab.warmSeekBar.getProgress()/100f;
            float f1 = (float)tab.lightSeekBar.getProgress()/100F;
            tab.color = color;
            Logger.logDebug((new StringBuilder()).append("----colorSelected color :").append(color).toString());
            int i = ColorBlender.applyBrightness(color, f1);
            tab.showColorPreview(i);
            tab.sendRgbwColor(i, f);
        }
    }

    @Override
    public void onColorChanged(Integer color) {
        float f = (float)tab.warmSeekBar.getProgress()/100f;
        float f1 = (float)tab.lightSeekBar.getProgress()/100F;
        // The unscaled color is stored so the brightness and warm slider listeners can reapply
        // their own levels to it later.
        tab.color = color;
        Logger.logDebug((new StringBuilder()).append("----colorSelected color :").append(color).toString());
        int i = ColorBlender.applyBrightness(color, f1);
        Logger.logDebug((new StringBuilder()).append("----colorSelected c :").append(color).toString());
        tab.showColorPreview(i);
        if(!tab.isRemoteControl)
            tab.sendRgbColor(i, f);
    }
}
