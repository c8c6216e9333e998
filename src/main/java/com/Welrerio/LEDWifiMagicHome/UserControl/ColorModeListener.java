/*
 * Handles color wheel changes for an RgbwColorPopup. It stores the picked color as the new base,
 * combines it with the current brightness, and pushes the result to the preview and the levels.
 * onColorSelected does nothing.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import com.Welrerio.LEDWifiMagicHome.Common.Logger;
import com.Welrerio.LEDWifiMagicHome.View.HSVColorWheel;

import lib.color.util.ColorBlender;

class ColorModeListener implements HSVColorWheel.ColorWheelListener {

	ColorModeListener(
			RgbwColorPopup _owner)
	{
		this.owner =  _owner;
	}

	final RgbwColorPopup owner;


	@Override
	public void onColorChanged(Integer arg0) {

		
		// Both fractions are read before the resets below, so applyLevels gets the warm value from
		// before the reset.
		float warm = owner.warmSeek.getProgress()/ 100f;
		float light = owner.lightSeek.getProgress()/ 100f;
		
		owner.color = arg0;
		Logger.logDebug("----colorSelected color :"+arg0);
		int rgbValue = ColorBlender.applyBrightness(arg0, light);
		
		Logger.logDebug("----colorSelected c :"+arg0);
		
		owner.applyColor(rgbValue);
		owner.applyLevels(rgbValue, warm);
		// These modes reset the warm level after a color change
		if(this.owner.mode == 20){
			owner.warmSeek.setProgress(0);
			owner.warmValue.setText("0");
		}else if(owner.mode == 68){
			owner.warmSeek.setProgress(0);
			owner.warmValue.setText("0");
		}else if(owner.mode == 84){
			owner.warmSeek.setProgress(0);
			owner.warmValue.setText("0");
		}
		
		// The jump to 100 happens after applyLevels ran, so this change was still applied with
		// brightness 0.
		if(owner.lightSeek.getProgress() == 0){
			owner.lightSeek.setProgress(100);
			owner.lightValue.setText("100");
		}
	}

	@Override
	public void onColorSelected(Integer arg0) {
		
	}

	

	
	
	
}
