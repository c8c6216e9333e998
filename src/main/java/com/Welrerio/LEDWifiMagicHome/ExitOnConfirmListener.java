/*
 * Callback that terminates the whole process with exit status 0 when the result arrives, whatever
 * its value.
 */
package com.Welrerio.LEDWifiMagicHome;

import smb.android.controls.SMBActivityBase;

class ExitOnConfirmListener implements SMBActivityBase.BooleanResultCallback {

	final SetupAPToRouterSTAActivity activity;
	
	ExitOnConfirmListener(SetupAPToRouterSTAActivity act){
		this.activity = act;
	}
	
	@Override
	public void onResult(boolean result) {
		System.exit(0);
	}
}
