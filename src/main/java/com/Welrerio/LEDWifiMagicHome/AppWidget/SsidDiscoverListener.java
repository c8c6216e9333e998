/*
 * This listener receives the result of one discovery run started by DeviceDiscoverManager and
 * stores the found devices under the SSID captured when that run began. Progress updates are
 * ignored.
 */
package com.Welrerio.LEDWifiMagicHome.AppWidget;

import com.Welrerio.LEDWifiMagicHome.Data.ModeDataUtil;
import com.Welrerio.LEDWifiMagicHome.device.DeviceDiscover;
import com.Welrerio.LEDWifiMagicHome.Model.DeviceEntry;

import java.util.Collection;
import java.util.HashMap;

// 监听器
class SsidDiscoverListener implements DeviceDiscover.DiscoverListener{

	final String ssid;
	final DeviceDiscoverManager manager;

	
	SsidDiscoverListener( DeviceDiscoverManager manager, String ssid){
		this.manager = manager;
		this.ssid = ssid;		
	}
	
    @Override
    public void onProgress( DeviceDiscover discover, int progress){
    	
    }

    @Override
    public void onDiscovered(DeviceDiscover discoverer, HashMap<String, DeviceEntry> devices){
        
    	// The run is aborted as soon as results arrive. The identity check then keeps a newer
    	// discoverer, set by restartDiscover in the meantime, from being cleared.
    	discoverer.abort2();
        
    	if ( manager.discoverer == discoverer){
    		manager.discoverer = null;
    		
    	}
    	
    	// 保存设备
    	Collection<DeviceEntry> values = devices.values();

    	// Devices are saved under the captured ssid, so a run that finishes after a network change
    	// still files them under its original network.
    	ModeDataUtil.saveDeviceSettings( manager.context, values, ssid);
    	
	}

}
