/*
 * Loads a device's network settings off the UI thread for SettingDeviceRemoteActivity.
 * doInBackground picks a status query by module model. onPostExecute stores the result and then
 * either checks remote status or refreshes the view, or shows a yes/no dialog on failure.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.Common.Logger;
import com.Welrerio.LEDWifiMagicHome.device.Result;
import com.Welrerio.LEDWifiMagicHome.network.WifiModuleCommands;

class LoadSettingsTask extends AsyncTask<String, Void, Result<WifiModuleCommands.TcpStatus>> {
    final SettingDeviceRemoteActivity activity;

    LoadSettingsTask(SettingDeviceRemoteActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Result<WifiModuleCommands.TcpStatus> doInBackground(String... arg0) {
        String mac = arg0[0];

        // isLpb100Model or isAkModel modules are asked for socket status and all others for TCP
        // status; standard models use the WithMac variant of either query.
        if ((activity.self.deviceInfo.isLpb100Model() || activity.self.deviceInfo.isAkModel())) {
            if (activity.deviceInfo.isStandardModel())
                return WifiModuleCommands.getSocketStatusWithMac(mac);
            else
                return WifiModuleCommands.getSocketStatus(mac);
        } else if (activity.deviceInfo.isStandardModel()) {
            return WifiModuleCommands.getTcpStatusWithMac(mac);
        } else {
            return WifiModuleCommands.getTcpStatus(mac);
        }
    }

    @Override
    protected void onPostExecute(Result<WifiModuleCommands.TcpStatus> result) {
        activity.getActivity().dismissProgress();
        // Error code 0 is success, and the stored status decides the next step: a remote-status
        // check runs only when TCP is enabled.
        if (result.getErrorCode() == 0) {
            activity.remoteState = result.getData();
            if (activity.remoteState.tcpEnabled) {
                activity.checkRemoteStatus();
            } else {
                activity.updateView();
            }
        } else {
            Logger.logDebug("getDeviceSettingInfos error:" + result.getErrorMessage());
            activity.getActivity().showYesNoDialog(
                    activity.getString(R.string.java_Cannot_load_settings), activity.getString(R.string.java_Do_you_want_try_again),
                    new ConfirmFinishCallback(this));
        }

        super.onPostExecute(result);
    }
}
