/*
 * Sends the SSID-hidden setting to a Wi-Fi module off the UI thread and reacts on the UI thread.
 * Success resets the device through the activity, and failure updates hideSsidCheck and shows a
 * long toast.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;
import android.widget.Toast;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.device.Result;
import com.Welrerio.LEDWifiMagicHome.network.WifiModuleCommands;

class SettingDeviceTask extends AsyncTask<String, Void, Result<Boolean>> {
  final SettingDeviceActivity settingActivity;
  final boolean enable;

  SettingDeviceTask(SettingDeviceActivity activity, boolean enable) {
    this.settingActivity = activity;
    this.enable = enable;
  }

  /**
   * The first string given to execute is passed as the first argument of setSsidHidden, so execute
   * must receive at least one string, or rgb[0] throws.
   */
  @Override
  protected com.Welrerio.LEDWifiMagicHome.device.Result<Boolean> doInBackground(
      String... rgb) {
    return WifiModuleCommands.setSsidHidden(rgb[0], enable);
  }

  @Override
  protected void onPostExecute(Result<Boolean> result) {
    // Progress is dismissed on both outcomes, before either branch runs.
    settingActivity.getActivity().dismissProgress();
    if ( result.getErrorCode() == 0) {
        settingActivity.resetDevice();
    } else {
        // On failure the checkbox is set to the enable flag given at construction.
        settingActivity.hideSsidCheck.setChecked(enable);
        Toast.makeText(settingActivity.getActivity(),
                R.string.java_SettingFailed_try_again,
                Toast.LENGTH_LONG).show();
    }
    super.onPostExecute(result);
  }
}
