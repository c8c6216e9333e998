package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHome.device.command.VoiceBoxCommands;

import smb.android.controls.SMBActivityBase;

    /**
     * Takes the entered number as the voice box port and sends it.
     */
    class VoiceBoxNumberCallback implements SMBActivityBase.StringResultCallback {
      private final VoiceBoxItemDialog owner;
      VoiceBoxNumberCallback(VoiceBoxItemDialog dialog) {
        this.owner = dialog;
      }
      @Override
      public void onResult(String value) {
        // Non-numeric or empty input is ignored here, before the info or device
        // is changed.
        int port;
        try {
          port = Integer.parseInt(value);
        } catch (NumberFormatException e) {
          return;
        }
        owner.info.setPort(port);
        // Build and send the command
        byte[] cmd = VoiceBoxCommands.buildDeviceInfoCommand(owner.info);
        // The command is built after setPort so it carries the new port.
        owner.activity.sendData(cmd);
      }
    }
