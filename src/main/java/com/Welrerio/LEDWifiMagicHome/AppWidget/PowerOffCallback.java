/*
 * A connection listener that writes one prepared power-off packet once the client connects and
 * then closes the client; failed connections are ignored.
 */
package com.Welrerio.LEDWifiMagicHome.AppWidget;

import com.Welrerio.LEDWifiMagicHome.device.AsyncCommandClient;

// 关灯的回调
class PowerOffCallback implements AsyncCommandClient.ConnectionListener{

	final MagicHomeService service;
	final byte[] packet;
	
	PowerOffCallback(MagicHomeService service, byte[] packet){
		this.service = service;
		this.packet = packet;
	}
	
	@Override
	public void onConnectFailed( AsyncCommandClient client){
		
	}
	
	@Override
	public void onConnected( AsyncCommandClient client){
		
		// Sending comes before close so the packet goes out while the connection is still open.
		client.send( packet );

		client.close();
	}
	
}
