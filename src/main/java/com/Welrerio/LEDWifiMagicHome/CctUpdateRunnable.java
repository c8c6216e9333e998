/*
 * Pushes a colour temperature and brightness pair, captured when the runnable is built, into the
 * CCT tab fragment of TabCCTCeilingActivity when it runs.
 */
package com.Welrerio.LEDWifiMagicHome;

class CctUpdateRunnable implements Runnable {

    final TabCCTCeilingActivity owner;

    final int cct;

    final int brightness;

    CctUpdateRunnable(TabCCTCeilingActivity tabCCTCeilingActivity, int cct, int brightness) {
        this.owner = tabCCTCeilingActivity;
        this.cct = cct;
        this.brightness = brightness;
    }

    @Override
    public void run() {
        CctBulbFragment cctBulbFragment = (CctBulbFragment) this.owner.getSupportFragmentManager().findFragmentByTag("TAB_CCT_CCT");
        // The fragment is looked up by its "TAB_CCT_CCT" tag when run, not when built, and a
        // missing fragment makes the call a no-op.
        if (cctBulbFragment != null) {
            cctBulbFragment.setWarmCoolValues(this.cct, this.brightness);
        }
    }
}
