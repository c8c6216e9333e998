/*
 * Builds a tab set chosen by wiringType and shows the device's reported state on the tab that
 * matches that wiring. Wiring 1 gets a brightness tab and wiring 2 gets CCT, warm and cool tabs.
 * Wirings 3 to 5 get colour, function and custom tabs, with an optional brightness or CCT tab. Any
 * other wiring gets a full colour set, plus music, record and camera tabs outside remote mode.
 * onCreate queries the first address in remote mode, or loads by IP locally, and then calls
 * updateGuide.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.DeviceStateInfoBase2014;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.device.DeviceManager;
import com.Welrerio.LEDWifiMagicHome.device.command.CommandBuilder;
import com.Welrerio.LEDWifiMagicHome.command2.DeviceApi;

public class TabRGBCWBothActivity extends LEDControlTabFragmentActivityBase {

	TabRGBCWBothActivity self = this;
	
	/**
	 * The cast holds for wirings 2 and 5, whose TAB_CCT_CCT tab is a CctBulbFragment; the default
	 * tab set registers CctShortcutFragment2 under the same tag.
	 */
	private void applyCctLevels(int value,int brightness)
	{
		CctBulbFragment bf = (CctBulbFragment) getSupportFragmentManager().findFragmentByTag("TAB_CCT_CCT");
		if (bf != null) bf.setWarmCoolValues(value, brightness);
	}
	
	private void applyBrightnessLevels(int value,int effect)
	{
		BrightnessFragment bf = (BrightnessFragment)getSupportFragmentManager().findFragmentByTag("TAB_CCT_Light");
		// The larger of the two levels becomes a percentage: a value of 51 and an effect of 200
		// give 200 * 100 / 255 = 78.4, which rounds to 78.
		if (bf != null) bf.setBrightnessProgress(Math.round(((float)((value > effect) ? value : effect) * 100) / 255.0f));
	}
	
	private void applyRgbColor(int color)
	{
		RgbWheelFragment rf = (RgbWheelFragment)getSupportFragmentManager().findFragmentByTag("TAB_RGB_COLORS");
		if (rf != null) rf.setColor(color);
	}
	
	void handleDeviceState(DeviceStateInfoBase2014 deviceState)
	{
		// Wiring -1, like any value other than 1 to 5, updates no tab.
		int wiring = this.wiringType;
		if (wiring != -1) {
			if (wiring == 1) {
				// For the brightness and CCT wirings the levels come from the musicMode and timer
				// fields, each masked to 0..255.
				this.applyBrightnessLevels(deviceState.musicMode & 0xFF, deviceState.timer & 0xFF);
			} else if (wiring == 2) {
				this.applyCctLevels(deviceState.musicMode & 0xFF, deviceState.timer & 0xFF);
			} else if (wiring == 3 || wiring == 4 || wiring == 5) {
				// For RGB wirings, warmWhite, coldWhite and scene are used as the red, green and
				// blue components.
				int color = Color.rgb(deviceState.warmWhite & 0xFF, deviceState.coldWhite & 0xFF, deviceState.scene & 0xFF);
				// Wirings 4 and 5 also have a brightness or CCT tab, but only the colour wheel is
				// updated from the state.
				this.applyRgbColor(color);
			}
		}
	}
	
	private void fetchDeviceInfo(String deviceName) {
		showProgress(getString(R.string.txt_Loading));
    	new TabRGBCWBothLoadTask(self).execute(deviceName);
    }

    private void queryRemoteState()
    {
    	showProgress(getString(R.string.txt_Loading));
    	final String deviceAddress = this.deviceAddresses[0];
    	// Only the first address is queried, and the callback is given that same address.
    	DeviceApi.sendDataCommandInBackground(deviceAddress, CommandBuilder.buildQueryCommand(), 14, new TabRGBCWBothLoadCallback(self,deviceAddress));
    }
    
    private void loadLocalState()
    {
    	LedDeviceInfo deviceInfo = DeviceManager.getInstance().findByIp(this.deviceAddresses[0]);
    	if (deviceInfo != null){
    		fetchDeviceInfo(deviceInfo.getIp());
    	}
    }

	@Override
	protected void setupContent(Bundle savedInstanceState, Bundle bundle) {
		// Stored so that refreshContent can copy these extras into the timer list intent.
		args = bundle;
		int wiring = this.wiringType;

		// the wiring type decides which tabs are offered
		switch(wiring){
			case 1:{
				this.addTab(getString(R.string.TAB_Brightness), "TAB_CCT_Light", R.drawable.sel_img_tab_cct, BrightnessFragment.class, bundle);
				break;
			}
			case 2:{
				this.addTab(getString(R.string.TAB_CCT_CCT), "TAB_CCT_CCT", R.drawable.sel_img_tab_cct, CctBulbFragment.class, bundle);
				this.addTab(getString(R.string.TAB_CCT_WARM), "TAB_CCT_WARM", R.drawable.sel_img_tab_warm, WarmWhiteFragment.class, bundle);
				this.addTab(getString(R.string.TAB_CCT_COOL), "TAB_CCT_COOL", R.drawable.sel_img_tab_cw, CoolWhiteFragment.class, bundle);
				break;
			}
			case 3:
			case 4:
			case 5:{
				this.addTab(getString(R.string.TAB_RGB_COLORS), "TAB_RGB_COLORS", R.drawable.sel_img_tab_color, RgbWheelFragment.class, bundle);
				// Wiring 4 adds a brightness tab and wiring 5 a CCT tab between the colour and
				// function tabs; wiring 3 adds neither.
				if (wiring == 4) {
					this.addTab(getString(R.string.TAB_Brightness), "TAB_CCT_Light", R.drawable.sel_img_tab_cct, BrightnessFragment.class, bundle);
				} else if (wiring == 5) {
					this.addTab(getString(R.string.TAB_CCT_CCT), "TAB_CCT_CCT", R.drawable.sel_img_tab_cct, CctBulbFragment.class, bundle);
				}
				this.addTab(getString(R.string.TAB_RGB_FUNCTIONS), "TAB_RGB_FUNCTIONS", R.drawable.sel_img_tab_function, FunctionsFragment.class, bundle);
				this.addTab(getString(R.string.TAB_RGB_CUSTOMS), "TAB_RGB_CUSTOMS", R.drawable.sel_img_tab_custom, ModeListFragment.class, bundle);
				break;
			}
			// Any wiring not matched above, including -1, gets colour, CCT shortcut, function and
			// custom tabs.
			default: {
				this.addTab(getString(R.string.TAB_RGB_COLORS), "TAB_RGB_COLORS", R.drawable.sel_img_tab_color, RgbWheelFragment.class, bundle);
				this.addTab(getString(R.string.TAB_CCT_CCT), "TAB_CCT_CCT", R.drawable.sel_img_tab_cct, CctShortcutFragment2.class, bundle);
				this.addTab(getString(R.string.TAB_RGB_FUNCTIONS), "TAB_RGB_FUNCTIONS", R.drawable.sel_img_tab_function, FunctionsFragment.class, bundle);
				this.addTab(getString(R.string.TAB_RGB_CUSTOMS), "TAB_RGB_CUSTOMS", R.drawable.sel_img_tab_custom, ModeListFragment.class, bundle);
				
				// The music, microphone and camera tabs are added only when isRemoteControl is
				// false.
				if (!this.isRemoteControl)
				{
					this.addTab(getString(R.string.TAB_RGB_MUSIC), "TAB_RGB_MUSIC", R.drawable.sel_img_tab_music, MusicFragment.class, bundle);
					this.addTab(getString(R.string.TAB_RGB_MicRecord), "TAB_RGB_RECORD", R.drawable.sel_img_tab_record, RecordFragment.class, bundle);
					this.addTab(getString(R.string.TAB_RGB_Camera), "TAB_RGB_CAMERA", R.drawable.sel_img_tab_camera, CameraColorFragment.class, bundle);
				}
			}
		}
	}
	
	@Override
	protected void onPowerChanged(boolean isOn) {
		if (this.isRemoteControl)
		{
			sendPowerCommand(isOn);
		}
		else
		{
			setShowPower(isOn);
		}
	}
	
	@Override
	protected void refreshContent() {
		Intent refreshIntent = new Intent(getActivity(),TimerListActivity.class);
		refreshIntent.putExtras(args);
		getActivity().startActivity(refreshIntent);			
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (this.isRemoteControl)
		{
			queryRemoteState();
		}
		else
    	{
			loadLocalState();
		}
		
        // Runs after the state request has started, and uses the guide key TabRGBActivity rather
        // than this class's own name.
        updateGuide("TabRGBActivity");
	}
}
