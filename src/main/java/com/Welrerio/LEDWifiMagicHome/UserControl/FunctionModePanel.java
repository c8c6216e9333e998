/*
 * Builds the built-in mode picker: a wheel of mode entries chosen by device type, previous and
 * next buttons, and a speed slider. The list made in loadModes backs the wheel adapter and also
 * the lookups in selectItem and getModeValue, so a wheel position is an index into items.
 * getModeValue and getSpeedValue turn the current UI state into single bytes.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.Data.ModeDataUtil;
import com.Welrerio.LEDWifiMagicHome.Model.ListValueItem;
import com.Welrerio.LEDWifiMagicHome.View.Wheel.WheelBaseAdapter;
import com.Welrerio.LEDWifiMagicHome.View.Wheel.WheelView;
import com.Welrerio.LEDWifiMagicHome.adapter.ValueWheelAdapter;

import java.util.ArrayList;

import smb.android.controls.ViewInflater;

public class FunctionModePanel extends ViewInflater {
	WheelView				wheelView;
	ImageButton				prevButton;
	ImageButton				nextButton;
	TextView				modelNameText;
	TextView				speedLabelText;
	TextView				speedValueText;
	SeekBar					speedSeekBar;
    /**
     * Filled by loadModes; entry i matches wheel position i.
     */
    ArrayList<ListValueItem> items ;

	public FunctionModePanel(Context context,int type) {
		super(context);
		inflate(R.layout.uc_mode_seletor_functions);
		bindViews();
		loadModes(type);
	}
    
    private void  loadModes(int type){
    	// Both branches replace this empty list, so the wheel always shows a list from
    	// ModeDataUtil.
    	items  = new ArrayList<ListValueItem>();
    	// Type 0x81 gets the numbered list and hides the slider, its value and its label. Every
    	// other type gets the localized list with all three shown.
    	if(type == 0x81){
    		items = ModeDataUtil.getNumberedModes(getContext());
    		speedSeekBar.setVisibility(View.GONE);
    		speedValueText.setVisibility(View.GONE);
    		speedLabelText.setVisibility(View.GONE);
    	}else{
			items = ModeDataUtil.getLocalizedModes(getContext());
			speedSeekBar.setVisibility(View.VISIBLE);
			speedValueText.setVisibility(View.VISIBLE);
			speedLabelText.setVisibility(View.VISIBLE);
    	}
    	wheelView.setVisibleItems(7);
    	WheelBaseAdapter adapter = new ValueWheelAdapter(getContext(), items);
    	adapter.setTextSize(16);
    	wheelView.setViewAdapter(adapter);    	
    }
    
    final void onValueChanged(int value,float speed){
    	
    }
    
    /**
     * idx must be a valid index into items. The label changes at once while the wheel scrolls to
     * the item with animation.
     */
    final void  selectItem(int idx){
    	String label = this.items.get(idx).label;
    	this.modelNameText.setText(label);     	
    	this.wheelView.setCurrentItem(idx, true);
    }

    final int getSpeed(){
    	return this.speedSeekBar.getProgress();
    }
    
	private void bindViews() {
		wheelView = (WheelView) getView2().findViewById(R.id.fragment_functions_pickWheelView1);
		prevButton = (ImageButton) getView2().findViewById(R.id.fragment_functions_btnPrev);
		nextButton = (ImageButton) getView2().findViewById(R.id.fragment_functions_btnNext);
		modelNameText = (TextView) getView2().findViewById(R.id.fragment_functions_tvModelName);
		speedValueText = (TextView) getView2().findViewById(R.id.fragment_functions_tvSpeedValue);
		speedLabelText = (TextView) getView2().findViewById(R.id.fragment_functions_tvSpeedLable);
		speedSeekBar = (SeekBar) getView2().findViewById(R.id.fragment_functions_seekBarSpeed);
		// The field initializer runs before the constructor body, so speedChangeListener is
		// already set when bindViews attaches it.
		speedSeekBar.setOnSeekBarChangeListener(speedChangeListener);
		wheelView.addListener(new WheelSelectListener(this));
		prevButton.setOnClickListener(new PrevClickListener(this));
		nextButton.setOnClickListener(new NextClickListener(this));
	}
	
	public byte getModeValue(){
		int pos = wheelView.getCurrentItem();
		// The cast keeps the low 8 bits, so a value of 200 becomes -56.
		return (byte)this.items.get(pos).value;
	}
	// Maps progress 0..100 to the device speed range 31..1
	public byte getSpeedValue(){
		int spd = getSpeed();
		// Example: progress 50 gives round(15.0) = 15, so 16 is returned; progress 0 gives 31 and
		// progress 100 gives 1.
		int ret = Math.round(spd/100f * 30);
		return (byte)(31 - ret);
	}
	


	/**
	 * Built with this panel as owner when the object is created; bindViews attaches it to the
	 * slider.
	 */
	SeekBar.OnSeekBarChangeListener speedChangeListener = new SeekProgressListener(this);

}
