/*
 * Handles slider changes for an RGBW wheel tab by reading the tab's warm and brightness sliders,
 * not the seekbar passed in. It reapplies brightness to the base color, shows the warm value and
 * the preview, and sends the color with the warm fraction.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.widget.SeekBar;

import lib.color.util.ColorBlender;

class SaturationSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final RgbwWheelFragment tab;

    SaturationSeekBarListener(RgbwWheelFragment tb) {
        super();
        tab = tb;
    }

    @Override
    public void onProgressChanged(SeekBar seekbar, int i, boolean flag)
    {
        // Live sends happen only for user drags in local mode. Remote mode sends once, on release,
        // as RGBW.
        if(flag)
        {
            float f = (float)tab.warmSeekBar.getProgress() / 100F;
            float f1 = (float)tab.lightSeekBar.getProgress() / 100F;
            int j = ColorBlender.applyBrightness(tab.color, f1);
            tab.warmValueView.setText((new StringBuilder()).append(tab.warmSeekBar.getProgress()).toString());
            tab.showColorPreview(j);
            if(!tab.isRemoteControl)
                tab.sendRgbColor(j, f);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekbar)
    {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekbar)
    {
        float f = (float)tab.warmSeekBar.getProgress() / 100F;
        float f1 = (float)tab.lightSeekBar.getProgress() / 100F;
        // Example: brightness 80 and warm 30 give 0.8 and 0.3. The color gets 0.8, and 0.3 is sent
        // with it.
        int i = ColorBlender.applyBrightness(tab.color, f1);
        tab.warmValueView.setText((new StringBuilder()).append(tab.warmSeekBar.getProgress()).toString());
        tab.showColorPreview(i);
        if(!tab.isRemoteControl)
            tab.sendRgbColor(i, f);
        else
            tab.sendRgbwColor(i, f);
    }
}
