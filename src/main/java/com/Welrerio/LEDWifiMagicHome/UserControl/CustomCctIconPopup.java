/*
 * Inflates a chooser with two buttons and shows it as a full-screen, focusable popup window over a
 * translucent gray backdrop. Each button forwards to the caller's SlotListener through its own
 * listener class. Both listeners receive this object, so they can reach the popup field.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.CctProfilesFragment.SlotListener;

import smb.android.controls.ViewInflater;

public class CustomCctIconPopup extends ViewInflater{
	
	/**
	 * Null until show runs; a new window replaces it on each call.
	 */
	PopupWindow popup;

	public CustomCctIconPopup(Context context,SlotListener listener) {
		super(context);
		inflate(R.layout.uc_pop_custom_cct_icon);
		getView2().findViewById(R.id.uc_pop_custom_cct_icon_gallery).setOnClickListener(new ConfirmCallbackClickListener(this,listener));
		getView2().findViewById(R.id.uc_pop_custom_cct_icon_camera).setOnClickListener(new CancelCallbackClickListener(this,listener));
	}
	
	public void show(View anchor,int gravity,int x,int y){
		this.popup = new PopupWindow(getView2(), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		// Alpha 200 of 255 dims the screen behind the chooser.
		this.popup.setBackgroundDrawable(new ColorDrawable(Color.argb(200, 100, 100, 100)));
		// Touches outside the content do not close the window.
		this.popup.setOutsideTouchable(false); 
		this.popup.setFocusable(true); 
		this.popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE); 
		this.popup.showAtLocation(anchor, gravity, x, y);
	}
}
