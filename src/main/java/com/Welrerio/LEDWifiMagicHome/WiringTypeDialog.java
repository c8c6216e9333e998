/*
 * A DeviceTypePopup bound to the device list activity. It passes the context, string, flag and
 * bundle unchanged to the popup and adds no behavior of its own.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Context;
import android.os.Bundle;

import com.Welrerio.LEDWifiMagicHome.UserControl.DeviceTypePopup;

class WiringTypeDialog extends DeviceTypePopup {
    final DeviceListActivity activity;

    WiringTypeDialog(DeviceListActivity activity, Context context, String str, boolean z, Bundle bundle) {
        super(context, str, z, bundle);
        this.activity = activity;
    }
}
