/*
 * Shows scene, function, colour and cool-white tabs, and moves to the colour tab when the reported
 * state is a steady colour. onCreate queries the first address with FishbowlStateCallback in
 * remote mode. In local mode it looks the address up and starts FishbowlStateTask with its IP.
 * Both paths show a loading indicator first. handleDeviceState does nothing unless red equals
 * 0x61. A power change reaches the device only in remote mode.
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

public class TabNewFishbowlActivity extends LEDControlTabFragmentActivityBase {

	/**
	 * Passed as the activity reference when FishbowlStateTask and FishbowlStateCallback are
	 * constructed.
	 */
	TabNewFishbowlActivity self = this;
	
	void handleDeviceState(DeviceStateInfoBase2014 deviceState)
	{
		// A steady colour (mode 0x61) is shown on the colour tab.
		if (deviceState.red == 0x61) {
			selectTab("TAB_FISH_COLORS");
			// If selectTab leaves its fragment transaction pending, it is committed here so that
			// the lookup on the next line can find the colour fragment by its tag.
			getSupportFragmentManager().executePendingTransactions();
			RgbWheelFragment rf = (RgbWheelFragment) getSupportFragmentManager().findFragmentByTag("TAB_FISH_COLORS");
			// warmWhite, coldWhite and scene supply red, green and blue, each masked to 0..255;
			// values 255, 128 and 0 give Color.rgb(255, 128, 0).
			if (rf != null) rf.setColor(Color.rgb(deviceState.warmWhite & 0xFF, deviceState.coldWhite & 0xFF, deviceState.scene & 0xFF));
		}
	}
	
	private void fetchDeviceInfo(String deviceName) {
		showProgress(getString(R.string.txt_Loading));
    	new FishbowlStateTask(self).execute(deviceName);
    }
	
	private void queryRemoteState()
    {	
    	showProgress(getString(R.string.txt_Loading));
    	// The reply goes to FishbowlStateCallback; only the first address is queried, so
    	// deviceAddresses needs at least one entry.
    	DeviceApi.sendDataCommandInBackground(this.deviceAddresses[0], CommandBuilder.buildQueryCommand(), 14, new FishbowlStateCallback(self));
    }
    
    private void loadLocalState()
    {
    	LedDeviceInfo deviceInfo = DeviceManager.getInstance().findByIp(this.deviceAddresses[0]);
    	// An unknown IP leaves the screen without a load and without a progress indicator.
    	if (deviceInfo != null){
    		fetchDeviceInfo(deviceInfo.getIp());
    	}
    }

	@Override
	protected void setupContent(Bundle savedInstanceState, Bundle bundle) {
		addTab(getString(R.string.TAB_CCT_Profiles), "TAB_FISH_Profiles", R.drawable.sel_img_tab_fishbowl, FishbowlSceneFragment.class, bundle);
		addTab(getString(R.string.TAB_RGB_FUNCTIONS), "TAB_FISH_FUNCTIONS", R.drawable.sel_img_tab_function, FunctionsFragment.class, bundle);
		// This tag must match the one that handleDeviceState selects and looks up.
		addTab(getString(R.string.TAB_RGB_COLORS), "TAB_FISH_COLORS", R.drawable.sel_img_tab_color, RgbWheelFragment.class, bundle);
		addTab(getString(R.string.TAB_CCT_COOL), "TAB_FISH_COOL", R.drawable.sel_img_tab_warm, CoolWhiteFragment.class, bundle);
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
	}
}
