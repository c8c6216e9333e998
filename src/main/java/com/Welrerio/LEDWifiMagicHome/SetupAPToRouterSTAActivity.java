/*
 * Searches the network for LED devices after one has been moved onto a router and shows one of
 * three layouts: scanning, found, or not found. Each scan first clears the shared device manager,
 * then starts a deep discovery from the phone's IP with a listener that gets the discover object
 * and the current SSID. The listener and button handlers call back into showOkState,
 * showNotFoundState, scanDevices and goToDeviceList; exactly one layout is visible after any of
 * the show methods runs. The back key clears the device manager and closes the screen.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.wifi.camera.WifiHelper;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.Common.AppSettings;
import com.Welrerio.LEDWifiMagicHome.Common.Logger;
import com.Welrerio.LEDWifiMagicHome.Model.DeviceEntry;
import com.Welrerio.LEDWifiMagicHome.View.RoundProgressView;
import com.Welrerio.LEDWifiMagicHome.device.DeviceDiscover;
import com.Welrerio.LEDWifiMagicHome.device.DeviceManager;

import java.net.SocketException;
import java.util.Collection;

import smb.android.controls.SMBActivityBase;

public class SetupAPToRouterSTAActivity extends SMBActivityBase {

	RoundProgressView progressView;
	LinearLayout scanLayout;
	LinearLayout okInfoLayout;
	LinearLayout notConnectLayout;
	ImageButton helpButton;
	
	Button okButton;
	Button reScanButton;
	Button skipButton;
	TextView notFindNoteText;
	String currentSsid;
	String deviceMac;
	SetupAPToRouterSTAActivity self = this;
	
	/**
	 * Returns the first entry whose MAC equals name, ignoring case, or null if none does or the
	 * collection is empty.
	 */
	DeviceEntry findByName(String name,Collection<DeviceEntry> list)
	{   DeviceEntry mDeviceEntry=null;
	    for(DeviceEntry mEntry:list){
			 if(mEntry.getMac().equalsIgnoreCase(name)){
				 mDeviceEntry = mEntry;
				 break;
			 }	
	    }
		return mDeviceEntry;
	}
	
	
	final void scanDevices(){
		DeviceManager manager = DeviceManager.getInstance();
		// Clearing first means results from an earlier scan cannot be counted as found by this
		// one.
		if(manager!=null) manager.clearAll();
		
		WifiHelper wifiMgr = new WifiHelper(this);
		String ssid = wifiMgr.getSsid();
		
		// The scanning layout is shown before discovery starts, so the listener can switch to
		// another state at any time afterwards.
		this.showScanningState();
		DeviceDiscover discover = new DeviceDiscover(wifiMgr.getIpAddress());
				discover.setListener(new RouterSetupListener(this,discover,ssid));
			
				
				try {
					discover.discoverDeep();
				} catch (SocketException e) {
					// A socket failure shows a dialog whose confirm listener receives this
					// activity, and the scanning layout stays visible.
					getActivity().showCallbackDialog("", "Scan device failed! please restart app or reset system and try again.", new ExitOnConfirmListener(this));
				}
				

	}
	
	private void exitApp() {
		Logger.logDebug("===========SetupAPToRouterNotRouterActivity.exitApp  System.exit(0)");
		DeviceManager manger = DeviceManager.getInstance();
		if (manger != null) {
			manger.clearAll();
		}

		self.finish();
	}
	
	final void goToDeviceList(){
		Intent intent = new Intent(this, DeviceListActivity.class);
		// This action string is read by DeviceListActivity; this screen finishes so that Back does
		// not return here.
		intent.setAction("BackClearTopAndScan");
		startActivity(intent);
		self.finish();
	}	
	
	final void showNotFoundState(){
		okInfoLayout.setVisibility(View.GONE);
		notConnectLayout.setVisibility(View.VISIBLE);
		scanLayout.setVisibility(View.GONE);
		// The saved value is looked up with the current SSID as its key, falls back to an empty
		// string when nothing is stored, and fills the {PWD} placeholder in the note.
		String defaultPwd = AppSettings.getInstance().getString(this.currentSsid, "");
		String note = this.getString(R.string.init_ttorouter_OKNotFindNoteInfo);
		note = note.replace("{PWD}", defaultPwd);
		notFindNoteText.setText(note);
	}
	
	final void showOkState(){
		okInfoLayout.setVisibility(View.VISIBLE);
		notConnectLayout.setVisibility(View.GONE);
		scanLayout.setVisibility(View.GONE);
	}
	
	private void showScanningState(){
		okInfoLayout.setVisibility(View.GONE);
		notConnectLayout.setVisibility(View.GONE);
		scanLayout.setVisibility(View.VISIBLE);
	}
	
	
	
	private void initViews() {
		scanLayout = (LinearLayout) findViewById(R.id.activity_setup_ap_router_sta_layoutScan);
		progressView = (RoundProgressView) findViewById(R.id.activity_setup_ap_router_sta_roundProgressView1);
		okInfoLayout = (LinearLayout) findViewById(R.id.activity_setup_ap_router_sta_layoutOKInfo);
		okButton = (Button) findViewById(R.id.activity_setup_ap_router_sta_btnOK);
		notConnectLayout = (LinearLayout) findViewById(R.id.activity_setup_ap_router_sta_layoutNotConnect);
		reScanButton = (Button) findViewById(R.id.activity_setup_ap_router_sta_btnReScan);
		skipButton = (Button) findViewById(R.id.activity_setup_ap_router_sta_btnSkip);
		notFindNoteText = (TextView) findViewById(R.id.activity_setup_ap_router_sta_tvNotFindNoteInfo);
		helpButton = (ImageButton) findViewById(R.id.activity_setup_ap_router_sta_btnHelp);
		this.helpButton.setOnClickListener(new OpenHelpClickListener(this));
		okButton.setOnClickListener(new RouterSetupClickListener2(this));
		// Both the rescan button and the skip button get their own listener classes, each given
		// this activity.
		reScanButton.setOnClickListener(new SetupApFirstClickListener(this));
		skipButton.setOnClickListener(new SetupApSecondClickListener(this));
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		// A reused instance takes its SSID and MAC from the new intent and starts a fresh scan.
		this.currentSsid = intent.getStringExtra("CurSSID");
		this.deviceMac = intent.getStringExtra("DeviceMacAddress");
		this.scanDevices();
		super.onNewIntent(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setup_ap_router_sta);
		
		initViews();
		
		this.currentSsid = this.getIntent().getStringExtra("CurSSID");
		this.deviceMac = this.getIntent().getStringExtra("DeviceMacAddress");
		// Fields are set before scanning because the discovery listener is built with the SSID
		// read inside scanDevices.
		this.scanDevices();
		
		this.helpButton.setVisibility(View.VISIBLE);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			
				// Back never returns to the previous screen; it always clears devices and
				// finishes.
				exitApp();
				
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onDestroy() {
		Logger.logDebug("===========SetupAPToRouterNotRouterActivity onDestroy");
		super.onDestroy();
	}
}
