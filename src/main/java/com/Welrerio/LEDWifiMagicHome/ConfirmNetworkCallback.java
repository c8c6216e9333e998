/*
 * Handles the answer to the confirmation that DeviceModeClickListener shows. Yes refreshes the
 * activity's status, and no checks staCheckBox again, undoing the uncheck that raised the dialog.
 */
package com.Welrerio.LEDWifiMagicHome;

import smb.android.controls.SMBActivityBase;

    class ConfirmNetworkCallback implements SMBActivityBase.BooleanResultCallback {
      private final DeviceModeClickListener owner;
      ConfirmNetworkCallback(DeviceModeClickListener owner) {
        this.owner=owner;
      }
      @Override
      public void onResult(boolean yesNo) {
        if (yesNo) {
          owner.activity.refreshStatus();
        } else {
          owner.activity.staCheckBox.setChecked(true);
        }
      }
    }
