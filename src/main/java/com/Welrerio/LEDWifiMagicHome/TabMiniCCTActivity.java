/*
 * Shows a colour-temperature tab and a dynamic tab, and pushes loaded levels into the CCT tab's
 * fragment. State is loaded on creation only in local mode: the first address is looked up in
 * DeviceManager. CctStateLoadTask is used when protocolType is 2 and DeviceStateTask otherwise; in
 * remote mode nothing is requested. pushColorTempToTabs keeps its state in colorTempInfo for
 * setupTabScroll. handleDeviceState passes masked warm and cold levels straight to the fragment
 * without storing them.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Intent;
import android.os.Bundle;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.ColorTempDeviceStateInfo2013;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.DeviceStateInfoBase2014;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.device.DeviceManager;

public class TabMiniCCTActivity extends LEDControlTabFragmentActivityBase {

	ColorTempDeviceStateInfo2013 colorTempInfo;
	TabMiniCCTActivity self = this;
	
	void pushColorTempToTabs(ColorTempDeviceStateInfo2013 deviceInfo) {
		this.colorTempInfo = deviceInfo;
		// The temperature becomes the first argument of setWarmCoolValues and the cold-white level
		// the second.
		this.applyLevels(deviceInfo.getTemperature(),deviceInfo.getColdWhite());
	}
	
	private void applyLevels(int value,int brightness)
	{
		// Returns null when the CCT tab has not been created, in which case the levels are
		// dropped.
		CctBulbFragment bf = (CctBulbFragment) getSupportFragmentManager().findFragmentByTag("TAB_CCT_CCT");
		if (bf != null) bf.setWarmCoolValues(value, brightness);
	}
	
	void handleDeviceState(DeviceStateInfoBase2014 deviceState)
	{
		// Each level is masked to 0..255, so a raw -1 is passed as 255.
		this.applyLevels((deviceState.warmWhite & 0xFF), (deviceState.coldWhite & 0xFF));
	}
	
	private void fetchDeviceInfo(String deviceName) {
		showProgress(getString(R.string.txt_Loading));
    	new DeviceStateTask(self).execute(deviceName);
    }
	
	private void fetchLegacyInfo(String deviceName) {
		showProgress(getString(R.string.txt_Loading));
    	new CctStateLoadTask(self).execute(deviceName);
    }
	
	private void loadDeviceState()
	{
    	LedDeviceInfo deviceInfo = DeviceManager.getInstance().findByIp(this.deviceAddresses[0]);
    	if (deviceInfo != null){
    		// Protocol type 2 uses fetchLegacyInfo and CctStateLoadTask; every other value uses
    		// DeviceStateTask.
    		if (this.protocolType == 2){
    			fetchLegacyInfo(deviceInfo.getIp());
    		}else{
    			fetchDeviceInfo(deviceInfo.getIp());
    		}
    	}
	}

	@Override
	protected void setupContent(Bundle savedInstanceState, Bundle bundle) {
		// Device types 2 and 3 get no clock in the header.
		if ((this.deviceType == 3)||(this.deviceType == 2)){
			getHeadView().hideClock();
		}

		addTab(getString(R.string.TAB_CCT_CCT),"TAB_CCT_CCT", R.drawable.sel_img_tab_cct, CctBulbFragment.class, bundle);
		addTab(getString(R.string.TAB_CCT_Dynamic), "TAB_CCT_DYN", R.drawable.sel_img_tab_function, MiniCctDynamicsFragment.class, bundle);
	}

	/**
	 * Null until pushColorTempToTabs has run; updates through handleDeviceState do not change it.
	 */
	public ColorTempDeviceStateInfo2013 setupTabScroll(){
		return this.colorTempInfo;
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
		// In remote mode no state is requested when the screen opens.
		if (!this.isRemoteControl)
    	{
			loadDeviceState();
    	}
	}
}
