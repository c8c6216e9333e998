/*
 * Tells the user to join the chosen network by hand and checks the result when they come back from
 * the settings screen. The CurSSID, ToSSID and DeviceMacAddress extras are read on create and
 * again on each new intent, and the note text is rebuilt each time. When the phone is on ToSSID
 * after request 1 returns, it moves on to SetupAPToRouterSTAActivity; the back key clears the
 * device manager and closes the screen.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import app.wifi.camera.WifiHelper;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.Common.Logger;
import com.Welrerio.LEDWifiMagicHome.device.DeviceManager;

import common.util.HtmlTextHelper;

import smb.android.controls.SMBActivityBase;

public class SetupAPToRouterNotRouterActivity extends SMBActivityBase {

	TextView noteTextView;
	Button settingButton;
	
	String curSsid;
	String toSsid;
	String deviceMac;
	SetupAPToRouterNotRouterActivity self = this;
	
	private void goToStaActivity(String ssid, String deviceMac) {
		Intent intent = new Intent(this.getActivity(), SetupAPToRouterSTAActivity.class);
		intent.putExtra("CurSSID", ssid);
		// Both extras receive the SSID the phone is actually on, which has already been matched
		// against toSsid.
		intent.putExtra("ToSSID", ssid);
		intent.putExtra("DeviceMacAddress", deviceMac);
		startActivity(intent);
		self.finish();
	}
	
	private void showNote(){
		String note = this.getString(R.string.SetupAPToRouterNotRouter_Note);
		// String.replace throws NullPointerException when toSsid is null, so the ToSSID extra must
		// be present before this runs.
		note = note.replace("{ToSSID}", this.toSsid);
		
		String html = HtmlTextHelper.toHtml(note);
		Spanned span = Html.fromHtml(html.toString());
		noteTextView.setText(span);
	}
	
	private void exitApp() {
		Logger.logDebug("===========SetupAPToRouterNotRouterActivity.exitApp  System.exit(0)");
		DeviceManager manger = DeviceManager.getInstance();
		if (manger != null) {
			// The device list is emptied before closing, so the next screen starts without stale
			// devices.
			manger.clearAll();
		}
		self.finish();
	}
	
	private void initViews() {
		this.settingButton = (Button) findViewById(R.id.activity_setup_ap_router_not_router_btnSetting);
		noteTextView = (TextView) findViewById(R.id.activity_setup_ap_router_not_router_tvToRouterNote);
		settingButton.setOnClickListener(new OpenWifiSettingsClickListener(this));
	}
	
	
	@Override
	protected void onNewIntent(Intent intent) {
		// A reused instance takes its fields from the new intent rather than from the one that
		// created it, then redraws the note.
		this.curSsid = intent.getStringExtra("CurSSID");
		this.toSsid = intent.getStringExtra("ToSSID");
		this.deviceMac = intent.getStringExtra("DeviceMacAddress");
		showNote();
		super.onNewIntent(intent);
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setup_ap_router_not_router);
		
		initViews();
		
		curSsid = this.getIntent().getStringExtra("CurSSID");
		toSsid = this.getIntent().getStringExtra("ToSSID");
		this.deviceMac = this.getIntent().getStringExtra("DeviceMacAddress");
		
		showNote();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			exitApp();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1 is handled, and the result code is ignored; the SSID is read again
		// because the user may have switched networks meanwhile.
		if (requestCode == 1) {
			
			WifiHelper wifiMgr = new WifiHelper(this.getActivity());
			String ssid = wifiMgr.getSsid();
			
			// The comparison ignores case but not quotes; a null SSID also lands here.
			if (ssid == null || !ssid.equalsIgnoreCase(toSsid)) {
				String defaultDeviceMac = "";
				String note = this.getString(R.string.str_sel_SSID);
				note = note.replace("{ToSSID}", this.toSsid);
				
				// The title passed is an empty string, so only the note is shown.
				this.showMessage(defaultDeviceMac, note);
			} else {
				goToStaActivity(ssid, this.deviceMac);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onDestroy() {
		Logger.logDebug("===========SetupAPToRouterNotRouterActivity onDestroy");
		super.onDestroy();
	}
}
