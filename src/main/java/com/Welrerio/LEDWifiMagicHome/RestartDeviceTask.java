/*
 * Asks the Wi-Fi module at the first execute argument to restart, off the main thread. Afterwards
 * the progress indicator is cleared. The owning SettingDeviceActivity then either calls
 * resetDevice on success or shows a long toast asking the user to try again.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;
import android.widget.Toast;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.device.Result;
import com.Welrerio.LEDWifiMagicHome.network.WifiModuleCommands;

class RestartDeviceTask extends AsyncTask<String, Void, Result<Boolean>> {
    final SettingDeviceActivity activity;

    RestartDeviceTask(SettingDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Result<Boolean> doInBackground(String... params) {
        return WifiModuleCommands.restartModule(params[0]);
    }

    @Override
    protected void onPostExecute(Result<Boolean> result) {
        activity.getActivity().dismissProgress();
        if (result.getErrorCode() == 0) {
            activity.resetDevice();
        } else {
            Toast.makeText(activity.getActivity(), R.string.java_Restart_failed_try_again, Toast.LENGTH_LONG).show();
        }

        super.onPostExecute(result);
    }
}
