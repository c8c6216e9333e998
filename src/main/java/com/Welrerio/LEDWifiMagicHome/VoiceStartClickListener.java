/*
 * Starts a voice-box device search on click. It sends a ping to every address, hides the list and
 * refresh button, shows the progress views, and launches VoiceScanProgressRunnable, whose messages
 * later bring the list back.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

import com.Welrerio.LEDWifiMagicHome.device.DeviceManager;
import com.Welrerio.LEDWifiMagicHome.device.command.VoiceBoxCommands;

class VoiceStartClickListener implements View.OnClickListener {
    final VoiceBoxActivity activity;

    VoiceStartClickListener(VoiceBoxActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // The searching flag turns repeated taps into no-ops until VoiceScanHandler clears it at
        // 100 percent.
        if (!this.activity.searching) {
            this.activity.searching = true;
            byte[] cmd = VoiceBoxCommands.buildPingCommand();
            DeviceManager.getInstance().sendCommandToAll(this.activity.addresses, cmd);
            this.activity.refreshButton.setVisibility(View.GONE);
            this.activity.scanProgress.setVisibility(View.VISIBLE);
            this.activity.deviceListView.setVisibility(View.GONE);
            this.activity.scanInfo.setVisibility(View.VISIBLE);
            new Thread(new VoiceScanProgressRunnable(this)).start();
        }
    }
}
