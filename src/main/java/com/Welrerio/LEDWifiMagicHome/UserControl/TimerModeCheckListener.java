/*
 * Switches the TimerModePickerPopup2 page when its segmented control changes. The color button
 * shows the color page and the built-in button shows the mode page; any other id is ignored.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.widget.RadioGroup;

import com.Welrerio.LEDWifiMagicHera.R;

class TimerModeCheckListener implements RadioGroup.OnCheckedChangeListener{

	TimerModeCheckListener(
			TimerModePickerPopup2 _picker)
	{
		this.picker = _picker;
	}

	final TimerModePickerPopup2 picker;

	@Override
	public void onCheckedChanged(RadioGroup arg0, int arg1) {
		switch (arg1){
		case R.id.uc_pop_timermode_picker_rdbtnColor:
		  picker.showColorMode();
		  return;
		case R.id.uc_pop_timermode_picker_rdbtnBuiltIn:
		  picker.showBuiltInMode();
		  return;
		}
	}
	
}
