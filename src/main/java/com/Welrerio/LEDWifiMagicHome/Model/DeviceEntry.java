package com.Welrerio.LEDWifiMagicHome.Model;

import app.wifi.camera.WifiUtils;

public class DeviceEntry {

    private String password;
    private String name;
    private String extra = "";

    /**
     * This expects two or three comma-separated fields: an IP stored as the name, a MAC stored as
     * the password, and an optional extra. Null or any other field count returns null.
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
        entry.setName(items[0]);
        entry.setPassword(items[1]);
        // With only two fields, extra stays as the empty string rather than null.
        if (items.length == 3) {
            entry.setExtra(items[2]);
        }
        return entry;
    }

    public String getName() {
        return this.name;
    }

    public String getPassword() {
        return this.password;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getExtra() {
        return this.extra;
    }

    public void setPassword(String value) {
        this.password = value;
    }

    public void setExtra(String value) {
        this.extra = value;
    }
}
