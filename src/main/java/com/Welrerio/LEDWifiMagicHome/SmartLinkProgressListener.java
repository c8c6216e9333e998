package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHome.network.ProgressTracker;

/**
 * Shows SmartLink progress in the popup; at the end of the time no light was found: the search
 * stops and the failure notes are shown.
 */
class SmartLinkProgressListener implements ProgressTracker.ProgressListener {

    private final SmartLinkActivity activity;

    SmartLinkProgressListener(SmartLinkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(ProgressTracker tracker) {
        activity.linkManipulator.StopConnection();
        activity.showConfigResult();
    }

    @Override
    public void onProgress(ProgressTracker tracker, double progress) {
        // Progress runs from 0 to 1 and is truncated to a percent, so 0.999 shows 99.
        activity.progressPopup.setProgress((int) (progress * 100));
    }
}
