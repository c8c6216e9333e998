/*
 * Handles the yes/no answer to the delete entry of VoiceBoxItemDialog. On yes, it builds a command
 * from the dialog's device info and sends it through the activity; on no, nothing happens.
 */
package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHome.device.command.VoiceBoxCommands;

import smb.android.controls.SMBActivityBase;

    class VoiceBoxDeleteCallback implements SMBActivityBase.BooleanResultCallback {
      private final VoiceBoxItemDialog owner;
      VoiceBoxDeleteCallback(VoiceBoxItemDialog owner) {
        this.owner = owner;
      }

      @Override
      public void onResult(boolean confirmed) {
        if (!confirmed) {
          return;
        }
        // Get command for deleting device
        byte[] cmd = VoiceBoxCommands.buildDeviceIdCommand(owner.info);
        // Send the command
        owner.activity.sendData(cmd);
      }
    }
