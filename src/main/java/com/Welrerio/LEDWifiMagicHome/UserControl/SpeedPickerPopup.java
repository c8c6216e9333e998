/*
 * Abstract popup for picking a pattern speed, shown full screen over a dimmed backdrop. The mode
 * passed in picks the layout. Mode 11 shows three labels for speeds 1, 2 and 3, with the chosen
 * one highlighted; other modes show a slider whose raw progress is the speed. The speed field is
 * shared: SpeedLabelChangeListener and SpeedPopupClickListener write it, and on confirm it goes to
 * the subclass's onSpeedSelected.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHera.R;

import smb.android.controls.ViewInflater;

public abstract class SpeedPickerPopup extends ViewInflater{
	
	PopupWindow popup;
	Context context3;
	/**
	 * Holds 1..3 in the three-choice layout, or the raw slider progress otherwise.
	 */
	int speed = 0;
	TextView patternText;
	TextView slowText;
	TextView mediumText;
	TextView quickText;
	private View welcomeLayout;
	private View jubilantLayout;
	TextView speedValueText;
	private SeekBar speedSeekBar;
	View anchorView;

	/**
	 * bindViews must run before the branches below, since they use the views it looks up; the
	 * speed argument is the value to start from.
	 */
	public SpeedPickerPopup(Context context,int deviceType,int speed,int mode) {
		super(context);
		this.context3 = context;
		inflate(R.layout.uc_pop_custom_cct_profileslight_speed);
		bindViews();
		// Mode 11 picks from three fixed speeds, the others use the seek bar
		if(mode == 11){
			patternText.setText(this.context3.getText(R.string.TaB_CCT_welcome));
			welcomeLayout.setVisibility(View.VISIBLE);
			jubilantLayout.setVisibility(View.GONE);
			if(speed == 1){
				this.speed = speed;
				slowText.setBackgroundResource(R.drawable.sel_shape_prifileslight_selectebg);
			}else if(speed == 2){
				this.speed = speed;
				mediumText.setBackgroundResource(R.drawable.sel_shape_prifileslight_selectebg);
			}else if(speed == 3){
				this.speed = speed;
				quickText.setBackgroundResource(R.drawable.sel_shape_prifileslight_selectebg);
			}else{
				this.speed = 2;
				mediumText.setBackgroundResource(R.drawable.sel_shape_prifileslight_selectebg);
			}
		}else{
			// A speed of -1 becomes 7, so the slider starts at 7 and the label shows ": 8".
			if(speed == -1){
				speed=7;
			}			
			this.speed = speed;
			// setProgress fires the slider listener only when the progress changes, so the field
			// and label are also set directly on the next line.
			speedSeekBar.setProgress(this.speed);
			speedValueText.setText((new StringBuilder(": ")).append(this.speed + 1).toString());

			// Modes 12 and 13 differ only in the title; any other mode keeps the title and
			// visibility from the inflated layout.
			if(mode == 12){
				patternText.setText(this.context3.getText(R.string.TaB_CCT_jubilant));
				welcomeLayout.setVisibility(View.GONE);
				jubilantLayout.setVisibility(View.VISIBLE);
			}
			
			if(mode == 13){
				patternText.setText(this.context3.getText(R.string.TaB_CCT_recreation));
				welcomeLayout.setVisibility(View.GONE);
				jubilantLayout.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * Called by SpeedPopupClickListener on confirm with the current speed, before the popup is
	 * dismissed.
	 */
	public abstract void onSpeedSelected(int speed);
	
	private void bindViews(){
		// One listener serves both buttons and the three speed labels and tells them apart by view
		// id.
		getView2().findViewById(R.id.uc_pop_custom_cct_profileslight_speed_btnConfirm).setOnClickListener(clickListener);
		getView2().findViewById(R.id.uc_pop_custom_cct_profileslight_speed_btnCancel).setOnClickListener(clickListener);
		welcomeLayout = getView2().findViewById(R.id.uc_pop_custom_cct_profileslight_speed_layoutWelcome);
		jubilantLayout=getView2().findViewById(R.id.uc_pop_custom_cct_profileslight_speed_layoutJubilant);
		patternText = (TextView) getView2().findViewById(R.id.uc_pop_custom_cct_profileslight_speed_tvPattern);
		slowText = (TextView) getView2().findViewById(R.id.uc_pop_custom_cct_profileslight_speed_tvSlow);
		mediumText = (TextView) getView2().findViewById(R.id.uc_pop_custom_cct_profileslight_speed_tvMedium);
		quickText = (TextView) getView2().findViewById(R.id.uc_pop_custom_cct_profileslight_speed_tvQuick);
		
		speedValueText = (TextView) getView2().findViewById(R.id.uc_pop_custom_cct_profileslight_speed_tvSebChange);
		speedSeekBar = (SeekBar) getView2().findViewById(R.id.uc_pop_custom_cct_profileslight_speed_seekbar);
		
		slowText.setOnClickListener(clickListener);
		mediumText.setOnClickListener(clickListener);
		quickText.setOnClickListener(clickListener);
		
		speedSeekBar.setOnSeekBarChangeListener(new SpeedLabelChangeListener(this));
	}
	
	public void show(View anchor,int gravity,int x,int y){
		this.anchorView =  anchor;
		// Each call creates a new window and stores it in popup, so the buttons dismiss only the
		// latest one.
		this.popup = new PopupWindow(getView2(), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		this.popup.setBackgroundDrawable(new ColorDrawable(Color.argb(200, 100, 100, 100)));
		this.popup.setOutsideTouchable(false); 
		this.popup.setFocusable(true); 
		this.popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE); 
		this.popup.showAtLocation(anchor, gravity, x, y);
	}
	
	/**
	 * The field initializer runs before the constructor body, so bindViews finds this listener
	 * already set.
	 */
	private View.OnClickListener clickListener = new SpeedPopupClickListener(this);
}
