/*
 * Forwards each click on the view it is attached to into switchRemote on the
 * SettingDeviceRemoteActivityForAccount given at construction.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

class AccountClickListener implements View.OnClickListener {
  final SettingDeviceRemoteActivityForAccount activity;

  AccountClickListener(SettingDeviceRemoteActivityForAccount activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    activity.switchRemote();
  }
}
