/*
 * Each row tap toggles that position's checked state in the RepeatDialog adapter;
 * ConfirmClickListener3 reads the checked set later.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.view.View;
import android.widget.AdapterView;

class ListItemClickListener implements AdapterView.OnItemClickListener {

	ListItemClickListener(
			RepeatDialog _owner)
	{
		this.owner = _owner;
	}

	final RepeatDialog owner;	
	
	@Override
	public void onItemClick(AdapterView<?> adapter, View v, int position,
			long id) {
		this.owner.adapter.toggleItem(position);
	}

}
