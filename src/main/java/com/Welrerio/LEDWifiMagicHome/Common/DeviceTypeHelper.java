/*
 * Static checks that decide whether the phone is joined to an LED controller's own Wi-Fi network,
 * and which device type a reported module model maps to, plus a byte interpolation helper and a
 * locale check. isValidDevice combines WifiHelper state, the SSID prefix test in isLedNetName and
 * a fixed IP prefix. getDeviceType sorts model strings into types 1, 2 or 3.
 */
package com.Welrerio.LEDWifiMagicHome.Common;

import app.wifi.camera.WifiHelper;
import app.wifi.camera.WifiUtils;

import java.util.Arrays;
import java.util.Locale;
import java.util.regex.Pattern;

public class DeviceTypeHelper{
    public static byte interpolateByte(float p, int start, int end)
    {
        float difference = (end - start);
        // p = 1 gives start and p = 0 gives end: with start 0, end 200 and p 0.25 the result is 0
        // + 200 × 0.75 = 150. The byte cast stores this as -106, which has the same bits as
        // unsigned 150.
        return (byte)(start + difference * (1.0f - p));
    }

    public static boolean isValidDevice(WifiHelper wifiHelper){
        boolean enabled = wifiHelper.isWifiEnabled();
        if(!enabled){
            return false;
        }

        String ssid = wifiHelper.getSsid();
        String bssid = wifiHelper.getBssid().toUpperCase();
        String ip = WifiUtils.formatIpReversed(wifiHelper.getIpAddress());
        if( ssid == null || ssid.isEmpty() ||
                bssid == null || bssid.isEmpty() ||
                ip == null || ip.isEmpty()     ||
                ip.equalsIgnoreCase("0.0.0.0") ) {
            return false;
        }

        boolean result = isLedNetName(ssid, bssid);
        // Besides the name test, the phone's formatted IP must begin with the subnet prefix given
        // here.
        return result && ip.startsWith("10.10.123.");
    }

    public static boolean isValidDeviceId(String deviceName){
        // Quotes are stripped so a quoted SSID compares the same as a bare one. After that the
        // name must be exactly 18 characters with the fixed prefix, and characters 6 to 17 must be
        // hex, so "LEDnetACCF23A1B2C3" passes.
        deviceName = deviceName.replace("\"", "");
        if(deviceName.startsWith("LEDnetACCF23") == false){
            return false;
        }

        if(deviceName.length() != 18){
            return false;
        }

        String macString = deviceName.substring(6,18);

        if(Pattern.matches("[a-f0-9A-F]{12}", macString) == false){
            return false;
        }

        return true;
    }

    public static boolean isLedNetName(String ssid, String bssid){
        ssid = ssid.replace("\"", "");
        return ssid.startsWith("LEDnet") || ssid.startsWith("LEDnet");
    }

    public static boolean isSupportedModel(String model){
        // An empty model string also counts as supported.
        if (model.startsWith("HF-LPB100-ZJ") ||
                model.startsWith("HF-LPB100-ZJ002") ||
                model.startsWith("HF-LPB100-ZJ001") ||
                model.startsWith("HF-LPB100-ZJ011") ||
                model.startsWith("HF-A11-ZJ00") ||
                model.startsWith("HF-A11-ZJ") ||
                model.startsWith("ZJ-Voice001") ||
                model.isEmpty() ||
                model.startsWith("AK001-ZJ") ) {
            return true;
        }

        return false;
    }

    public static int getDeviceType(String model) {
        // Matches are exact and ignore case: "HF-LPB100-ZJ002" gives 1, a null or empty model
        // gives 2, and "HF-A11-ZJ001" gives 3 because it is in neither list.
        if (model != null && model.equalsIgnoreCase("HF-LPB100-ZJ002")) {
            return 1;
        } else if (model == null || model.isEmpty() ||
                model.equalsIgnoreCase("HF-LPB100-ZJ001") ||
                model.equalsIgnoreCase("HF-LPB100-ZJ011") ||
                model.equalsIgnoreCase("HF-A11-ZJ002")) {
            return 2;
        } else {
            return 3;
        }
    }

    /**
     * True when the language is one the installed locales list for that country.
     */
    public static boolean matchesRegion(String country, String language) {
        // Locale equality compares language, country and variant, so ("US", "en") is true only
        // when an en_US locale with no variant is installed.
        return Arrays.asList(Locale.getAvailableLocales()).contains(new Locale(language, country));
    }
}
