/*
 * Runnable that gives its stored value to the fragment tagged TAB_RGB_WARM through setLevel, and
 * does nothing when no fragment with that tag is found.
 */
package com.Welrerio.LEDWifiMagicHome;

class RgbWarmTabUpdater2 implements Runnable {
    final TabCCTCeilingActivity activity;
    final int value;

    RgbWarmTabUpdater2(TabCCTCeilingActivity activity, int i) {
        this.activity = activity;
        this.value = i;
    }

    @Override
    public void run() {
        WarmWhiteFragment warmWhiteFragment = (WarmWhiteFragment) this.activity.getSupportFragmentManager().findFragmentByTag("TAB_RGB_WARM");
        if (warmWhiteFragment != null) {
            warmWhiteFragment.setLevel(this.value);
        }
    }
}
