/*
 * Sends Wi-Fi credentials to nearby devices through the SmartLink library and waits for a result
 * or a timeout. Confirming starts the link with the shown SSID and the trimmed password, opens a
 * progress popup and starts a tracker with 30000; the connect callback and tracker listener then
 * end in showConfigResult or cancelConfiguration, which stop the timer and dismiss the popup. The
 * screen redirects to the device list when no device manager exists, and onDestroy stops whatever
 * is still running.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.wifi.camera.WifiHelper;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.UserControl.ProgressPopup;
import com.Welrerio.LEDWifiMagicHome.device.DeviceManager;
import com.Welrerio.LEDWifiMagicHome.network.ProgressTracker;
import com.example.smartlinklib.SmartLinkManipulator;

import smb.android.controls.SMBActivityBase;

public class SmartLinkActivity extends SMBActivityBase {

	TextView titleText;
	TextView ssidText;
	EditText passwordEdit;
	Button confirmButton;
	ImageButton backButton;
	LinearLayout rootLayout;
	
	SmartLinkActivity self = this;
	
	SmartLinkManipulator linkManipulator;
	ProgressTracker timeoutTimer;
	Handler handler;
	ProgressPopup progressPopup;
	
	{
		// The handler is created in an instance initializer, so it exists before onCreate and
		// before any callback can post to it.
		this.handler = new SmartLinkHandler(this);
	}
	
	/**
	 * linkManipulator must already be set by startConfiguration, since it is used here without a
	 * null check, unlike the timer and popup.
	 */
	final void cancelConfiguration(){
		if(this.timeoutTimer!=null){
			timeoutTimer.stop();
		}
		
		if(this.progressPopup!=null){
			progressPopup.dismiss();
		}
		
		linkManipulator.StopConnection();
		this.showCallbackDialog(self.getString(R.string.str_newDeviceConfig), getString(R.string.java_Click_OK_research), new SmartLinkBackCallback(this));
	}
	
	final void showConfigResult(){
		if(this.timeoutTimer!=null){
			timeoutTimer.stop();
		}
		
		if(this.progressPopup!=null){
			progressPopup.dismiss();
		}
		
		// Five string resources are concatenated with no separator, so any spacing must come from
		// the resources themselves.
		String note = getString(R.string.str_config_finish) +getString(R.string.str_config_accomplish)
		+ getString(R.string.str_config_failure) + getString(R.string.str_config_failure2)
		+ getString(R.string.str_config_disconnect);
		
		this.showMessage(getString(R.string.str_config_notification), note);
	}
	
	
	private void showProgressPopup(){
		this.progressPopup = new SmartLinkDialog(this,self);
		progressPopup.showAtLocation(this.rootLayout, Gravity.CENTER, 0, 0);
		progressPopup.setTitle(self.getString(R.string.srt_configing));
	}
	
	
	final void startConfiguration(){
		linkManipulator=SmartLinkManipulator.getInstence(self);
		String ssid = this.ssidText.getText().toString();
		// Only the password is trimmed; the SSID is sent exactly as the label shows it.
		String pwd = passwordEdit.getText().toString().trim();
		
		
		linkManipulator.setConnection(ssid, pwd);
		linkManipulator.Startconnection(new SmartLinkConnectCallback(this));
		// The popup is shown after the connection starts, and the timer is created last, so a
		// callback arriving early may find timeoutTimer still null, which the stop paths check
		// for.
		this.showProgressPopup();
	
		this.timeoutTimer = new ProgressTracker();
		
		timeoutTimer.setListener(new SmartLinkProgressListener(this));
		timeoutTimer.start(30000);
		
	}
	
	
	
	public void initViews() {
		backButton = (ImageButton) this.findViewById(R.id.activity_smartlink_btnBack);
		titleText = (TextView) this.findViewById(R.id.activity_smartlink_tvTitle);
		ssidText = (TextView) this.findViewById(R.id.activity_smartlink_tvSSID);
		passwordEdit = (EditText) this.findViewById(R.id.activity_smartlink_txtPassword);
		confirmButton = (Button) this.findViewById(R.id.activity_smartlink_btnConfirm);
		rootLayout = (LinearLayout) this.findViewById(R.id.activity_smartlink_layoutRoot);
		backButton.setOnClickListener(new SmartLinkBackClickListener(this));
		confirmButton.setOnClickListener(new SmartLinkClickListener(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_smartlink);
		
		// Without a device manager the screen redirects to the device list with clear-top and
		// returns before initViews, so no view fields are set on that path.
		if(DeviceManager.getInstance()==null){
			Intent intent = new Intent(this.getActivity(), DeviceListActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setAction("BackClearTopAndScan");
			startActivity(intent);
			this.getActivity().finish();
			return;
		}
		
		this.initViews();
		
		WifiHelper wifiMgr = new WifiHelper(this);
		String ssid = wifiMgr.getSsid();
		ssidText.setText(ssid);
	}

	@Override
	protected void onDestroy() {
		// Each resource is checked for null because the activity may close before
		// startConfiguration runs or after the redirect in onCreate.
		if(this.timeoutTimer!=null){
			timeoutTimer.stop();
		}
		
		if(this.progressPopup!=null){
			progressPopup.dismiss();
		}
		
		if(linkManipulator!=null){
			linkManipulator.StopConnection();
		}
		super.onDestroy();
	}
}
