/*
 * Turns each volume level into a colour for the devices: the level is clamped to -0.3..1.2, the
 * record service's observed range is widened to include it, and the level's place in that range is
 * blended with the colour cycler's current colour and sent.
 */
package com.Welrerio.LEDWifiMagicHome.Record;

import app.wifi.camera.WifiUtils;
import lib.color.util.ColorBlender;

class ScaleChangeListener implements VolumeMeter.LevelCallback {
    final RecordService service;

    ScaleChangeListener(RecordService service) {
        this.service = service;
    }

    @Override
    public void onLevel(VolumeMeter meter, float ratio) {
        // Without a colour cycler there is no base colour, so the level is ignored.
        if (service.colorCycler == null) return;
        // clamp the level, widen the observed range and map the level into 0..1 of that range
        float mRatio = ratio;
        if (ratio < -0.3f) {
            mRatio = -0.3f;
        }
        if (mRatio > 1.2f) {
            mRatio = 1.2f;
        }
        // After a reset to 1.2 and -0.3, the first clamped level becomes both ends of the range.
        if (service.gainFactor > mRatio) {
            service.gainFactor = mRatio;
        }
        if (service.gainOffset < mRatio) {
            service.gainOffset = mRatio;
        }
        float v = WifiUtils.interpolate(service.gainFactor, service.gainOffset, 0, 1, mRatio);
        int color = ColorBlender.blend(service.colorCycler.getCurrentColor(), v);
        service.sendColor(color, v);
    }
}
