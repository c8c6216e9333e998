/*
 * Encodes the timer list into one command, sends it to every device id on a background thread, and
 * then closes TimerEditSunModeActivity with result code 1. The encoder is chosen by protocolType
 * first, with 2 and 1 each using their own builder. Otherwise deviceType decides, and special
 * types plus types 131 and 37 get the extended format. After sending, the task waits one second
 * and returns true.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.Common.Logger;
import com.Welrerio.LEDWifiMagicHome.device.DeviceManager;
import com.Welrerio.LEDWifiMagicHome.device.command.CommandBuilder;
import com.Welrerio.LEDWifiMagicHome.device.command.CommandCodec;
import com.Welrerio.LEDWifiMagicHome.device.command.DeviceCommands;
import util.convert.ByteConverter;

import java.util.ArrayList;

class TimerSaveTask extends AsyncTask<String, Void, Boolean> {
    final TimerEditSunModeActivity activity;
    final ArrayList timerList;
    /**
     * Device ids passed unchanged to sendCommandToAll in every branch.
     */
    final String[] deviceIds;

    TimerSaveTask(TimerEditSunModeActivity timerEditSunModeActivity, ArrayList arrayList, String[] strArr) {
        super();
        this.activity = timerEditSunModeActivity;
        this.timerList = arrayList;
        this.deviceIds = strArr;
    }

    @Override
    protected Boolean doInBackground(String[] strArr) {
        byte[] command;
        DeviceManager manager = DeviceManager.getInstance();
        // protocolType is checked before deviceType, so a device with protocolType 1 or 2 never
        // reaches the deviceType test, even with type 131 or 37.
        if (this.activity.protocolType == 2) {
            command = DeviceCommands.buildTimerListCommand(this.timerList);
            // Each branch logs the encoded bytes as hex before sending them.
            Logger.logDebug("Set Time:" + ByteConverter.bytesToHex(command));
            manager.sendCommandToAll(this.deviceIds, command);
        } else if (this.activity.protocolType == 1) {
            command = CommandCodec.buildTimerListCommand(this.timerList);
            Logger.logDebug("Set Time:" + ByteConverter.bytesToHex(command));
            manager.sendCommandToAll(this.deviceIds, command);
        } else if (LedDeviceInfo.isSpecialType(this.activity.deviceType) || this.activity.deviceType == 131 || this.activity.deviceType == 37) {
            command = CommandBuilder.buildExtendedTimerListCommand(this.timerList, false);
            Logger.logDebug("Set Time:" + ByteConverter.bytesToHex(command));
            manager.sendCommandToAll(this.deviceIds, command);
        } else {
            command = CommandBuilder.buildTimerListCommand(this.timerList, false);
            Logger.logDebug("Set Time:" + ByteConverter.bytesToHex(command));
            manager.sendCommandToAll(this.deviceIds, command);
        }
        try {
            // The pause comes after the send and before onPostExecute finishes the activity; an
            // interrupt only shortens it, and true is still returned.
            Thread.sleep(1000L);
        } catch (InterruptedException e) {
        }
        return true;
    }

    @Override
    protected void onPostExecute(Boolean bool) {
        this.activity.self.dismissProgress();
        // doInBackground only returns true, so the activity is finished whenever the task
        // completes.
        if (bool.booleanValue()) {
            this.activity.self.setResult(1);
            this.activity.self.finish();
        }
        super.onPostExecute(bool);
    }
}
