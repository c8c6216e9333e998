/*
 * Reacts to DeviceConnection events by updating the matching LedDeviceInfo in the manager's
 * devices map, keyed by the connection's host, and notifying the manager's observers.
 * signalStrength tracks status (1 after a state arrives, 0 while retrying, 2 when lost or given
 * up) and index counts retries; the first state after any other status saves the device and sends
 * the clock to it. Lost and failed connections have their listener detached, and failures
 * reconnect through the manager.
 */
package com.Welrerio.LEDWifiMagicHome.device;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.DeviceStateInfoBase;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.Common.App;
import com.Welrerio.LEDWifiMagicHome.Common.Logger;
import com.Welrerio.LEDWifiMagicHome.Data.GroupDeviceUtil;
import com.Welrerio.LEDWifiMagicHome.device.command.CommandBuilder;
import com.Welrerio.LEDWifiMagicHome.device.command.CommandCodec;
import com.Welrerio.LEDWifiMagicHome.device.command.DeviceCommands;

import java.util.Calendar;

/**
 * Listens for device connection events.
 */
class DeviceConnectionListener implements DeviceConnection.ConnectionListener {
    final DeviceManager manager;

    /**
     * @param manager The owning DeviceManager instance.
     */
    DeviceConnectionListener(DeviceManager manager) {
        this.manager = manager;
    }

    /**
     * Sends the current system time to the device using the appropriate command format
     * based on the device's control level.
     *
     * @param device The device to synchronize time on.
     */
    private void sendTimeSync(LedDeviceInfo device) {
        Calendar cal = Calendar.getInstance();
        // The command carries the year as an offset from 2000 and a month from 1 to 12, since
        // Calendar.MONTH counts from 0.
        int year = cal.get(Calendar.YEAR) - 2000;
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        int second = cal.get(Calendar.SECOND);
        int dayOfWeek = CommandCodec.previousWeekday(cal.get(Calendar.DAY_OF_WEEK));
        byte[] timeCmd;
        // Each control level 1, 2 or 3 has its own command layout; any other level sends no time
        // sync.
        if (device.getControlLevel() == 3) {
            timeCmd = CommandBuilder.buildTimerCommand(year, month, day, hour, minute, second, dayOfWeek, false);
            manager.sendCommand(device.getIp(), timeCmd);
        } else if (device.getControlLevel() == 1) {
            timeCmd = CommandCodec.buildWeekTimerCommand(year, month, day, hour, minute, second, dayOfWeek);
            manager.sendCommand(device.getIp(), timeCmd);
        } else if (device.getControlLevel() == 2) {
            timeCmd = DeviceCommands.buildTimerSettingCommand(year, month, day, hour, minute, second, dayOfWeek);
            manager.sendCommand(device.getIp(), timeCmd);
        }
    }

    @Override
    public void onConnectionLost(DeviceConnection connection) {
        Logger.logDebug("onLostConnect:" + connection.host);
        // Detaching the listener keeps further events of this connection from reaching the
        // manager.
        connection.setListener(null);
        LedDeviceInfo device = manager.devices.get(connection.host);
        if (device != null) {
            device.signalStrength = 2;
            manager.notifyChanged();
        }
    }

    @Override
    public void onStateReceived(DeviceConnection connection, DeviceStateInfoBase stateInfo) {
        LedDeviceInfo device = manager.devices.get(connection.host);
        if (device == null) {
            return;
        }
        // Holds the previous status; any value other than 1 triggers the save and time sync below,
        // so they run once per return to the received status.
        int wasDisconnected = device.signalStrength;
        device.signalStrength = 1;
        device.index = 0;
        device.setDeviceInfo(stateInfo.getBrightness(), stateInfo.getSpeed(), device.getModel());
        device.setType(stateInfo.getMode());
        device.setState(stateInfo);
        manager.notifyChanged();
        if (wasDisconnected != 1) {
            GroupDeviceUtil.saveDevice(device, App.getInstance().getBaseContext());
            sendTimeSync(device);
        }
    }

    @Override
    public void onDisconnected(DeviceConnection connection) {
        Logger.logDebug("onConnecteFailed:" + connection.host);
        connection.setListener(null);
        LedDeviceInfo device = manager.devices.get(connection.host);
        if (device != null) {
            // Retries up to three times in a row per device by counting in index; a received state
            // resets the count.
            if (device.index < 3) {
                device.signalStrength = 0;
                device.index++;
                // With index starting at 0, failures one to three reconnect and raise index to 3;
                // the fourth failure in a row sets signalStrength 2 without retrying.
                manager.connect(connection.host, device);
            } else {
                device.signalStrength = 2;
            }
            manager.notifyChanged();
        }
    }
}
