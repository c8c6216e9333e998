package com.Welrerio.LEDWifiMagicHome;

import smb.android.controls.SMBActivityBase;

/**
 * Runs the factory reset (refreshStaStatus) on the listener's owner only when the boolean result is true.
 */
class ConnectionStateCallback implements SMBActivityBase.BooleanResultCallback {
   
   final FactoryResetClickListener fragment;
   
   ConnectionStateCallback(FactoryResetClickListener fragment) {
      this.fragment = fragment;
   }
   
   @Override
   public void onResult(boolean boolResult) {
      if (boolResult) {
         fragment.owner.refreshStaStatus();
      }
   }
}
