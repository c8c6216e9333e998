/*
 * Shows a single control tab and fills it with the device's reported state. On creation, remote
 * mode sends a query command to the first address with LampStateCallback. Local mode instead looks
 * the address up in DeviceManager and starts LampStateLoadTask with its IP. Both paths show a
 * loading indicator first. pushStateToTab hands a state object to the tab's fragment, found by its
 * tag. A power change is sent to the device only in remote mode; otherwise only the shown power
 * state changes.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Intent;
import android.os.Bundle;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.DeviceStateInfoBase2014;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.device.DeviceManager;
import com.Welrerio.LEDWifiMagicHome.device.command.CommandBuilder;
import com.Welrerio.LEDWifiMagicHome.command2.DeviceApi;

public class TabLampHolderActivity extends LEDControlTabFragmentActivityBase {
	/**
	 * Passed as the activity reference when LampStateLoadTask and LampStateCallback are
	 * constructed.
	 */
	TabLampHolderActivity self = this;
	
	void pushStateToTab(DeviceStateInfoBase2014 deviceState) {
		// The tag must match the one given to addTab in setupContent; if the tab does not exist
		// yet the lookup returns null and the state is dropped.
		LampHolderFragment bf = (LampHolderFragment) getSupportFragmentManager().findFragmentByTag("TAB_LampHolder");
		if (bf != null){
			bf.updateState(deviceState);
		}
	}
	
	private void fetchDeviceInfo(String deviceName) {
		showProgress(getString(R.string.txt_Loading));
    	new LampStateLoadTask(self).execute(deviceName);
    }
	
	private void queryRemoteState()
    {	
    	showProgress(getString(R.string.txt_Loading));
    	// Only the first address is queried, so deviceAddresses needs at least one entry.
    	DeviceApi.sendDataCommandInBackground(this.deviceAddresses[0], CommandBuilder.buildQueryCommand(), 14, new LampStateCallback(self));
    }
    
    private void loadLocalState()
    {
    	// When no device with this IP is known locally, nothing is loaded and no progress
    	// indicator is shown.
    	LedDeviceInfo deviceInfo = DeviceManager.getInstance().findByIp(this.deviceAddresses[0]);
    	if (deviceInfo != null){
    		fetchDeviceInfo(deviceInfo.getIp());
    	}
    }
	
	@Override
	protected void setupContent(Bundle savedInstanceState, Bundle bundle) {
		addTab("\u63a7\u5236", "TAB_LampHolder", R.drawable.sel_img_tab_cct, LampHolderFragment.class,bundle);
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
