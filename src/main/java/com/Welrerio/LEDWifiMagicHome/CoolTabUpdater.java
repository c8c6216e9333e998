/*
 * Runnable that gives its stored value to the fragment tagged TAB_CCT_COOL through setBrightness,
 * and does nothing when no fragment with that tag is found.
 */
package com.Welrerio.LEDWifiMagicHome;

class CoolTabUpdater implements Runnable {
    final TabCCTCeilingActivity activity;
    final int value;

    CoolTabUpdater(TabCCTCeilingActivity activity, int i) {
        this.activity = activity;
        this.value = i;
    }

    @Override
    public void run() {
        CoolWhiteFragment coolWhiteFragment = (CoolWhiteFragment) this.activity.getSupportFragmentManager().findFragmentByTag("TAB_CCT_COOL");
        if (coolWhiteFragment != null) {
            coolWhiteFragment.setBrightness(this.value);
        }
    }
}
