/*
 * This class keeps a single device-discovery run for the current Wi-Fi network, replacing any
 * earlier run. A lazily created process-wide instance holds the active DeviceDiscover in a field
 * that the static lock guards. restartDiscover aborts the current run, checks that Wi-Fi is on and
 * that SSID, BSSID and IP are all present, and then starts a new run. That run's
 * SsidDiscoverListener saves its results and clears the field when it finishes.
 */
package com.Welrerio.LEDWifiMagicHome.AppWidget;

import android.content.Context;

import app.wifi.camera.WifiHelper;
import app.wifi.camera.WifiUtils;

import com.Welrerio.LEDWifiMagicHome.Common.App;
import com.Welrerio.LEDWifiMagicHome.Common.Logger;
import com.Welrerio.LEDWifiMagicHome.Data.DeviceRepository;
import com.Welrerio.LEDWifiMagicHome.device.DeviceDiscover;

import java.net.SocketException;
import java.util.ArrayList;

public class DeviceDiscoverManager {

	/**
	 * This lock guards both the lazy creation of the instance and every change to discoverer made
	 * in this class.
	 */
	static Object lock = new Object();
	static DeviceDiscoverManager instance;
	Context context;
	/**
	 * The field is null when no run is active. SsidDiscoverListener also clears it, but only while
	 * it still refers to the run that finished.
	 */
	DeviceDiscover discoverer;
	
	public static DeviceDiscoverManager getInstance(){
		
		synchronized (lock) {
			
			if ( instance != null){
				return instance;
			}
			
			instance = new DeviceDiscoverManager();
		}
		
		return instance;
		
	}
	
	
	public DeviceDiscoverManager(){
		this.context = App.getInstance();
	}
	
	
	/**
	 * Callers must hold lock. If hosts are already recorded for this SSID, only those are probed;
	 * with an empty list, discoverDeep is used instead. A SocketException is logged and leaves
	 * discoverer set to the run that failed to start.
	 */
	private void startDiscover( final int localIpAddress, final String ssid) {
    	
    	discoverer = new DeviceDiscover(localIpAddress);
	    
	    discoverer.setListener( new SsidDiscoverListener( this, ssid ));
	    
	    
	    try {
	        // 已知主机优先, 否则深度发现
	        DeviceRepository dbHelper  = new DeviceRepository( this.context );

	        ArrayList<String> hosts = dbHelper.listIpAddressesBySsid( ssid );

	        if ( hosts.size() > 0 ){
	            discoverer.discover( hosts );
	        }
	        else{
	            discoverer.discoverDeep();
	        }
	    }catch ( SocketException e){		
	    	Logger.logDebug( "DeviceDiscoverManager startDiscover: error:" + e.getLocalizedMessage());
	    }	    
    }
	
	public void stopDiscover() {
		
		synchronized (lock) {
			if ( discoverer != null){				
				discoverer.abort2();				
				discoverer = null;
			}
		}
	}
	
	public void restartDiscover(){

		// 先停止正在进行的发现
		synchronized( lock ){

			if ( discoverer != null){
				discoverer.abort2();
				
				discoverer = null;
			}
    	}    	
		
    	// 检查WiFi是否打开
		WifiHelper mWifiHelper = new WifiHelper( context );
		
		// 只接受wifi
		if ( !mWifiHelper.isWifiEnabled() ){
			return;
		}

		String ssid = mWifiHelper.getSsid();
		String bssid = mWifiHelper.getBssid().toUpperCase();

		String ip = WifiUtils.formatIpReversed( mWifiHelper.getIpAddress());
		int localIpAddress = mWifiHelper.getIpAddress();

    	if ( ssid == null || ssid.isEmpty() || bssid == null || bssid.isEmpty() ||  ip == null || ip.isEmpty() || ip.equalsIgnoreCase("0.0.0.0")  ){
    		return ;
    	}

    	
		synchronized( lock ){
			startDiscover(localIpAddress, ssid);			
    	}
	}


}
