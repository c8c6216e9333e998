/*
 * Keeps a DeviceConnection to one device, uses a state query chosen by device type as the
 * heartbeat frame, and decodes each reply into a DeviceStateInfoBase. The constructor maps the
 * model through DeviceTypeHelper: types 1 and 3 get the CommandCodec status query with 14, type 2
 * gets the DeviceCommands state query with 11, and any other type keeps a null payload and 0.
 */
package com.Welrerio.LEDWifiMagicHome.device.command;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.DeviceStateInfoBase;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.Common.DeviceTypeHelper;
import com.Welrerio.LEDWifiMagicHome.device.DeviceConnection;

public class DeviceStateRequest extends DeviceConnection {
    byte[] payload = null;
    int timeout = 0;
    int deviceType = 0;

    /**
     * deviceInfo must be non-null, since getModel() is called on it first.
     */
    public DeviceStateRequest(String ip, LedDeviceInfo deviceInfo) {
        super(ip);
        deviceType = DeviceTypeHelper.getDeviceType(deviceInfo.getModel());
        if (deviceType == 3 || deviceType == 1) {
            timeout = 14;
            payload = CommandCodec.buildStatusQuery();
        } else if (deviceType == 2) {
            timeout = 11;
            payload = DeviceCommands.buildQueryStateCommand();
        }
    }

    @Override
    protected DeviceStateInfoBase parseResponse(byte[] bytes) {
        DeviceStateInfoBase result;
        if (deviceType == 2) {
            if (bytes.length >= 11 && bytes[0] == 102 && bytes[10] == -103 && bytes[1] == 1) {
                result = DeviceCommands.StateParser.parseRgbState(bytes);
            } else if (bytes.length >= 12 && bytes[0] == 102 && bytes[11] == -103 && bytes[1] == 20) {
                result = DeviceCommands.StateParser.parseRgbwState(bytes);
            } else if (bytes.length >= 11 && bytes[0] == 102 && bytes[10] == -103 && (bytes[1] == 19 || bytes[1] == 3)) {
                result = DeviceCommands.StateParser.parseColorTempState(bytes);
            } else if (bytes.length >= 11 && bytes[0] == 102 && bytes[10] == -103 && bytes[1] == 2) {
                result = DeviceCommands.StateParser.parseBrightnessState(bytes);
            } else {
                result = null;
            }
        } else {
            result = CommandCodec.ResponseParser.parseDeviceState(bytes);
        }
        return result;
    }

    /**
     * Each heartbeat re-reads the state, so changes made elsewhere reach the listener.
     */
    @Override
    public void onHeartbeat() {
        sendHeartbeat();
    }

    @Override
    protected byte[] buildHeartbeat() {
        // Returns the payload array itself, so every heartbeat sends the same frame.
        return payload;
    }

    @Override
    protected int getCommandId() {
        // Returns the number chosen in the constructor: 14, 11 or 0.
        return timeout;
    }
}
