/*
 * Gives the adapter's checked items to onItemsSelected, then closes the popup, in that order.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.view.View;

class ConfirmClickListener3 implements View.OnClickListener {

	ConfirmClickListener3(
			RepeatDialog _owner)
	{
		this.owner =  _owner;
	}

	final RepeatDialog owner;

	@Override
	public void onClick(View view) {
		this.owner.onItemsSelected(this.owner.adapter.getCheckedItems());
		if (this.owner.popup != null) {
			this.owner.popup.dismiss();
		}
	}
}
