/*
 * Handles the brightness slider of an RGBW wheel tab. It applies the slider's percentage as
 * brightness to the tab's base color, then shows the value and the preview. It sends the result
 * together with the warm slider's fraction.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.widget.SeekBar;

import lib.color.util.ColorBlender;

class BrightnessSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final RgbwWheelFragment tab;

    BrightnessSeekBarListener(RgbwWheelFragment tb) {
        super();
        tab = tb;
    }

    @Override
    public void onProgressChanged(SeekBar seekbar, int i, boolean flag)
    {
        // Colors stream only for user drags, and only in local mode. Remote mode sends once, on
        // release.
        if(flag)
        {
            float f = (float)tab.warmSeekBar.getProgress() / 100F;
            int j = ColorBlender.applyBrightness(tab.color, (float)i / 100F);
            tab.lightValueView.setText((new StringBuilder()).append(i).toString());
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
        float f1 = (float)seekbar.getProgress() / 100F;
        // Example: progress 50 gives the factor 0.5, which is applied to the stored base color.
        int i = ColorBlender.applyBrightness(tab.color, f1);
        tab.lightValueView.setText((new StringBuilder()).append(seekbar.getProgress()).toString());
        tab.showColorPreview(i);
        if(!tab.isRemoteControl)
            tab.sendRgbColor(i, f);
        else
            tab.sendRgbwColor(i, f);
    }
}
