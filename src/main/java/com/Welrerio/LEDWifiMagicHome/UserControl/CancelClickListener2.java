/*
 * Closes the CctProfilePopup2 window without calling onConfirm; nothing happens while the popup
 * field is still null.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.view.View;

class CancelClickListener2 implements View.OnClickListener {
	CancelClickListener2(
			CctProfilePopup2 _owner)
	{
		this.owner =  _owner;
	}

	final CctProfilePopup2 owner;

	@Override
	public void onClick(View view) {
		if (this.owner.popup != null) {
			this.owner.popup.dismiss();
		}
	}

}
