/*
 * Abstract timer action picker with two pages in a ViewFlipper: an RgbwColorPopup at index 0 and a
 * FunctionModePanel at index 1, switched by a segmented control. The constructor stores the device
 * type before initViews because both panels are built from it, then opens on the color page.
 * Cancel and confirm go to separate listener classes that receive this popup. A subclass supplies
 * applyTimer.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.View.SegmentedRadioGroup;

import smb.android.controls.ViewInflater;

public abstract class TimerModePickerPopup2 extends ViewInflater{

	public TimerModePickerPopup2(Context context,int deviceType,int protocolType) {
		super(context);
		inflate(R.layout.uc_pop_timermode_picker);
		// Must be set before initViews, which passes type to both panels; before that assignment
		// it is still 0.
		this.type = deviceType;
		this.protocolType = protocolType;
		initViews();
		showColorMode();
	}


	Button					cancelButton;
	Button					confirmButton;
	TextView				titleText;
	ViewFlipper				modeFlipper;
	SegmentedRadioGroup		modeSegment;
	RgbwColorPopup			colorPanel;
	FunctionModePanel		functionPanel;
	int type;
	int protocolType;
	PopupWindow				popup;	

	public abstract void applyTimer(byte r,byte g,byte b,byte w,byte avg);

	final void  showBuiltInMode(){
		// Index 1 is the function panel because initViews adds it second.
		this.modeFlipper.setDisplayedChild(1);
		this.modeSegment.check(R.id.uc_pop_timermode_picker_rdbtnBuiltIn);
	}
	final void showColorMode(){
		this.modeFlipper.setDisplayedChild(0);
		this.modeSegment.check(R.id.uc_pop_timermode_picker_rdbtnColor);
	}
	
	private void  initViews(){
		cancelButton = (Button) getView2().findViewById(R.id.uc_pop_timermode_picker_btnCancel);
		confirmButton = (Button) getView2().findViewById(R.id.uc_pop_timermode_picker_btnConfirm);
		titleText = (TextView) getView2().findViewById(R.id.uc_pop_timermode_picker_tvTitle);
		modeFlipper = (ViewFlipper) getView2().findViewById(R.id.uc_pop_timermode_picker_viewFlipper);
		modeSegment = (SegmentedRadioGroup) getView2().findViewById(R.id.uc_pop_timermode_picker_segment_Group);
		cancelButton.setOnClickListener(new DismissClickListener(this));
		confirmButton.setOnClickListener(new ColorModeConfirmListener(this));
		colorPanel = new RgbwColorPopup(getContext(),type);
		// The order of addView sets the flipper indexes that showColorMode and showBuiltInMode
		// depend on.
		modeFlipper.addView(colorPanel.getView2());
		functionPanel = new FunctionModePanel(getContext(),type);
		modeFlipper.addView(functionPanel.getView2());
		
		// Attached last, after both pages exist, so a page switch always finds them.
		modeSegment.setOnCheckedChangeListener(new TimerModeCheckListener(this));
	}
	
	public void show(View anchor,int gravity,int x,int y){
		// Each call replaces popup with a new window. Its full-screen size and alpha-200 gray
		// background cover the screen behind.
		this.popup = new PopupWindow(getView2(), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		this.popup.setBackgroundDrawable(new ColorDrawable(Color.argb(200, 100, 100, 100)));
		this.popup.setOutsideTouchable(false);  	
		this.popup.setFocusable(true);	  	
		this.popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		this.popup.showAtLocation(anchor, gravity, x, y);    
	}

	/**
	 * titleText is bound in initViews during construction, so this works any time after the object
	 * exists.
	 */
	public void setTitle(String title){
		this.titleText.setText(title);
	}



}
