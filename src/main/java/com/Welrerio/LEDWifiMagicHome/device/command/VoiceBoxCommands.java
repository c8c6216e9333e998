/*
 * Encodes requests to a voice box and decodes its replies. Simple requests are fixed 3-byte
 * frames. The device-info and device-id requests wrap a small JSON object as a type byte, a length
 * byte, the JSON bytes and a checksum byte. The online-device reply is decoded by cutting the text
 * out of the frame and reading its OnlineDev array into VoiceBoxOnlineDeviceInfo objects.
 */
package com.Welrerio.LEDWifiMagicHome.device.command;

import com.Welrerio.LEDWifiMagicHome.Common.Logger;
import com.Welrerio.LEDWifiMagicHome.Data.VoiceBoxOnlineDeviceInfo;

import lib.json.JsonUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VoiceBoxCommands {
    /**
     * Fills the given list, or a new one when it is null, from the OnlineDev array. A
     * JSONException stops the loop but keeps the entries already added, so a bad third entry still
     * returns the first two.
     */
    private static ArrayList<VoiceBoxOnlineDeviceInfo> parseOnlineDevices(String str, ArrayList<VoiceBoxOnlineDeviceInfo> devices) {
        if (devices == null) {
            devices = new ArrayList();
        }
        try {
            JSONArray array = new JSONObject(str).getJSONArray("OnlineDev");
            for (int i = 0; i < array.length(); i++) {
                VoiceBoxOnlineDeviceInfo deviceInfo = new VoiceBoxOnlineDeviceInfo();
                JSONObject objItem = array.getJSONObject(i);
                // JSON keys feed setters with other names, for example placeName into setIpAddress
                // and lightNum into setPort; buildDeviceInfoCommand writes them back with the same
                // pairing.
                deviceInfo.setDeviceType(objItem.getInt("Type"));
                deviceInfo.setSignalStrength(objItem.getInt("DeviceType"));
                deviceInfo.setNetworkName(objItem.getString("ipAddress"));
                deviceInfo.setPort(objItem.getInt("lightNum"));
                deviceInfo.setIpAddress(objItem.getString("placeName"));
                deviceInfo.setFirmwareVersion(objItem.getString("MID"));
                // lastOnlineTime is read as milliseconds since the epoch, which is what the Date
                // constructor takes.
                deviceInfo.setOnlineTime(new Date(objItem.getLong("lastOnlineTime")));
                deviceInfo.setDeviceName(objItem.getString("deviceName"));
                deviceInfo.setMacAddress(objItem.getString("Mac"));
                devices.add(deviceInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return devices;
    }

    public static boolean isOkResponse(byte[] response) {
        // Requires exactly the three bytes 4, 1, 5; the single & has no side effects here, so it
        // acts like &&.
        return response.length == 3 && response[0] == (byte) 4 && (response[1] == (byte) 1 & response[2] == (byte) 5);
    }

    public static byte[] buildQueryOnlineCommand() {
        return new byte[]{(byte) 3, (byte) 0, (byte) 3};
    }

    public static byte[] buildDeviceInfoCommand(VoiceBoxOnlineDeviceInfo deviceInfo) {
        HashMap<String, String> params = new HashMap();
        params.put("Type", JsonUtils.encodeInt(Integer.valueOf(deviceInfo.getDeviceType())));
        params.put("Mac", JsonUtils.encodeString(deviceInfo.getMacAddress()));
        params.put("placeName", JsonUtils.encodeString(deviceInfo.getIpAddress()));
        params.put("lightNum", JsonUtils.encodeInt(Integer.valueOf(deviceInfo.getPort())));
        byte[] jsonUtf8Bytes = JsonUtils.toJson(params).getBytes();
        byte[] bytes = new byte[(jsonUtf8Bytes.length + 3)];
        bytes[0] = (byte) 4;
        // Only the low 8 bits of the JSON length fit, so 300 bytes of JSON would be recorded as
        // 44.
        bytes[1] = (byte) jsonUtf8Bytes.length;
        for (int i = 0; i < jsonUtf8Bytes.length; i++) {
            bytes[i + 2] = jsonUtf8Bytes[i];
        }
        // The checksum is taken over the whole array while its last slot still holds zero.
        bytes[bytes.length - 1] = CommandBuilder.checksum(bytes, bytes.length);
        return bytes;
    }

    public static ArrayList<VoiceBoxOnlineDeviceInfo> decodeOnlineDevices(byte[] response) {
        ArrayList<VoiceBoxOnlineDeviceInfo> devices = new ArrayList();
        try {
            // Drops the first 3 bytes and the last byte, so an 11-byte reply yields 7 bytes of
            // text. A reply under 4 bytes throws an index exception that this catch does not
            // handle. A 4-byte reply gives empty text, which becomes an empty list.
            String str = new String(response, 3, response.length - 4, "utf-8");
            devices = parseOnlineDevices(str, devices);
            Logger.logTagged("aaa", str);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return devices;
    }

    public static byte[] buildPingCommand() {
        return new byte[]{(byte) 6, (byte) 0, (byte) 6};
    }

    /**
     * Like buildDeviceInfoCommand, but with type byte 7 and only the Type and Mac keys.
     */
    public static byte[] buildDeviceIdCommand(VoiceBoxOnlineDeviceInfo deviceInfo) {
        HashMap<String, String> params = new HashMap();
        params.put("Type", JsonUtils.encodeInt(Integer.valueOf(deviceInfo.getDeviceType())));
        params.put("Mac", JsonUtils.encodeString(deviceInfo.getMacAddress()));
        byte[] jsonUtf8Bytes = JsonUtils.toJson(params).getBytes();
        byte[] bytes = new byte[(jsonUtf8Bytes.length + 3)];
        bytes[0] = (byte) 7;
        bytes[1] = (byte) jsonUtf8Bytes.length;
        for (int i = 0; i < jsonUtf8Bytes.length; i++) {
            bytes[i + 2] = jsonUtf8Bytes[i];
        }
        bytes[bytes.length - 1] = CommandBuilder.checksum(bytes, bytes.length);
        return bytes;
    }
}
