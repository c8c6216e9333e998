/*
 * Mirrors the SpeedPickerPopup slider: the label shows progress plus one while the popup stores
 * raw progress, so progress 7 shows ": 8" and stores 7. It also runs for changes made from code.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.widget.SeekBar;

class SpeedLabelChangeListener implements SeekBar.OnSeekBarChangeListener
{

	SpeedLabelChangeListener(SpeedPickerPopup _owner){
		owner =  _owner;
	}
	
	final SpeedPickerPopup	owner;	
	
	@Override
	public void onProgressChanged(SeekBar seekbar, int progress, boolean flag) {
		owner.speedValueText.setText((new StringBuilder(": ")).append(progress + 1).toString());
		owner.speed =  progress;
	}

	@Override
	public void onStartTrackingTouch(SeekBar arg0) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar arg0) {
	}	

}
