/*
 * This class holds the device state shared by the state subclasses: a power flag, brightness,
 * speed and a mode byte. An instance starts as off with all numbers zero, and subclasses add their
 * own channel fields.
 */
package com.Welrerio.LEDWifiMagicHome.COMM.Model;

import java.io.Serializable;

public class DeviceStateInfoBase implements Serializable {
	boolean on = false;
	int brightness = 0;
	int speed = 0;
	byte mode = 0;
		
	public byte getMode() {
		return mode;
	}
	public void setMode( byte mode ) {
		this.mode = mode;
	}
	public void setBrightness(int brightness) {
		this.brightness = brightness;
	}
	public void setOn(boolean on) {
		this.on = on;
	}
	public int getBrightness() {
		return brightness;
	}
	public void setSpeed(int speed) {
		this.speed = speed;
	}
	public boolean isOn() {
		return on;
	}
	public int getSpeed() {
		return speed;
	}
}
