/*
 * Lets the user pick a router network for an LED device and reports the outcome to the calling
 * activity. onCreate reads the device info and the current SSID from the intent, lists the scanned
 * networks except the one the phone is on, and falls back to asking the device itself when that
 * list is empty. Choosing a network leads to a password popup, then to either a framed JSON
 * command sent over TCP or a save task. The activity finishes with result 2 when Wi-Fi is off, 11
 * when the phone is already on the chosen network, or 12 with the target SSID otherwise.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import app.wifi.camera.WifiHelper;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.Common.Logger;
import com.Welrerio.LEDWifiMagicHome.Model.WifiInfo;
import com.Welrerio.LEDWifiMagicHome.adapter.WifiAdapter;
import com.Welrerio.LEDWifiMagicHome.device.command.CommandBuilder;
import com.Welrerio.LEDWifiMagicHome.network.ProgressTracker;

import common.util.HtmlTextHelper;
import lib.json.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import smb.android.controls.SMBActivityBase;

public class SetupAPToRouterActivity extends SMBActivityBase {

	/**
	 * Replaced by a new helper on every scanWifi call.
	 */
	WifiHelper wifiManager;
	WifiAdapter wifiListAdapter;
	ListView wifiListView;
	LinearLayout layoutRoot;
	ImageButton backButton;
	LedDeviceInfo deviceInfo;
	/**
	 * SSID the caller was on when it opened this screen, read from the CurSSID extra;
	 * showRescanNoteIfChanged compares the live SSID against it.
	 */
	String currentSsid;
	
	
	SetupAPToRouterActivity self = this;
	
	/**
	 * Builds the router settings as JSON, wraps them in a length-and-checksum frame and sends it
	 * on a background task; the progress display is shown first and is left to the task to
	 * dismiss.
	 */
	void sendWifiConfig(WifiInfo wifiInfo, final String sRouterPwd,final LedDeviceInfo Mac){
		showProgress(getString(R.string.txt_Loading));
		String secusetype=wifiInfo.getEncryption();
		String AuthMode=wifiInfo.getAuthType();
		String ApSsId=wifiInfo.getSsid();
		
		HashMap<String, String> cfg = new HashMap<String, String>();
		// Each value is passed through JsonUtils.encode before the map itself is encoded, so the
		// map holds values that are already encoded.
		cfg.put("Encry", JsonUtils.encode(secusetype));
		cfg.put("AuthMode", JsonUtils.encode(AuthMode));
		cfg.put("SSID",  JsonUtils.encode(ApSsId));
		cfg.put("PWD", JsonUtils.encode(sRouterPwd));
		String json = JsonUtils.encode(cfg);
		// getBytes() uses the platform default charset, so the length byte counts encoded bytes,
		// not characters.
		byte[] jsonBytes = json.getBytes();
		
		Logger.logTagged("aaa",json);
		
		// frame: 0x02, payload length, JSON payload, checksum
		byte[] comm = new byte[jsonBytes.length + 3];
		comm[0] = (byte) 0x02;
		// Only the low 8 bits of the payload length fit in this byte.
		comm[1] = (byte) (jsonBytes.length);
		
		for (int i = 0; i < jsonBytes.length; i++) comm[i + 2] = jsonBytes[i]; 
		
		// The checksum covers the header and the payload but not its own slot: a 10-byte payload
		// gives a 13-byte frame, the checksum is computed over the first 12 bytes and stored at
		// index 12.
		comm[comm.length - 1] = CommandBuilder.checksum(comm, jsonBytes.length+2); 
		
		new SendTcpDataTask(this,Mac,wifiInfo).execute(comm);
		
	}
	
	/**
	 * Returns true and offers a rescan dialog only when the phone reports an SSID that differs
	 * from currentSsid, ignoring case; currentSsid must be non-null whenever the phone reports an
	 * SSID.
	 */
	private boolean showRescanNoteIfChanged(WifiHelper wifiManager) {
		String ssid = wifiManager.getSsid();
		if (ssid != null && !currentSsid.equalsIgnoreCase(ssid)) {
			String note = getString(R.string.Home_screen_WifiReScanNote);
			note = note.replace("{SSID}", ssid);
			String html = HtmlTextHelper.toHtml(note);
			Spanned span = Html.fromHtml(html);
			getActivity().showChoiceDialog("", span, getString(R.string.txt_scan), new SetupAPToRouterCallback(this));
			return true;
		}
		return false;
	}
	
	private void initViews(){
		
		Button addButt = (Button) findViewById(R.id.a_setup_ap_router_btnAddNewwordk);
		// The button is hidden, but its listener is still attached so that showing it again needs
		// no other change.
		addButt.setVisibility(View.GONE);
		addButt.setOnClickListener(new RouterSetupClickListener(this));
		
		layoutRoot=(LinearLayout) findViewById(R.id.activity_setup_ap_router_layoutRoot);
		backButton= (ImageButton) findViewById(R.id.activity_setup_ap_router_btnBack);
		wifiListView= (ListView) findViewById(R.id.activity_setup_ap_router_listView1);
		backButton.setOnClickListener(new BackClickListener(this));
		wifiListView.setOnItemClickListener(new WifiItemClickListener(this));
	}
	
	private void returnSelectedWifi(String ToSsid, String CurSsid) {
		Intent intent = new Intent();
		intent.putExtra("CurSSID", CurSsid);
		intent.putExtra("ToSSID", ToSsid);
		intent.putExtra("DeviceMacAddress", deviceInfo.getMac());
		// Result 12 carries both the SSID the phone is on and the SSID chosen for the device.
		setResult(12, intent);
		self.finish();
	}
	
	private void returnWithCurrentSsid(String CurSSID){
		Intent intent = new Intent();
        intent.putExtra("CurSSID", CurSSID);
        intent.putExtra("DeviceMacAddress", deviceInfo.getMac());
        // Result 11 means the phone already sits on the chosen network, so only that SSID is
        // returned.
        setResult(11, intent);
       	self.finish();
	}
	
	/**
	 * Returns false after cancelling when Wi-Fi is off; otherwise it returns true only if the
	 * SSID-changed dialog was shown.
	 */
	final boolean ensureWifiConnected(){
		
		WifiHelper wifiManager = new WifiHelper(this);
		if (!wifiManager.isWifiEnabled()) {
			cancelSetup();
			return false;
		}
		
		return showRescanNoteIfChanged(wifiManager);
	}
	
    final void verifyConnectedSsid(String SSID)
    {
        WifiHelper wifiMgr = new WifiHelper(this.getActivity());

        String currentSsid = wifiMgr.getSsid();
        Logger.logDebug("_wifimgr.GetSSID:" + currentSsid);

        // the system may report the SSID wrapped in quotes
        if ((currentSsid != null) && 
            (currentSsid.equalsIgnoreCase(SSID) || currentSsid.equalsIgnoreCase('"' + SSID + '"'))) {
        	returnWithCurrentSsid(SSID);
        	return;
        }
        
        returnSelectedWifi(SSID, currentSsid);
    }
	
	final void cancelSetup(){
	     // Result 2 tells the caller that setup was abandoned without choosing a network.
	     setResult(2);
	     self.finish();
	}
	
	
	public void sendRouterConfig(String encryType,String ssid, String pwd,String sAuthMode,String macList,WifiInfo wifiInfo) {

		showProgress(getString(R.string.txt_Loading));
		// The target network's info, SSID and MAC list go to the task's constructor; the five
		// strings, in this order, are its background parameters.
		new SetupAPToRouterSaveTask(this,wifiInfo,ssid,macList).execute(encryType,ssid,pwd,sAuthMode,macList);

	}
	
	
	
	private void scanWifi(){
		
		Logger.logDebug("start scan wifi");
		wifiManager=new WifiHelper(this);
		wifiManager.scan();
		List<ScanResult> scanResults = this.wifiManager.getScanResults();
		
		String connSsid = wifiManager.getSsid();
		
		if(connSsid!=null) {
			// Drops every scan entry whose SSID exactly equals the connected one; i-- keeps the
			// loop from skipping the element that shifts into the removed slot.
			for (int i = 0; i < scanResults.size(); i++) {
				if (scanResults.get(i).SSID.equals(connSsid)) {
					scanResults.remove(i);
					i--;
				}
			}
		}
		ArrayList<WifiInfo> wifiList = WifiInfo.parseScanResults(scanResults);
		wifiListAdapter = new WifiAdapter(this.getActivity(), wifiList);
		wifiListView.setAdapter(wifiListAdapter);
		
		Logger.logDebug("end scan wifi");
		// An empty list after filtering makes the device itself the source of the network list,
		// through its IP address.
		if(scanResults.size()==0){
				queryDevice(deviceInfo.getIp());	
		}
	}
	
	final void queryDevice(String deviceName){
		showProgress(this.getString(R.string.txt_Loading));
		new WifiListLoadTask(this,deviceName).execute(deviceName);
	}
	
	
	final void showHelpPopup(){
		
	
		WifiSelectListener helpListener = new WifiSelectListener(this,getActivity());
		helpListener.showAtLocation(layoutRoot, Gravity.CENTER, 0, 0);
	}
	
	
	public void showPasswordInput(WifiInfo wifiInfo){
		
		// SSIDs of 32 characters or more are rejected with a message before any popup opens.
		if(wifiInfo.getSsid().length()>31){
			showMessage(getString(R.string.SETTINGS_SSID_32_Title),getString(R.string.SETTINGS_SSID_32_Note));
			return;
		}
		
		RouterWifiSelectListener listener = new RouterWifiSelectListener(this,getActivity(),wifiInfo);
		
		listener.show(layoutRoot, Gravity.CENTER, 0, 0);
	}
	
	final void showResetDeviceDialog(final String SSID){
		
		ProgressDialog m_pDialog = new ProgressDialog(this);
		m_pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		m_pDialog.setMessage(this.getString(R.string.java_reseting_wait));
		m_pDialog.setIndeterminate(false);
		// The dialog is non-cancelable with a 0..100 range; the tracker started below with 26000
		// receives the dialog and SSID through its listener.
		m_pDialog.setMax(100);
		m_pDialog.setCancelable(false);
		m_pDialog.show();

		ProgressTracker tracker = new ProgressTracker();
		
		tracker.setListener(new SetupAPToRouterCallback2(this,m_pDialog,SSID));
		tracker.start(26000);
	}
	@Override
	protected void onStart() {
		Logger.logDebug("===========SetupAPToRouterActivity.onStart");
		super.onStart();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
	  
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setup_ap_router);
		// Views must exist before scanWifi, which sets the list adapter, and deviceInfo must be
		// read before it, because an empty scan calls deviceInfo.getIp().
		initViews();
		
		deviceInfo = (LedDeviceInfo) this.getIntent().getSerializableExtra("LedDeviceInfo");
		currentSsid = this.getIntent().getStringExtra("CurSSID");
		wifiManager=new WifiHelper(this);
		scanWifi();
		
			// The returned flag is not used here; when Wi-Fi is off this call finishes the
			// activity.
			ensureWifiConnected();

	}
	
	@Override
	protected void onUserLeaveHint() {
		Logger.logDebug("SetupAPToRouterActivity onUserLeaveHint");
	}
	
	@Override
	protected void onDestroy() {
		Logger.logDebug("===========SetupAPToRouterActivity onDestroy");
		super.onDestroy();
		
	}
	
	
}
