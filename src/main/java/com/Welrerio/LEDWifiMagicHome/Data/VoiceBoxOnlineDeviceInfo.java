/*
 * Serializable holder for one device seen online: its type, name, IP address and port, signal
 * strength, network name, MAC, firmware version and online time. The fields are package-private,
 * so classes in this package can also read them directly.
 */
package com.Welrerio.LEDWifiMagicHome.Data;

import java.io.Serializable;
import java.util.Date;

public class VoiceBoxOnlineDeviceInfo implements Serializable {

    int deviceType;
    String deviceName;
    String ipAddress;
    int port;
    int signalStrength;
    String networkName;
    String macAddress;
    String firmwareVersion;
    /**
     * The setter keeps the Date object passed in rather than a copy, and the getter returns that
     * same object; the field stays null until it is set.
     */
    Date onlineTime;

    public int getSignalStrength() {
        return signalStrength;
    }

    public void setSignalStrength(int signalStrength) {
        this.signalStrength = signalStrength;
    }

    public void setNetworkName(String networkName) {
        this.networkName = networkName;
    }

    public void setOnlineTime(Date onlineTime) {
        this.onlineTime = onlineTime;
    }

    public Date getOnlineTime() {
        return onlineTime;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public int getPort() {
        return port;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getMacAddress() {
        return macAddress;
    }
}
