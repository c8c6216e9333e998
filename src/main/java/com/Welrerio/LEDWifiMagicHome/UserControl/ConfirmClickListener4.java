/*
 * Reads the CctProfilePopup2 sliders, passes them to onConfirm, and then closes the popup.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.view.View;

class ConfirmClickListener4 implements View.OnClickListener {

	ConfirmClickListener4(
			CctProfilePopup2 _owner)
	{
		this.owner =  _owner;
	}

	final CctProfilePopup2 owner;



	@Override
	public void onClick(View view) {
		int warm = owner.warmSeek.getProgress();
		// Cool is the complement of warm, so the two always sum to 100; for example, warm 30 gives
		// cool 70.
		int cool = 100 - owner.warmSeek.getProgress();
		int alpha  = owner.luminanceSeek.getProgress();
		owner.onConfirm(warm, cool, alpha);		
		if (owner.popup != null) {
			owner.popup.dismiss();
		}
	}
}
