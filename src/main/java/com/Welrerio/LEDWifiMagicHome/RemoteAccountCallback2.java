/*
 * Web API callback for the account remote-settings activity. It hides progress first, then reloads
 * the remote settings on error code 0 and otherwise passes the result to showResultError.
 */
package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHome.command2.ApiResult;
import com.Welrerio.LEDWifiMagicHome.command2.WebApi;

class RemoteAccountCallback2 implements WebApi.ResultCallback<Boolean> {
   
   final SettingDeviceRemoteActivityForAccount activity;
   
   RemoteAccountCallback2(SettingDeviceRemoteActivityForAccount activity) {
      this.activity = activity;
   }
   
   @Override
   public void onResult(ApiResult<Boolean> result) {
      // Dismissed before branching, so the indicator goes away on success and failure alike.
      activity.dismissProgress();
      if (result.getErrorCode() == 0) {
         activity.loadRemoteSettings();
      } else {
         activity.showResultError(result);
      }
   }
}
