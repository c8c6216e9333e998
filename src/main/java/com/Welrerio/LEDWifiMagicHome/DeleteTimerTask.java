/*
 * Builds one timer-list command from the given timer items, sends it to every listed device off
 * the UI thread, then reloads the timer list on the UI thread. The activity's protocolType and
 * deviceType decide which encoder produces the bytes, so both must be set before execute is
 * called. The reload always runs, because doInBackground has no path that returns false.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.Common.Logger;
import com.Welrerio.LEDWifiMagicHome.device.command.CommandBuilder;
import com.Welrerio.LEDWifiMagicHome.device.command.CommandCodec;
import com.Welrerio.LEDWifiMagicHome.device.command.DeviceCommands;
import com.Welrerio.LEDWifiMagicHome.device.DeviceManager;

import java.util.ArrayList;

import util.convert.ByteConverter;

class DeleteTimerTask extends AsyncTask<String, Void, Boolean> {
    final TimerListActivity timerActivity;
    final ArrayList items;
    final String[] macAddresses;

    DeleteTimerTask(TimerListActivity activity, ArrayList timerItems, String[] addresses) {
        this.timerActivity = activity;
        this.items = timerItems;
        this.macAddresses = addresses;
    }

    @Override
    protected Boolean doInBackground(String... new_name) {
        DeviceManager manager = DeviceManager.getInstance();

        byte[] data;

        // protocolType 2 and 1 each have their own encoder. Any other value falls back to
        // deviceType: special types, 0x83 and 0x25 get the extended list format, and all others
        // get the plain one.
        if (timerActivity.protocolType == 2) {
            data = DeviceCommands.buildTimerListCommand(items);
        } else if (timerActivity.protocolType == 1) {
            data = CommandCodec.buildTimerListCommand(items);
        } else {
            if (LedDeviceInfo.isSpecialType(timerActivity.deviceType)) {
                data = CommandBuilder.buildExtendedTimerListCommand(items, false);
            } else {
                if (timerActivity.deviceType == 0x83
                        || timerActivity.deviceType == 0x25) {
                    data = CommandBuilder.buildExtendedTimerListCommand(items, false);
                } else {
                    data = CommandBuilder.buildTimerListCommand(items, false);
                }
            }
        }

        Logger.logDebug("deleteItemAnsy:" + ByteConverter.bytesToHex(data));

        // The same byte array goes to every address in macAddresses, so all targeted devices
        // receive one identical list.
        manager.sendCommandToAll(
                macAddresses,
                data
        );

        // Holds the background thread for one second, so the reload in onPostExecute starts at
        // least that long after the command was handed to sendCommandToAll.
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
        }

        return true;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // The progress indicator is dismissed before the reload, whatever the result.
        timerActivity.self.dismissProgress();
        if (result) {
            // 再切换到查询列表显示
            timerActivity.loadTimerList(timerActivity.addresses[0]);
        }
        super.onPostExecute(result);
    }
}
