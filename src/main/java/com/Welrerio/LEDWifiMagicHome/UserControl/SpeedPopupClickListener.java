/*
 * Handles every click in SpeedPickerPopup. Each click first clears the highlight on all three
 * speed labels. A label click then highlights itself and sets speed to 1, 2 or 3. Cancel only
 * dismisses, and Confirm passes speed to onSpeedSelected before dismissing.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.view.View;

import com.Welrerio.LEDWifiMagicHera.R;

class SpeedPopupClickListener implements android.view.View.OnClickListener {

	SpeedPopupClickListener(
			SpeedPickerPopup _owner)
	{
		this.owner = _owner;
	}

	final SpeedPickerPopup owner;


	@Override
	public void onClick(View arg0) {
		// The reset runs before the switch, so a Cancel or Confirm click also clears the
		// highlighted label.
		owner.slowText.setBackgroundResource(R.drawable.sel_shape_prifileslight_tvbg);
		owner.mediumText.setBackgroundResource(R.drawable.sel_shape_prifileslight_tvbg);
		owner.quickText.setBackgroundResource(R.drawable.sel_shape_prifileslight_tvbg);
		switch(arg0.getId()){
		case R.id.uc_pop_custom_cct_profileslight_speed_tvSlow:
			owner.slowText.setBackgroundResource(R.drawable.sel_shape_prifileslight_selectebg);
			owner.speed = 1;
			return;
		case R.id.uc_pop_custom_cct_profileslight_speed_tvMedium:
			owner.mediumText.setBackgroundResource(R.drawable.sel_shape_prifileslight_selectebg);
			owner.speed = 2;
			return;
		case R.id.uc_pop_custom_cct_profileslight_speed_tvQuick:		 
			owner.quickText.setBackgroundResource(R.drawable.sel_shape_prifileslight_selectebg);
			owner.speed=3;
			return;
		case R.id.uc_pop_custom_cct_profileslight_speed_btnCancel:
			if(owner.popup != null){
				owner.popup.dismiss();
			}
			return;
		case R.id.uc_pop_custom_cct_profileslight_speed_btnConfirm:
			owner.onSpeedSelected(owner.speed);
			if(owner.popup != null){
				owner.popup.dismiss();
			}
			return; 		 
		}
	}
	
}
