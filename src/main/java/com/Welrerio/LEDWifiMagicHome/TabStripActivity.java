/*
 * Tab screen for a strip controller. It builds function, color, optional music and custom-mode
 * tabs, then loads the device state either remotely through DeviceApi or locally through a load
 * task for the first known address. In remote mode power toggles go out as a remote command;
 * otherwise they go through setShowPower.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Intent;
import android.os.Bundle;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.DeviceStateInfoBase2014;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.command2.DeviceApi;
import com.Welrerio.LEDWifiMagicHome.device.DeviceManager;
import com.Welrerio.LEDWifiMagicHome.device.command.CommandBuilder;

public class TabStripActivity extends LEDControlTabFragmentActivityBase {

	TabStripActivity self=this;



	@SuppressWarnings("unused")
	void onDeviceState(DeviceStateInfoBase2014 state) {


	}

	private void loadDevice(String deviceName){
		showProgress(getString(R.string.txt_Loading));
		new LoadDeviceStateTask2(this).execute(deviceName);
	}

	private void queryRemoteState(){
		showProgress(getString(R.string.txt_Loading));
		// Action 0x0e carries the state query, and TabStripDataCallback receives the reply.
		DeviceApi.sendDataCommandInBackground(deviceAddresses[0], CommandBuilder.buildQueryCommand(), 0x0e,new TabStripDataCallback(this));
	}

	/**
	 * When the first address is not a known device, nothing loads and no progress dialog appears.
	 */
	private void queryLocalState(){
		LedDeviceInfo deviceInfo = DeviceManager.getInstance().findByIp(deviceAddresses[0]);

		if (deviceInfo != null) {
			loadDevice(deviceInfo.getIp());
		}
	}

	@Override
	protected void setupContent(Bundle args1, Bundle args) {
		addTab(getString(R.string.TAB_RGB_FUNCTIONS), "TAB_RGB_FUNCTIONS", R.drawable.sel_img_tab_function, StripFragment.class, args);
		addTab(getString(R.string.TAB_RGB_COLORS), "TAB_RGB_COLORS", R.drawable.sel_img_tab_color, RgbWheelFragment.class, args);
		// The music tab is left out under remote control, so remote sessions show three tabs and
		// local ones four.
		if(!isRemoteControl) {
			addTab(getString(R.string.TAB_RGB_MUSIC), "TAB_RGB_MUSIC", R.drawable.sel_img_tab_music, MusicFragment.class, args);
		}
		addTab(getString(R.string.TAB_RGB_CUSTOMS), "TAB_RGB_CUSTOMS", R.drawable.sel_img_tab_custom, ModeListFragment.class, args);

	}

	@Override
	protected void onPowerChanged(boolean checked){
		if(isRemoteControl){sendPowerCommand(checked);}else {
			setShowPower(checked);
		}
	}


	@Override
	protected void refreshContent() {
		// Opens TimerListActivity with args copied into the intent extras.
		Intent intent = new Intent(getActivity(), TimerListActivity.class);
		intent.putExtras(args);
		getActivity().startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(isRemoteControl){
			queryRemoteState();
		}else {
			this.queryLocalState();
		}
	}
}
