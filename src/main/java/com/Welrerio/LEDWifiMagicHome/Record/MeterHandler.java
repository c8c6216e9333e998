/*
 * Runs on the handler's thread, divides arg1 by 10000 to restore the float level and passes it to
 * the meter's listener if one is set.
 */
package com.Welrerio.LEDWifiMagicHome.Record;

import android.os.Handler;
import android.os.Message;

class MeterHandler extends Handler {

    final VolumeMeter meter;

    MeterHandler(VolumeMeter volumeMeter) {
        this.meter = volumeMeter;
    }

    @Override
    public void handleMessage(Message msg) {
        float level = msg.arg1;
        level = level / 10000f;
        VolumeMeter.LevelCallback listener = meter.levelListener;
        if (listener != null) {
            listener.onLevel(meter.self, level);
        }
    }
}
