/*
 * Receives an IP address string and stores it in the dialog's voice-box info. It then rebuilds the
 * device-info command from the whole info object and sends it through the dialog's activity.
 */
package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHome.device.command.VoiceBoxCommands;

import smb.android.controls.SMBActivityBase;

class SettingCallback implements SMBActivityBase.StringResultCallback {
    final VoiceBoxItemDialog owner;

    SettingCallback(VoiceBoxItemDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void onResult(String ipAddr) {
        this.owner.info.setIpAddress(ipAddr);
        byte[] command = VoiceBoxCommands.buildDeviceInfoCommand(this.owner.info);
        this.owner.activity.sendData(command);
    }
}
