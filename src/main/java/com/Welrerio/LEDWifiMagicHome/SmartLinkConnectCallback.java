/*
 * Turns SmartLink library callbacks into messages on the activity's handler, so they are processed
 * on that handler's thread. Message what 1 carries a found module in obj, 0 marks a completed
 * connection and 2 a timeout. Each event is also logged after it is posted.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.Message;

import com.Welrerio.LEDWifiMagicHome.Common.Logger;
import com.example.smartlinklib.ModuleInfo;
import com.example.smartlinklib.SmartLinkManipulator;

class SmartLinkConnectCallback implements SmartLinkManipulator.ConnectCallBack {

    private final SmartLinkActivity activity;

    SmartLinkConnectCallback(SmartLinkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConnect(ModuleInfo moduleList) {
        Message msg = activity.handler.obtainMessage(1);
        msg.obj = moduleList;
        activity.handler.sendMessage(msg);

        // The log line records the module's mid, mac and module IP.
        Logger.logDebug("发现设备  " + moduleList.getMid() + "mac" + moduleList.getMac() + "IP" + moduleList.getModuleIP());
    }

    @Override
    public void onConnectOk() {
        Message msg = activity.handler.obtainMessage(0);
        activity.handler.sendMessage(msg);
        Logger.logDebug("onConnectOk");
    }

    @Override
    public void onConnectTimeOut() {
        Message msg = activity.handler.obtainMessage(2);
        activity.handler.sendMessage(msg);
        Logger.logDebug("onConnectTimeOut");
    }
}
