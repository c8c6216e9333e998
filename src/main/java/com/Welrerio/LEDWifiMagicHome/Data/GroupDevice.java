/*
 * Stored link between one device and the group it belongs to, plus the device's name, type, module
 * id and version number. GroupDeviceUtil keys it by the device's MAC in uniID, and a null
 * groupUniID means the device is in no group.
 */
package com.Welrerio.LEDWifiMagicHome.Data;

public class GroupDevice {
    String uniID;
    String deviceName;

    int deviceType;

    /**
     * Compared case-insensitively with DeviceGroup ids when devices are sorted into groups.
     */
    String groupUniID;
    String moduleID;
    int ledVersionNum;

    public String getDeviceName() { return this.deviceName; }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getDeviceType() {
        return this.deviceType;
    }

    public void setGroupUniID(String groupUniID) {
        this.groupUniID = groupUniID;
    }

    public void setLedVersionNum(int ledVersionNum) {
        this.ledVersionNum = ledVersionNum;
    }

    public String getGroupUniID() {
        return this.groupUniID;
    }

    public void setModuleID(String moduleID) {
        this.moduleID = moduleID;
    }

    public int getLedVersionNum() {
        return this.ledVersionNum;
    }

    public void setUniID(String uniID) {
        this.uniID = uniID;
    }

    public String getModuleID() {
        return this.moduleID;
    }

    public String getUniID() {
        return this.uniID;
    }
}
