/*
 * Hosts the RGB picker: a color wheel, an RGB readout, a preview swatch and a brightness slider.
 * The wheel and slider listeners share selectedColor as the base and the slider percentage as its
 * brightness. Both call applyColor to refresh the readout and preview, and computeColor gives the
 * same combination on demand for the caller.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.content.Context;
import android.graphics.Color;
import android.widget.SeekBar;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.View.BorderTextView;
import com.Welrerio.LEDWifiMagicHome.View.HSVColorWheel;
import com.Welrerio.LEDWifiMagicHome.View.RGBView;

import lib.color.util.ColorBlender;

import smb.android.controls.ViewInflater;

public class RgbModePanel extends ViewInflater{

	public RgbModePanel(Context context,int deviceType) {
		super(context);
		inflate(R.layout.uc_mode_seletor_rgb);
		this.deviceType = deviceType;
		bindViews();
	}

	HSVColorWheel			colorWheel;
	RGBView					rgbView;
	BorderTextView			colorPreview;
	SeekBar					brightnessSeekBar;
	TextView				brightnessText;
	int	deviceType;
	/**
	 * Color.TRANSPARENT until the wheel reports a change, so computeColor before any pick starts
	 * from that value.
	 */
	int		selectedColor = Color.TRANSPARENT;
	
	/**
	 * Splits the packed ARGB int into channels for the readout; the preview gets the full int,
	 * alpha included.
	 */
	void  applyColor(Integer integer){
		int r = Color.red(integer);  
		int g = Color.green(integer);  
		int b = Color.blue(integer);  
		rgbView.setRgb(r, g, b);
		colorPreview.setBackgroundColor(integer);
	}

	
	final void onColorApplied(int colorValue){

	}
	
	private void bindViews(){
		colorWheel = (HSVColorWheel) getView2().findViewById(R.id.uc_mode_seletor_rgb_hSVColorWheel1);
		rgbView = (RGBView) getView2().findViewById(R.id.uc_mode_seletor_rgb_rGBView1);
		colorPreview = (BorderTextView) getView2().findViewById(R.id.uc_mode_seletor_rgb_tvColorPrivew);
		brightnessSeekBar = (SeekBar) getView2().findViewById(R.id.uc_mode_seletor_rgb_seekBarLight);
		brightnessText = (TextView) getView2().findViewById(R.id.uc_mode_seletor_rgb_tvLightValue);
		brightnessSeekBar.setOnSeekBarChangeListener(brightnessListener);
		colorWheel.setListener(new RgbColorListener(this));
	}
	
	/**
	 * The field initializer runs before the constructor body, so bindViews can attach this
	 * listener.
	 */
	SeekBar.OnSeekBarChangeListener brightnessListener = new LightSeekBarListener(this);

	public int computeColor()
	{
		// Progress 0..100 becomes a fraction; for example, 75 gives 0.75.
		float f = brightnessSeekBar.getProgress() / 100F;
		// Type 37 keeps a minimal brightness instead of zero
		if (deviceType == 37 && f == 0.0F)
		{
			f = 0.004F;
		}
		return ColorBlender.applyBrightness(selectedColor, f);
	}

}
