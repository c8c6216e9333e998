/*
 * Drives the RgbwColorPopup brightness slider. On each user drag and again on release, it combines
 * the popup's stored base color with the slider percentage, updates the label, the preview and the
 * levels, and in modes 20, 68 and 84 sets the warm slider back to 0.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.widget.SeekBar;

import lib.color.util.ColorBlender;

class BrightnessSeekBarListener implements SeekBar.OnSeekBarChangeListener  {

	BrightnessSeekBarListener(
			RgbwColorPopup _owner)
	{
		this.owner = _owner;
	}

	final RgbwColorPopup owner;

	@Override
	public void onProgressChanged(SeekBar bar, int progress, boolean fromUser)
	{
		
		// Calls to setProgress from code arrive with fromUser false and are skipped, so setting
		// the bar from code sends no levels.
		if (fromUser){
			// The warm value is read before the reset below, so applyLevels gets the old fraction;
			// for example, progress 40 gives 0.4.
			float warm = owner.warmSeek.getProgress()/ 100f;
	        int rgbValue = ColorBlender.applyBrightness(owner.color, progress/100f);
	        owner.lightValue.setText(String.valueOf(progress));
	        owner.applyColor(rgbValue);
	        owner.applyLevels(rgbValue,warm);
	        if(owner.mode == 20){
				owner.warmSeek.setProgress(0);
				owner.warmValue.setText("0");
			}else if(owner.mode == 68){
				owner.warmSeek.setProgress(0);
				owner.warmValue.setText("0");
			}else if(owner.mode == 84){
				owner.warmSeek.setProgress(0);
				owner.warmValue.setText("0");
			}
		}
    }

	@Override
	public void onStartTrackingTouch(SeekBar arg0) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar bar) {
		// On release the work runs with no fromUser check, so the final position is applied once
		// more.
		float warm = owner.warmSeek.getProgress()/ 100f;
		float f = bar.getProgress()/ 100f;
        int bar1 = ColorBlender.applyBrightness(owner.color, f);
        owner.lightValue.setText(String.valueOf(bar.getProgress()));
        owner.applyColor(bar1);
        owner.applyLevels(bar1,warm);
        if(owner.mode == 20){
			owner.warmSeek.setProgress(0);
			owner.warmValue.setText("0");
		}else if(owner.mode == 68){
			owner.warmSeek.setProgress(0);
			owner.warmValue.setText("0");
		}else if(owner.mode == 84){
			owner.warmSeek.setProgress(0);
			owner.warmValue.setText("0");
		}
	}
	
}
