/*
 * Turns Android Wi-Fi scan results into WifiInfo records with SSID, signal level, an
 * authentication label and an encryption label, skipping networks that
 * DeviceTypeHelper.isLedNetName accepts. The security labels come from substring checks on each
 * result's capabilities text.
 */
package com.Welrerio.LEDWifiMagicHome.Model;

import android.net.wifi.ScanResult;

import com.Welrerio.LEDWifiMagicHome.Common.DeviceTypeHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WifiInfo implements Serializable {
    private String authType;
    private String encryption;
    private int signalLevel = 0;
    private String ssid;

    public static ArrayList<WifiInfo> parseScanResults(List<ScanResult> scanResults) {
        ArrayList<WifiInfo> retWifiList = new ArrayList<WifiInfo>();
        int curSignalLevel;
        // 查看扫描结果
        for (ScanResult result : scanResults) {
            // Quotes are stripped only for the LED-network check; the stored SSID keeps
            // result.SSID as given.
            String WifiName = result.SSID.replace("\"", "");
            String capabilities = result.capabilities;
            if (DeviceTypeHelper.isLedNetName(WifiName, result.BSSID)) {
                continue;
            }

            WifiInfo deviceWifi = new WifiInfo();
            curSignalLevel = result.level;
            deviceWifi.setSignalLevel(curSignalLevel);
            deviceWifi.setSsid(result.SSID);

            // WPA2-PSK is tested first, so a network advertising both WPA-PSK and WPA2-PSK is
            // labelled WPA2PSK. "WPA2-PSK" does not contain "WPA-PSK", so each index finds only
            // its own tag.
            int wpa2pskIndex = capabilities.indexOf("WPA2-PSK");
            int wpapskIndex = capabilities.indexOf("WPA-PSK");
            if (wpa2pskIndex >= 0) {
                deviceWifi.setAuthType("WPA2PSK");
                // Any TKIP mention wins over AES: capabilities such as [WPA2-PSK-TKIP+CCMP] give
                // TKIP, while [WPA2-PSK-CCMP] gives AES.
                if (capabilities.indexOf("TKIP") > -1) {
                    deviceWifi.setEncryption("TKIP");
                } else {
                    deviceWifi.setEncryption("AES");
                }
            } else if (wpapskIndex >= 0) {
                deviceWifi.setAuthType("WPAPSK");
                if (capabilities.indexOf("TKIP") > -1) {
                    deviceWifi.setEncryption("TKIP");
                } else {
                    deviceWifi.setEncryption("AES");
                }
            } else {
                // Without a PSK tag the auth type is OPEN, with encryption WEP when WEP appears
                // and NONE otherwise, so a result such as [WPA2-EAP-CCMP] also ends up as OPEN and
                // NONE.
                int wepIndex = capabilities.indexOf("WEP");
                if (wepIndex >= 0) {
                    deviceWifi.setAuthType("OPEN");
                    deviceWifi.setEncryption("WEP");
                } else {
                    deviceWifi.setAuthType("OPEN");
                    deviceWifi.setEncryption("NONE");
                }
            }

            retWifiList.add(deviceWifi);
        }
        return retWifiList;
    }

    public String getAuthType() {
        return this.authType;
    }

    public void setSignalLevel(int value) {
        this.signalLevel = value;
    }

    public void setAuthType(String value) {
        this.authType = value;
    }

    public String getEncryption() {
        return this.encryption;
    }

    public void setEncryption(String value) {
        this.encryption = value;
    }

    public int getSignalLevel() {
        return this.signalLevel;
    }

    public void setSsid(String value) {
        this.ssid = value;
    }

    public String getSsid() {
        return this.ssid;
    }
}
