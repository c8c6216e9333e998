// Stands in for the vendor SmartLink library's ModuleInfo (not served here): a light module that answered
// SmartLinkManipulator, from its "IP,MAC,MODEL" reply.
package com.example.smartlinklib;

public class ModuleInfo {
    private final String moduleIP, mac, mid;

    ModuleInfo(String moduleIP, String mac, String mid) {
        this.moduleIP = moduleIP;
        this.mac = mac;
        this.mid = mid;
    }

    public String getModuleIP() { return moduleIP; }
    public String getMac() { return mac; }
    public String getMid() { return mid; }
}
