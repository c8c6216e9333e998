/*
 * Sends an edited timer list to every given device address in the background, then closes
 * TimerEditActivity with result 1. The addresses and the timer models come in through the
 * constructor, not through the params of execute. The command format is chosen by the activity's
 * protocolType and, for protocols other than 1 and 2, also by its deviceType. Each command is
 * logged as hex before sending.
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

class TimerSaveTask2 extends AsyncTask<String, Void, Boolean> {
    final TimerEditActivity activity;
    /**
     * Raw list of timer models, passed unchanged to whichever builder is chosen.
     */
    final ArrayList list;
    /**
     * Target addresses for sendCommandToAll.
     */
    final String[] stringArgs;


    TimerSaveTask2(TimerEditActivity activity, ArrayList timerModelArray, String[] strArr) {
        this.activity = activity;
        this.list = timerModelArray;
        this.stringArgs = strArr;
    }


    @Override
    protected Boolean doInBackground(String... params) {
        DeviceManager dm = DeviceManager.getInstance();
        if (activity.protocolType == 2) {
            byte[] command = DeviceCommands.buildTimerListCommand(list);

            Logger.logDebug("Set Time:" + ByteConverter.toHex(command));

            dm.sendCommandToAll(stringArgs, command);

        } else if(activity.protocolType == 1){

            byte[] command = CommandCodec.buildTimerListCommand(list);

            Logger.logDebug("Set Time:" + ByteConverter.toHex(command));

            dm.sendCommandToAll(stringArgs, command);

        }else {
            if (LedDeviceInfo.isSpecialType(activity.deviceType) || activity.deviceType == 131 || activity.deviceType == 37) {
                byte[] command = CommandBuilder.buildExtendedTimerListCommand(list, false);

                Logger.logDebug("Set Time:" + ByteConverter.toHex(command));
                dm.sendCommandToAll(stringArgs, command);
            } else {
                byte[] command = CommandBuilder.buildTimerListCommand(list, false);

                Logger.logDebug("Set Time:" + ByteConverter.toHex(command));
                dm.sendCommandToAll(stringArgs, command);
            }
        }

        // Waits one second after sending before reporting completion; an interrupt cuts the wait
        // short and is ignored.
        try {
            Thread.sleep(1000L);
        } catch (InterruptedException e) {}

        // The result is always true, so onPostExecute always sets result 1 and finishes the
        // activity.
        return true;
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        this.activity.self.dismissProgress();
        if (aBoolean) {
            this.activity.self.setResult(1);
            this.activity.self.finish();
        }
        super.onPostExecute(aBoolean);
    }



}
