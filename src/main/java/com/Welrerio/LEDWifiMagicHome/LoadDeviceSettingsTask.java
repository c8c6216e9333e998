/*
 * Background task that reads a device's TCP or socket status for the remote settings screen, using
 * the first address passed to execute. On the UI thread, onPostExecute dismisses the progress and
 * stores the status in remoteState. It then loads remote settings if TCP is enabled, or just
 * refreshes the view. On failure it logs the error and asks whether to retry, through a
 * SettingRetryListener that holds this task to reach the activity.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.Common.Logger;
import com.Welrerio.LEDWifiMagicHome.device.Result;
import com.Welrerio.LEDWifiMagicHome.network.WifiModuleCommands;

class LoadDeviceSettingsTask extends AsyncTask<String, Void, Result<WifiModuleCommands.TcpStatus>> {

    final SettingDeviceRemoteActivityForAccount activity;

    LoadDeviceSettingsTask(SettingDeviceRemoteActivityForAccount activity) {
        this.activity = activity;
    }

    @Override
    protected Result<WifiModuleCommands.TcpStatus> doInBackground(String... params) {
        String address = params[0];

        // Two checks choose the query. Lpb100 and Ak models use the socket queries and all others
        // use the TCP queries. A standard model then takes the WithMac variant of either.
        if (activity.self.deviceInfo.isLpb100Model() || activity.self.deviceInfo.isAkModel()) {
            if (activity.deviceInfo.isStandardModel()) {
                return WifiModuleCommands.getSocketStatusWithMac(address);
            }
            return WifiModuleCommands.getSocketStatus(address);
        } else if (activity.deviceInfo.isStandardModel()) {
            return WifiModuleCommands.getTcpStatusWithMac(address);
        } else {
            return WifiModuleCommands.getTcpStatus(address);
        }
    }

    @Override
    protected void onPostExecute(Result<WifiModuleCommands.TcpStatus> result) {
        activity.getActivity().dismissProgress();

        // Error code 0 counts as success; any other code takes the retry dialog path.
        if (result.getErrorCode() == 0) {
            activity.remoteState = result.getData();

            if (activity.remoteState.tcpEnabled) {
                activity.loadRemoteSettings();
            } else {
                activity.refreshView();
            }
        } else {
            Logger.logDebug("getDeviceSettingInfos error:" + result.getErrorMessage());

            activity.getActivity().showYesNoDialog(activity.getString(R.string.java_Cannot_load_settings),
                    activity.getString(R.string.java_Do_you_want_try_again),
                    new SettingRetryListener(this));
        }
        super.onPostExecute(result);
    }
}
