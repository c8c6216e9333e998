/*
 * Applies the RgbModePanel brightness slider to the panel's selectedColor. It runs on each user
 * drag and again on release, updating the percentage label, the RGB readout and preview, and
 * calling onColorApplied.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.widget.SeekBar;

import lib.color.util.ColorBlender;

class LightSeekBarListener implements SeekBar.OnSeekBarChangeListener {

	LightSeekBarListener(
			RgbModePanel _owner)
	{
		this.owner =  _owner;
	}

	final RgbModePanel owner;

	@Override
	public void onProgressChanged(SeekBar bar, int progress, boolean fromUser)
	{
		
		// Changes made from code arrive with fromUser false and skip this update; release has no
		// such check.
		if (fromUser){
	        int rgbValue = ColorBlender.applyBrightness(owner.selectedColor, progress/100f);
	        owner.brightnessText.setText(String.valueOf(progress));
	        owner.applyColor(rgbValue);
	        owner.onColorApplied(rgbValue);
		}
    }

	@Override
	public void onStartTrackingTouch(SeekBar arg0) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar bar) {
		float f = bar.getProgress()/ 100f;
        int bar1 = ColorBlender.applyBrightness(owner.selectedColor, f);
        owner.brightnessText.setText(String.valueOf(bar.getProgress()));
        owner.applyColor(bar1);
        owner.onColorApplied(bar1);
	}
}
