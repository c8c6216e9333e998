/*
 * Plain holder for one stored network device: its own id, MAC, IP address, module id and the SSID
 * of the network it was seen on. DeviceRepository reads and writes it.
 */
package com.Welrerio.LEDWifiMagicHome.Data;

public class DeviceRecord {

    String uniId;

    private String mac;

    private String ipAddress;

    /**
     * Starts as an empty string rather than null, as does ssid, so a new record writes empty text
     * for these columns.
     */
    private String moduleId = "";

    String ssid = "";

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getUniId() {
        return uniId;
    }

    public void setUniId(String uniId) {
        this.uniId = uniId;
    }

    public DeviceRecord() {

    }
}
