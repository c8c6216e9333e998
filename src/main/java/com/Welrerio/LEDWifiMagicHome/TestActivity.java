/*
 * Diagnostic screen that, each time it starts, reads the current Wi-Fi SSID, BSSID and IP. It
 * shows them with a status line saying whether the phone looks joined to a controller's own access
 * point.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.Bundle;
import android.widget.TextView;

import app.wifi.camera.WifiUtils;
import app.wifi.camera.WifiHelper;

import com.Welrerio.LEDWifiMagicHera.R;

import smb.android.controls.SMBActivityBase;

public class TestActivity extends SMBActivityBase {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test);
	}
	
	@Override
	protected void onStart() {
		
		TextView tvSsid = (TextView)getActivity().findViewById(R.id.activity_test_tvSSID);
		TextView tvbSsid = (TextView)getActivity().findViewById(R.id.activity_test_tvbSSID);
		TextView tvIpAddress = (TextView)getActivity().findViewById(R.id.activity_test_tvIP);
		TextView tvInfo = (TextView)getActivity().findViewById(R.id.activity_test_tvConnectionInfo);
		
		String info = "";
		
		WifiHelper handler = new WifiHelper(this);


		if(handler.isWifiEnabled()){
			
			String ssid = handler.getSsid();
			// The BSSID is upper-cased so the prefix test below matches hex letters written in
			// either case.
			String bssid = handler.getBssid().toUpperCase();
			String ip = WifiUtils.formatIpReversed(handler.getIpAddress());
			
			// Any missing or empty value gives the undetermined status. This test comes first so
			// the startsWith calls below never see null.
			if(ssid==null||ssid.isEmpty()||bssid==null||bssid.isEmpty()||ip==null||ip.isEmpty()){
				tvSsid.setText("SSID:"+ssid);
				tvbSsid.setText("BSSID:"+bssid);
				tvIpAddress.setText("IP:"+ip);
				info = "Status:Can not detect if the user is connected to a control box";
			}
			else if(ssid.startsWith("Philips") && bssid.startsWith("AC:CF:23:")&& ip.startsWith("10.10.123.")){
				tvSsid.setText("SSID:"+ssid);
				tvbSsid.setText("BSSID:"+bssid);
				tvIpAddress.setText("IP:"+ip);
				info = "Status:the user is connected to a Illuminate control box";
			}else{
				tvSsid.setText("SSID:"+ssid);
				tvbSsid.setText("BSSID:"+bssid);
				tvIpAddress.setText("IP:"+ip);
				info = "Status:the user is connected to a Wi-Fi connection that is not the Illuminate controller box.";
			}
		}else{
			tvSsid.setText("SSID:");
			tvbSsid.setText("BSSID:");
			tvIpAddress.setText("IP:");
			info = "Status:the user is connected to nothing";
		}

		tvInfo.setText(info);
		
		super.onStart();
	}

}
