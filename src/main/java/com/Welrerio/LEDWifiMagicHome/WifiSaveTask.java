/*
 * Sends the SSID, security flag and password for the MAC given as the first execute argument
 * through configureAccessPoint, off the UI thread. Back on the UI thread it always hides progress.
 * On error code 0 it copies the new settings into the activity's deviceState, refreshes the status
 * view, closes the popup menu and asks for a device restart with a success message. Otherwise it
 * shows a long toast asking the user to try again.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;
import android.widget.Toast;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.device.Result;
import com.Welrerio.LEDWifiMagicHome.network.WifiModuleCommands;

class WifiSaveTask extends AsyncTask<String, Void, Result<Boolean>> {
   
   final SettingDeviceActivity activity;
   final String ssid;
   final boolean secured;
   final String password;
   
   WifiSaveTask(SettingDeviceActivity activity, String ssid, boolean secured, String password) {
      this.activity = activity;
      this.ssid = ssid;
      this.secured = secured;
      this.password = password;
   }
   
   @Override
   protected Result<Boolean> doInBackground(String... macs) {
      return WifiModuleCommands.configureAccessPoint(macs[0], ssid, secured, password);
   }
   
   @Override
   protected void onPostExecute(Result<Boolean> result) {
      activity.getActivity().dismissProgress();
      if (result.getErrorCode() == 0) {
         // apMode stores the SSID with a "LEDnet" prefix, so ssid "A1" is kept as "LEDnetA1".
         activity.deviceState.apMode = "LEDnet" + ssid;
         // Unsecured is recorded as OPEN with an empty cipher, and secured as WPA2PSK with AES.
         if (!secured) {
            activity.deviceState.apAuth = "OPEN";
            activity.deviceState.apCipher = "";
         } else {
            activity.deviceState.apAuth = "WPA2PSK";
            activity.deviceState.apCipher = "AES";
         }
         // The password is stored as given in both branches, even when the network is unsecured.
         activity.deviceState.apKey = password;
         activity.updateStatusView(activity.deviceState);
         activity.popupMenu.dismiss();
         activity.confirmRestartDevice(activity.getString(R.string.java_ModifySuccessfuly_Restarted));
      } else {
         Toast.makeText(activity.getActivity(), R.string.java_not_save_try_again, Toast.LENGTH_LONG).show();
      }
      super.onPostExecute(result);
   }
}
