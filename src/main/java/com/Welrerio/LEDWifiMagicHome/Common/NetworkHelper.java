package com.Welrerio.LEDWifiMagicHome.Common;

import android.content.Context;

import app.wifi.camera.WifiHelper;

import java.util.Locale;

/**
 * The phone's Wi-Fi link plus its region (country and language of the phone's locale).
 */
public class NetworkHelper extends WifiHelper {
    public NetworkHelper(Context context) {
        super(context);
    }

    public String getCountry() {
        // Read on every call, so a change of the phone's locale is picked up.
        return Locale.getDefault().getCountry();
    }

    public String getLanguage() {
        return Locale.getDefault().getLanguage();
    }
}
