/*
 * Posted work that applies the white level from a bulb state snapshot to the warm tab of the RGBW
 * bulb activity, then logs that it ran. The state object is captured at construction, so the
 * applied value comes from when the runnable was created.
 */
package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.RGBWBulbDeviceStateInfo2013;
import com.Welrerio.LEDWifiMagicHome.Common.Logger;

class TabSwitchRunnable implements Runnable {
    final TabRGBWBlubActivity activity;
    final RGBWBulbDeviceStateInfo2013 info;

    TabSwitchRunnable(TabRGBWBlubActivity activity, RGBWBulbDeviceStateInfo2013 info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void run() {
        activity.setWarmTabLevel(info.getWhiteLevel());
        Logger.logDebug("setCurrentTabByTag postDelayed");
    }
}
