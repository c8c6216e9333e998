/*
 * This class extends the base state with public boxed Byte channel, scene, timer and mode fields,
 * each null until assigned, plus an int version.
 */
package com.Welrerio.LEDWifiMagicHome.COMM.Model;

public class DeviceStateInfoBase2014 extends DeviceStateInfoBase{
	
	public Byte red;
	public Byte green;
	public Byte blue;
	public Byte warmWhite;
	public Byte coldWhite;
	
	public Byte scene;
	public Byte musicMode;
	
	public Byte timer;
	public Byte delay;

	public Byte runState;
	public Byte colorMode;
	public int version;

	public void setVersion(int version) {
		this.version = version;
	}

}
