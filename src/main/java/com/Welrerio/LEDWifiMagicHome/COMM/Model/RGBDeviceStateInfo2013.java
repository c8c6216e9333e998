/*
 * This RGB state adds a channel mask, a packed color and an effect code to DeviceStateInfoBase.
 * The mask starts at 0x1F, and color and effect start at -1.
 */
package com.Welrerio.LEDWifiMagicHome.COMM.Model;

import java.io.Serializable;

public class RGBDeviceStateInfo2013 extends DeviceStateInfoBase implements Serializable {
	int channelMask = 0x1F;
	int color = -1;
	int effect = -1;
	
	public void setColor(int color) {
		this.color = color;
	}
	public void setEffect(int effect) {
		this.effect = effect;
	}
	public int getColor() {
		return color;
	}

	public void setChannelMask(int channelMask) {
		this.channelMask = channelMask;
	}
	public int getEffect() {
		return effect;
	}
	/**
	 * The effect codes 0x41 and 0x61 give 0, and 0x39 gives 2. Any other value, including the
	 * initial -1, gives 1.
	 */
	public int getEffectCategory() {
		if(effect == 0x41 || effect == 0x61){
			return 0;
		}
		else{
			if(effect == 0x39){
				return 2;
			}
			return 1;
		}
	}
}
