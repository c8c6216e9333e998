/*
 * Runnable that smoothly scrolls the activity's tab strip to the stored scrollOffset, keeping the
 * vertical position at 0.
 */
package com.Welrerio.LEDWifiMagicHome;

class ScrollToPositionRunnable implements Runnable {

    private final LEDControlTabFragmentActivityBase activity;

    ScrollToPositionRunnable(LEDControlTabFragmentActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.tabScrollView.smoothScrollTo(activity.scrollOffset, 0);
    }
}
