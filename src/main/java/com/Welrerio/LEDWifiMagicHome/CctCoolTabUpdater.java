/*
 * Finds the fragment tagged "TAB_CCT_COOL" and passes the stored index to its setBrightness. If no
 * fragment has that tag, it does nothing, and the cast requires the tagged fragment to be a
 * CoolWhiteFragment.
 */
package com.Welrerio.LEDWifiMagicHome;

    class CctCoolTabUpdater implements Runnable {
      private final LEDControlTabFragmentActivityBase activity;
      private final int index;
      CctCoolTabUpdater(LEDControlTabFragmentActivityBase activity, int index) {
        this.activity = activity;
        this.index = index;
      }

      @Override
      public void run() {
        CoolWhiteFragment cct = (CoolWhiteFragment)activity.getSupportFragmentManager().findFragmentByTag("TAB_CCT_COOL");
        if (cct != null) {
          cct.setBrightness(index);
        }
      }
    }
