/*
 * Dispatches SmartLink status messages by their what code. Code 1 cancels the running
 * configuration, code 2 shows the configuration result, and code 0 or any other code does nothing.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.Handler;
import android.os.Message;

import com.example.smartlinklib.ModuleInfo;

class SmartLinkHandler extends Handler {
    final SmartLinkActivity activity;

    SmartLinkHandler(SmartLinkActivity activity) {
        this.activity = activity;
    }

   @Override
   public void handleMessage(Message paramMessage) {
       switch (paramMessage.what) {
           case 1:
               ModuleInfo info = (ModuleInfo) paramMessage.obj;
               activity.cancelConfiguration();
               break;
           case 0:
               break;
           case 2:
               activity.showConfigResult();
               break;
           default:
       }
   }
}
