/*
 * Sends a timer list to every address in the background, then reloads the list from the first
 * address. The command encoding is chosen by protocol type 2 or 1, and failing those by device
 * type. Special types, 0x83 and 0x25 use the extended timer format, and all others the basic one.
 * After sending, the task waits one second and always reports true. onPostExecute then dismisses
 * the progress and reloads the timers from activity.firstAddress.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.device.DeviceManager;
import com.Welrerio.LEDWifiMagicHome.device.command.CommandBuilder;
import com.Welrerio.LEDWifiMagicHome.device.command.CommandCodec;
import com.Welrerio.LEDWifiMagicHome.device.command.DeviceCommands;

import java.util.ArrayList;

class SaveTimerTask extends AsyncTask<String, Void, Boolean> {
    private final TimerListActivity activity;
    private final ArrayList timers;
    private final String[] addresses;

    SaveTimerTask(TimerListActivity activity, ArrayList timers, String[] addresses) {
        this.activity = activity;
        this.timers = timers;
        this.addresses = addresses;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        byte[] timerCommand;
        DeviceManager deviceManager = DeviceManager.getInstance();

        // Protocol type is checked before device type, so a device with protocol 1 or 2 never
        // reaches the device type branches.
        if (activity.protocolType == 2) {
            timerCommand = DeviceCommands.buildTimerListCommand(timers);
            deviceManager.sendCommandToAll(addresses, timerCommand);
        } else if (activity.protocolType == 1) {
            timerCommand = CommandCodec.buildTimerListCommand(timers);
            deviceManager.sendCommandToAll(addresses, timerCommand);
        } else if (LedDeviceInfo.isSpecialType(activity.deviceType)
                || activity.deviceType == 0x83
                || activity.deviceType == 0x25) {
            timerCommand = CommandBuilder.buildExtendedTimerListCommand(timers, false);
            deviceManager.sendCommandToAll(addresses, timerCommand);
        } else {
            timerCommand = CommandBuilder.buildTimerListCommand(timers, false);
            deviceManager.sendCommandToAll(addresses, timerCommand);
        }

        try {
            // The one-second pause delays the reload in onPostExecute; an interrupt just ends the
            // wait early.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
        }
        return true;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        activity.self.dismissProgress();
        activity.loadTimerList(activity.firstAddress);
    }
}
