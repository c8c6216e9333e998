/*
 * This service carries out widget commands. onStartCommand maps the OPEN, CLOSE and Discover
 * actions to powering all stored devices on, powering them off, or restarting discovery. Power
 * changes read the devices saved for the current SSID and build a power packet in the format
 * chosen by each device's module type. One AsyncCommandClient is opened per device, and its
 * callback sends the packet and then closes the connection. Discovery is handed to the
 * DeviceDiscoverManager singleton, no binding is offered, and the service asks not to be
 * restarted.
 */
package com.Welrerio.LEDWifiMagicHome.AppWidget;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.widget.Toast;

import app.wifi.camera.WifiHelper;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.Common.DeviceTypeHelper;
import com.Welrerio.LEDWifiMagicHome.Common.Logger;
import com.Welrerio.LEDWifiMagicHome.Data.DeviceRecord;
import com.Welrerio.LEDWifiMagicHome.Data.DeviceRepository;
import com.Welrerio.LEDWifiMagicHome.device.AsyncCommandClient;
import com.Welrerio.LEDWifiMagicHome.device.command.CommandBuilder;
import com.Welrerio.LEDWifiMagicHome.device.command.CommandCodec;
import com.Welrerio.LEDWifiMagicHome.device.command.DeviceCommands;

import java.util.ArrayList;

public class MagicHomeService extends Service  {

	/**
	 * This is an alias for this, used only as the context for the Wi-Fi warning toasts.
	 */
	MagicHomeService self = this;
	
	@Override
	public void onCreate() {
	
		Logger.logDebug("MagicHomeService onCreate");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if(intent != null){
			String actionString = intent.getAction();

			Logger.logDebug( "SMBService onStartCommand----" + "" +  Thread.currentThread().getName() + "" + "intent.getAction():" + intent.getAction() + "");

			// Actions are compared ignoring case, and an action matching none of the three is
			// ignored.
			if ( actionString.equalsIgnoreCase("LEDWifiMagicHome.AppWidgetMain.OPEN")){
				powerOnDevices();
			}
			else if ( actionString.equalsIgnoreCase("LEDWifiMagicHome.AppWidgetMain.CLOSE")){
				powerOffDevices();
			}
			else if ( actionString.equalsIgnoreCase("LEDWifiMagicHome.AppWidgetMain.Discover")){
				discoverDevices();
			}
		}
		else {
			Logger.logDebug( "SMBService onStartCommand----" + "null");
		}		
		
		// With START_NOT_STICKY, a killed process is not recreated to redeliver work unless new
		// start intents are pending, which fits one-shot widget commands.
		return Service.START_NOT_STICKY;
	}
	
	@Override  
    public IBinder onBind(Intent arg0) {  
        // The service is start-only, so binding returns no interface.
        return null;  
    }  
  
    @Override  
    public void onDestroy() {  
		Logger.logDebug( "SMBService onDestroy");
    } 
    
    private void discoverDevices(){
    	DeviceDiscoverManager.getInstance().restartDiscover();
    }
	
    
	// 关闭所有设备的电源
	private void powerOffDevices(){
		
		byte[] powerOffPacket;
		
		
		// 检查WiFi是否打开
		WifiHelper mWifiHelper = new WifiHelper( this );
		// When Wi-Fi is off, no device is contacted and a short toast explains why.
		if ( !mWifiHelper.isWifiEnabled()){
			Toast.makeText(self, getString(R.string.Power_off_failed_WiFi_on), Toast.LENGTH_SHORT).show();
			return;
		}
					
		// 获取当前WiFi所有设备
		DeviceRepository dbHelper = new DeviceRepository( this );
		
		// 发送关闭命令
		ArrayList<DeviceRecord> listDev =  dbHelper.listBySsid( mWifiHelper.getSsid() );
		
		// Each record gets its own packet and client. When no device is saved for the current
		// SSID, nothing is sent.
		for ( DeviceRecord record : listDev ){
			int deviceType = DeviceTypeHelper.getDeviceType( record.getModuleId() );				
			
			// Module type 3 uses CommandBuilder with an extra false argument, type 1 uses
			// CommandCodec, and any other type uses DeviceCommands. For example, a module id
			// mapping to 1 yields CommandCodec.buildPowerCommand(false).
			if ( deviceType == 3) {
				powerOffPacket = CommandBuilder.buildPowerCommand(false, false);
			} else if ( deviceType == 1){
				powerOffPacket = CommandCodec.buildPowerCommand( false );	
			}
			else{
				powerOffPacket = DeviceCommands.buildPowerCommand( false );
			}
			
			AsyncCommandClient client = new AsyncCommandClient( record.getIpAddress() );
			// The packet is written by PowerOffCallback.onConnected, not here, and a failed
			// connection is dropped without notice.
			client.connect( new PowerOffCallback( this, powerOffPacket ));
								
		}
						
		return;		
	}
	
	// 打开所有设备的电源
	private void powerOnDevices(){

		// This method mirrors powerOffDevices, passing true as the power argument and using
		// PowerOnCallback as the listener.
		byte[] powerOnPacket;
		
		// 检查WiFi是否打开
		WifiHelper mWifiHelper = new WifiHelper( this );
		if ( !mWifiHelper.isWifiEnabled()){
			Toast.makeText(self, getString(R.string.Power_on_failed_WiFi_on), Toast.LENGTH_SHORT).show();
			return;
		}
					
		// 获取当前WiFi所有设备
		DeviceRepository dbHelper = new DeviceRepository( this );
		
		// 发送打开命令
		ArrayList<DeviceRecord> listDev =  dbHelper.listBySsid( mWifiHelper.getSsid() );


		for ( DeviceRecord record : listDev ){


			int deviceType = DeviceTypeHelper.getDeviceType( record.getModuleId() );				
			
			// The packet format is chosen by module type in the same three branches as the
			// power-off path.
			if ( deviceType == 3) {
				powerOnPacket = CommandBuilder.buildPowerCommand(true, false);
			} else if ( deviceType == 1){
				powerOnPacket = CommandCodec.buildPowerCommand( true );	
			}
			else{
				powerOnPacket = DeviceCommands.buildPowerCommand( true );
			}
						
			AsyncCommandClient client = new AsyncCommandClient( record.getIpAddress() );
			client.connect( new PowerOnCallback( this, powerOnPacket ));
			
		}
		
		return;
	}
	

}
