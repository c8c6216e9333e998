/*
 * This serializable state holder adds warm white, cold white and effect values to the shared
 * power, brightness, speed and mode fields of DeviceStateInfoBase. All values default to zero and
 * are stored without range checks.
 */
package com.Welrerio.LEDWifiMagicHome.COMM.Model;

import java.io.Serializable;

public class BrightnessDeviceStateInfo2013 extends DeviceStateInfoBase implements Serializable {
	int warmWhite;
	int coldWhite;
	int effect;
	
	public void setWarmWhite(int warmWhite) {
		this.warmWhite = warmWhite;
	}
	public void setEffect(int effect) {
		this.effect = effect;
	}
	public int getWarmWhite() {
		return warmWhite;
	}
	public void setColdWhite(int coldWhite) {
		this.coldWhite = coldWhite;
	}
	public int getEffect(){
		return effect;
	}
	public int getColdWhite() {
		return coldWhite;
	}
}
