/*
 * Passes the tapped device's info to showDeviceMenu on the owner, which it reaches through the
 * load task that created this listener.
 */
package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHome.Data.VoiceBoxOnlineDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.adapter.VoiceBoxAdapter;

class VoiceBoxDeviceListener implements VoiceBoxAdapter.OnDeviceClickListener {
   
   final VoiceBoxLoadTask task;
   
   VoiceBoxDeviceListener(VoiceBoxLoadTask task) {
      this.task = task;
   }
   
   @Override
   public void onDeviceClick(VoiceBoxOnlineDeviceInfo info) {
      task.owner.showDeviceMenu(info);
   }
}
