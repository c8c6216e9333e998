/*
 * This class extends the RGB state with a white level that starts at zero and is stored unchecked.
 */
package com.Welrerio.LEDWifiMagicHome.COMM.Model;

import java.io.Serializable;

public class RGBWBulbDeviceStateInfo2013 extends RGBDeviceStateInfo2013 implements Serializable {
	int whiteLevel = 0;
	public void setWhiteLevel(int whiteLevel) {
		this.whiteLevel = whiteLevel;
	}
	public int getWhiteLevel() {
		return whiteLevel;
	}
}
