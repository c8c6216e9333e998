/*
 * Feeds color wheel changes into an RgbModePanel. The raw color becomes selectedColor, and a copy
 * adjusted to the slider's percentage updates the readout and preview and goes to onColorApplied.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import com.Welrerio.LEDWifiMagicHome.Common.Logger;
import com.Welrerio.LEDWifiMagicHome.View.HSVColorWheel;

import lib.color.util.ColorBlender;

class RgbColorListener implements HSVColorWheel.ColorWheelListener {

	RgbColorListener(
			RgbModePanel _panel)
	{
		this.panel = _panel;
	}

	final RgbModePanel panel;

	@Override
	public void onColorSelected(Integer arg0) {
		
	}

	@Override
	public void onColorChanged(Integer arg0) {
		float light = panel.brightnessSeekBar.getProgress()/100.0f;   
		
		// Stored without adjustment, so later slider moves start from the wheel color, not a
		// dimmed copy.
		panel.selectedColor = arg0;
		Logger.logDebug("----colorSelected color :"+arg0);
		int rgbValue = ColorBlender.applyBrightness(arg0, light);
		
		Logger.logDebug("----colorSelected c :"+arg0);
		
		panel.applyColor(rgbValue);
		
		panel.onColorApplied(rgbValue);		
	}
	
}
