/*
 * Finds the fragment tagged "TAB_RGB_WARM" and passes the stored index to its setLevel. If no
 * fragment has that tag, it does nothing, and the cast requires a WarmWhiteFragment.
 */
package com.Welrerio.LEDWifiMagicHome;

    class RgbWarmTabUpdater implements Runnable {
      private final LEDControlTabFragmentActivityBase activity;
      private final int index;
      RgbWarmTabUpdater(LEDControlTabFragmentActivityBase activity, int index) {
        this.activity = activity;
        this.index = index;
      }

      @Override
      public void run() {
        WarmWhiteFragment rgb = (WarmWhiteFragment)activity.getSupportFragmentManager().findFragmentByTag("TAB_RGB_WARM");
        if (rgb != null) {
          rgb.setLevel(index);
        }
      }
    }
