/*
 * Background task for AP-to-router setup. It sends one byte request to the device through a
 * SyncCommandClient at the device's IP and then reports the outcome. doInBackground returns null
 * when the connection fails or an exception is thrown. onPostExecute dismisses progress, then
 * treats a reply whose second byte is 0x01 as success and shows the reset dialog for the Wi-Fi
 * SSID. Any other reply shows a failure toast.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;
import android.widget.Toast;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.Common.Logger;
import com.Welrerio.LEDWifiMagicHome.Model.WifiInfo;
import com.Welrerio.LEDWifiMagicHome.device.SyncCommandClient;

class SendTcpDataTask extends AsyncTask<byte[], Void, byte[]> {
    final SetupAPToRouterActivity activity;
    final LedDeviceInfo deviceInfo;
    final WifiInfo wifiInfo;

    SendTcpDataTask(SetupAPToRouterActivity activity, LedDeviceInfo deviceInfo, WifiInfo wifiInfo) {
        this.activity = activity;
        this.deviceInfo = deviceInfo;
        this.wifiInfo = wifiInfo;
    }

    @Override
    protected void onPostExecute(byte[] response) {
        activity.getActivity().dismissProgress();

        // The null check comes first, so response[1] is not read when nothing came back.
        if (response != null && response[1] == 0x01) {
            Logger.logTagged("aaa", "tcp协议正确");
            activity.showResetDeviceDialog(wifiInfo.getSsid());
        } else {
            Toast.makeText(activity.getActivity(), R.string.First_java_Setting_failed_try_again, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected byte[] doInBackground(byte[]... params) {
        byte[] response = null;

        try {
            // The client is built from the device's getIp value.
            SyncCommandClient client = new SyncCommandClient(deviceInfo.getIp());
            if (client.connectDefault()) {
                // Only params[0] is sent. A failed connect leaves response null.
                response = client.requestDefault(params[0]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return response;
    }
}
