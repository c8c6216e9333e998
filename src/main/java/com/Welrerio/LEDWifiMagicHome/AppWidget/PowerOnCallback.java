/*
 * A connection listener that sends a prepared power-on packet to one device after connecting and
 * then closes the client; connect failures do nothing.
 */
package com.Welrerio.LEDWifiMagicHome.AppWidget;

import com.Welrerio.LEDWifiMagicHome.device.AsyncCommandClient;

// 开灯的回调
class PowerOnCallback implements AsyncCommandClient.ConnectionListener{

	final MagicHomeService service;
	final byte[] packet;

	
	PowerOnCallback(MagicHomeService service, byte[] packet){
		this.service = service;
		this.packet = packet;
	}
	
	@Override
	public void onConnectFailed(AsyncCommandClient client) {
		
	}
	

	@Override
	public void onConnected(AsyncCommandClient client) {
		
		// The packet must be sent before close, while the connection is still usable.
		client.send( packet );
		
		client.close();	
	
	}

}
