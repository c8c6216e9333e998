/*
 * Main-thread handler for scan progress messages with what equal to 2. It shows the percentage
 * carried in arg1; at 100 or more it clears the searching flag, hides the progress views, shows
 * the device list and refresh button, and reloads the devices.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.Welrerio.LEDWifiMagicHera.R;

class VoiceScanHandler extends Handler {
    final VoiceBoxActivity activity;

    VoiceScanHandler(VoiceBoxActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        if (msg.what == 2) {
            int value = msg.arg1;
            this.activity.scanInfo.setText(this.activity.getString(R.string.txt_Scanning) + " " + String.valueOf(value) + "%");
            if (value >= 100) {
                this.activity.searching = false;
                this.activity.refreshButton.setVisibility(View.VISIBLE);
                this.activity.scanProgress.setVisibility(View.GONE);
                this.activity.deviceListView.setVisibility(View.VISIBLE);
                this.activity.scanInfo.setVisibility(View.GONE);
                this.activity.refreshDevices();
            }
        }
    }
}
