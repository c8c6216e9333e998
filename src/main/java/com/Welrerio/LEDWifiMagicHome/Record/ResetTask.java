package com.Welrerio.LEDWifiMagicHome.Record;

import java.util.TimerTask;

/**
 * Timer task that restarts the adaptive level range used by ScaleChangeListener.
 */
class ResetTask extends TimerTask {
    final RecordService recordService;

    ResetTask(RecordService recordService) {
        this.recordService = recordService;
    }

    @Override
    public void run() {
        // invert the observed range so it is rebuilt from the next levels
        recordService.gainFactor = 1.2f;
        // These are the clamp limits swapped, so the next level sets both ends of the range.
        recordService.gainOffset = -0.3f;
    }
}
