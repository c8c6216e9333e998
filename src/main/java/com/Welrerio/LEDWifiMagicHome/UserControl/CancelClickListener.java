/*
 * Closes the RepeatDialog popup without applying the selection; the null check covers a click
 * before the popup exists.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	CancelClickListener(
			RepeatDialog _owner)
	{
		this.owner =  _owner;
	}

	final RepeatDialog owner;

	@Override
	public void onClick(View view) {
		if (this.owner.popup != null) {
			this.owner.popup.dismiss();
		}
	}

}
