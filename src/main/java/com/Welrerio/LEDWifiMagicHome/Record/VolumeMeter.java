/*
 * Measures microphone loudness: start replaces any running AudioCapture with one feeding
 * MeterAudioListener, whose messages reach levelListener through MeterHandler on the looper of the
 * thread that built this meter.
 */
package com.Welrerio.LEDWifiMagicHome.Record;

import android.os.Handler;

public class VolumeMeter {
    private AudioCapture capture;
    VolumeMeter self = this;

    double smoothedAmplitude;
    public static interface LevelCallback {
        public void onLevel(VolumeMeter source, float level);
    }

    double referenceDb = 10.0;
    double referenceLevel = 2500.0 / Math.pow(10.0, 4.5);
    double smoothing = 0.0;

    Handler handler = new MeterHandler(this);
    LevelCallback levelListener;

    private int sensitivity = 40;

    public void setLevelListener(LevelCallback listener) {
        this.levelListener = listener;
    }

    public VolumeMeter() {
        // 计算理论灵敏度
        referenceLevel = 2500 / Math.pow(10, 4.5);
        // With the default sensitivity of 40 this is 2500 / 10^4.5 × 10^-2, about 0.00079.
        referenceLevel *= Math.pow(10, -sensitivity / 20.0);
    }

    public void setSensitivity(int sensitivity) {
        // Stores 90 minus the input, so an input of 50 matches the default, and a larger input
        // raises referenceLevel and the reported levels.
        this.sensitivity = 90 - sensitivity;
        referenceLevel = 2500 / Math.pow(10, 4.5);
        referenceLevel *= Math.pow(10, -this.sensitivity / 20.0);
    }

    public void start() {
        stop();
        capture = new AudioCapture(new MeterAudioListener(this));
        capture.start();
    }

    public void stop() {
        if (capture != null) {
            capture.stop();
            capture = null;
        }
    }
}
