/*
 * Runs one request–reply exchange with a voice box at a given IP address, each on a fresh
 * SyncCommandClient that finally closes. Frames come from VoiceBoxCommands. Connection failures
 * and caught exceptions become error messages on the returned Result.
 */
package com.Welrerio.LEDWifiMagicHome.device.command;

import com.Welrerio.LEDWifiMagicHome.Data.VoiceBoxOnlineDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.device.Result;
import com.Welrerio.LEDWifiMagicHome.device.SyncCommandClient;

import java.util.ArrayList;

public class VoiceBoxRequests {
    /**
     * Sends the online-device query with a 3000 ms wait and length 11, then decodes the reply.
     * decodeOnlineDevices returns a list whenever it does not throw, so a reply with unreadable
     * JSON gives an empty list rather than an error.
     */
    public static Result<ArrayList<VoiceBoxOnlineDeviceInfo>> getOnlineDevices(String ip) {
        Result<ArrayList<VoiceBoxOnlineDeviceInfo>> res = new Result();
        SyncCommandClient client = new SyncCommandClient(ip);
        try {
            if (client.connectDefault()) {
                byte[] response = client.requestWithLength(VoiceBoxCommands.buildQueryOnlineCommand(), 3000, 11);
                ArrayList<VoiceBoxOnlineDeviceInfo> devices = VoiceBoxCommands.decodeOnlineDevices(response);
                if (devices == null) {
                    res.setErrorMessage("Response empty");
                } else {
                    res.setData(devices);
                }
            } else {
                res.setErrorMessage("Connection failed!");
            }
            return res;
        } catch (Exception e) {
            res.setErrorMessage(e.getMessage());
            return res;
        } finally {
            client.close();
        }
    }

    /**
     * Sends any prepared frame and reports whether the device acknowledged it; data is false for
     * any other reply. An error message is set only when connecting fails or an exception is
     * caught.
     */
    public static Result<Boolean> sendVoiceBoxCommand(String ip, byte[] cmd) {
        Result<Boolean> res = new Result();
        SyncCommandClient client = new SyncCommandClient(ip);
        try {
            if (client.connectDefault()) {
                // The OK frame that isOkResponse accepts is 3 bytes long.
                byte[] response = client.requestWithLength(cmd, 3000, 3);
                boolean isOk = VoiceBoxCommands.isOkResponse(response);
                res.setData(Boolean.valueOf(isOk));
            } else {
                res.setErrorMessage("Connection failed!");
            }
            return res;
        } catch (Exception e) {
            res.setErrorMessage(e.getMessage());
            return res;
        } finally {
            client.close();
        }
    }
}
