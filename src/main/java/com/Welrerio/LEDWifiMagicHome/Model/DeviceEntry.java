package com.Welrerio.LEDWifiMagicHome.Model;

import app.wifi.camera.WifiUtils;

public class DeviceEntry {

    private String mac;
    private String ip;
    private String model = "";

    /**
     * This expects two or three comma-separated fields: an IP, a MAC and an optional model. Null
     * or any other field count returns null.
     */
    public static DeviceEntry parse(String entryString) {
        if (entryString == null) {
            return null;
        }
        String[] items = entryString.split(",");
        if (items == null || (items.length < 2 || items.length > 3)) {
            return null;
        }
        if (!WifiUtils.isValidIp(items[0])) {
            return null;
        }
        if (!WifiUtils.isValidMac(items[1])) {
            return null;
        }
        DeviceEntry entry = new DeviceEntry();
        entry.setIp(items[0]);
        entry.setMac(items[1]);
        // With only two fields, model stays as the empty string rather than null.
        if (items.length == 3) {
            entry.setModel(items[2]);
        }
        return entry;
    }

    public String getIp() {
        return this.ip;
    }

    public String getMac() {
        return this.mac;
    }

    public void setIp(String value) {
        this.ip = value;
    }

    public String getModel() {
        return this.model;
    }

    public void setMac(String value) {
        this.mac = value;
    }

    public void setModel(String value) {
        this.model = value;
    }
}
