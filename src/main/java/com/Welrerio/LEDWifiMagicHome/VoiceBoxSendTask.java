/*
 * Sends a voice box command off the UI thread, passing the first execute argument and the payload
 * given at construction to VoiceBoxRequests.sendVoiceBoxCommand. On the UI thread progress is
 * dismissed. Error code 0 with a true result calls refreshDevices, and any other outcome shows a
 * short settings-failed toast.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.device.Result;
import com.Welrerio.LEDWifiMagicHome.device.command.VoiceBoxRequests;

class VoiceBoxSendTask extends AsyncTask<String, Void, Result<Boolean>> {
    VoiceBoxActivity activity;
    byte[] data;

    VoiceBoxSendTask(VoiceBoxActivity voiceBoxActivity, byte[] bArr) {
        this.activity = voiceBoxActivity;
        this.data = bArr;
    }

    @Override // android.os.AsyncTask
    protected Result<Boolean> doInBackground(String... strArr) {
        return VoiceBoxRequests.sendVoiceBoxCommand(strArr[0], this.data);
    }

    @Override // android.os.AsyncTask
    protected void onPostExecute(Result<Boolean> result) {
        this.activity.self.dismissProgress();
        super.onPostExecute(result);
        if (result.getErrorCode() == 0 && result.getData().booleanValue()) {
            this.activity.refreshDevices();
        }
        else {
            Activity activity = this.activity.self;
            Toast.makeText(activity, activity.getText(R.string.java_SettingFailed_try_again), Toast.LENGTH_SHORT).show();
        }
    }
}
