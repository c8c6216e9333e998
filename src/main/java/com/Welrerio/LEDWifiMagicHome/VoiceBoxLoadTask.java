/*
 * Fetches the list of online voice-box devices for the query string in params[0] and, on success,
 * shows them in VoiceBoxActivity's device list.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;

import com.Welrerio.LEDWifiMagicHome.Data.VoiceBoxOnlineDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.adapter.VoiceBoxAdapter;
import com.Welrerio.LEDWifiMagicHome.device.Result;
import com.Welrerio.LEDWifiMagicHome.device.command.VoiceBoxRequests;

import java.util.ArrayList;

class VoiceBoxLoadTask extends AsyncTask<String, Void, Result<ArrayList<VoiceBoxOnlineDeviceInfo>>> {
    final VoiceBoxActivity owner;

    VoiceBoxLoadTask(VoiceBoxActivity activity) {
        this.owner = activity;
    }

    @Override
    protected Result<ArrayList<VoiceBoxOnlineDeviceInfo>> doInBackground(String... params) {
        return VoiceBoxRequests.getOnlineDevices(params[0]);
    }

    @Override
    protected void onPostExecute(Result<ArrayList<VoiceBoxOnlineDeviceInfo>> result) {
        this.owner.self.dismissProgress();
        if (result.getErrorCode() == 0) {
            this.owner.deviceListView.setAdapter(new VoiceBoxAdapter(this.owner.self, result.getData(), new VoiceBoxDeviceListener(this)));
        }
        super.onPostExecute(result);
    }
}
