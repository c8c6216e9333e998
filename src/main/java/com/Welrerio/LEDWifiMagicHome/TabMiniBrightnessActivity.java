/*
 * Shows a brightness tab and a dynamic-effect tab, and keeps the latest brightness state for them.
 * onCreate sends a query to the first address in remote mode. In local mode it looks the address
 * up and starts BrightnessLoadTask when protocolType is 2 and LoadStateTask otherwise, showing a
 * loading indicator either way. updateBrightness stores the state in brightnessInfo, where
 * setupTabScroll reads it later, and pushes the effect as a percentage to the brightness tab. A
 * power change reaches the device only in remote mode.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Intent;
import android.os.Bundle;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.BrightnessDeviceStateInfo2013;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.DeviceStateInfoBase2014;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.device.DeviceManager;
import com.Welrerio.LEDWifiMagicHome.device.command.CommandBuilder;
import com.Welrerio.LEDWifiMagicHome.command2.DeviceApi;

public class TabMiniBrightnessActivity extends LEDControlTabFragmentActivityBase {

	/**
	 * Last state given to updateBrightness; null until that method has run.
	 */
	BrightnessDeviceStateInfo2013 brightnessInfo;
	TabMiniBrightnessActivity self = this;
	
	protected void fetchDeviceInfo(String deviceName) {
		showProgress(getString(R.string.txt_Loading));
    	new BrightnessLoadTask(self).execute(deviceName);
    }
	
	private void loadDeviceBrightness(String deviceName)
	{
		showProgress(getString(R.string.txt_Loading));
		new LoadStateTask(self).execute(deviceName);
	}
	
	void handleDeviceState(DeviceStateInfoBase2014 deviceState)
	{
		// The mask keeps the low eight bits, so each level lies in 0..255 and a raw -1 becomes
		// 255.
		int brightness1 = deviceState.warmWhite & 0xFF;
		int brightness2 = deviceState.coldWhite & 0xFF;
		this.applyBrightness(brightness1, brightness2);
	}
	
	private void applyBrightness(int brightness1,int brightness2)
	{
			
	}
	
	private void queryRemoteState()
    {	
    	showProgress(getString(R.string.txt_Loading));
    	final String deviceAddress = this.deviceAddresses[0];
    	DeviceApi.sendDataCommandInBackground(deviceAddress, CommandBuilder.buildQueryCommand(), 14, new BrightnessLoadCallback(self,deviceAddress));
    }
	
	private void loadLocalState()
    {
    	LedDeviceInfo deviceInfo = DeviceManager.getInstance().findByIp(this.deviceAddresses[0]);
    	if (deviceInfo != null){
    		// Protocol type 2 is loaded with BrightnessLoadTask, and every other value with
    		// LoadStateTask.
    		if (this.protocolType == 2)
    			fetchDeviceInfo(deviceInfo.getIp());
    		else
    			loadDeviceBrightness(deviceInfo.getIp());
    	}
    }
	
	@Override
	protected void setupContent(Bundle savedInstanceState, Bundle bundle) {
		if (this.deviceType == 2)
		{
			this.getHeadView().hideClock();
		}

		addTab(getString(R.string.TAB_CCT_CCT), "TAB_CCT_CCT", R.drawable.sel_img_tab_cct, BrightnessFragment.class,bundle);
		addTab(getString(R.string.TAB_CCT_Dynamic), "TAB_CCT_DYN", R.drawable.sel_img_tab_function, BrightnessDynamicsFragment.class, bundle);
	}

	/**
	 * The state is stored before the tab is looked up, so setupTabScroll returns it even when the
	 * brightness tab is absent. An effect of 128 becomes round(128 / 255 * 100) = round(50.2) = 50
	 * percent, and 255 becomes 100.
	 */
	public void updateBrightness(BrightnessDeviceStateInfo2013 deviceState){
		this.brightnessInfo = deviceState;
		// effect 0..255 shown as a percentage
		int effect = Math.round(((float)deviceState.getEffect() / 255.0f) * 100.0f);

		BrightnessFragment ra = (BrightnessFragment)getSupportFragmentManager().findFragmentByTag("TAB_CCT_CCT");
		if (ra != null) {
			ra.setBrightnessProgress(effect);
		}
	}

	/**
	 * Returns the state last stored by updateBrightness, or null if none has arrived yet.
	 */
	public BrightnessDeviceStateInfo2013 setupTabScroll(){
		return this.brightnessInfo;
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
		// The timer list opens with the same extras that this screen holds in args.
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
	}
}
