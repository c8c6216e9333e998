/*
 * This serializable state holder adds cold white, hue, saturation and temperature to the base
 * power, brightness, speed and mode fields. Each is a plain int that defaults to zero and is
 * stored unchecked.
 */
package com.Welrerio.LEDWifiMagicHome.COMM.Model;

import java.io.Serializable;

public class ColorTempDeviceStateInfo2013 extends DeviceStateInfoBase implements Serializable {
	int coldWhite;
	int hue;
	int saturation;	
	int temperature;
	
	public void setColdWhite(int coldWhite) {
		this.coldWhite = coldWhite;
	}
	public void setHue(int hue) {
		this.hue = hue;
	}
	public int getColdWhite() {
		return coldWhite;
	}
	public void setSaturation(int saturation) {
		this.saturation = saturation;
	}
	public int getHue(){
		return hue;
	}
	public void setTemperature(int temperature){
		this.temperature = temperature;
	}
	public int getSaturation() {
		return saturation;
	}
	public int getTemperature() {
		return temperature;
	}
}
