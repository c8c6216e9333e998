/*
 * Turns each audio buffer into a level: RMS of the samples, exponential smoothing, decibels
 * against the meter's referenceLevel, plus referenceDb, divided by 60, then times 10000 as an int
 * in a handler message.
 */
package com.Welrerio.LEDWifiMagicHome.Record;

import android.os.Message;

class MeterAudioListener implements AudioCapture.AudioDataCallback {

    final VolumeMeter meter;

    MeterAudioListener(VolumeMeter volumeMeter) {
        this.meter = volumeMeter;
    }

    @Override
    public void onAudioData(short[] data) {
        double amplitude = 0;
        for (int i = 0; i < data.length; i++) {
            amplitude += (data[i] * data[i]);
        }
        double mean = amplitude / (double) data.length;
        double volume = Math.sqrt(mean);
        // With the default smoothing of 0 the smoothed value equals this buffer's RMS.
        meter.smoothedAmplitude = meter.smoothing * meter.smoothedAmplitude + (1.0 - meter.smoothing) * volume;
        double docibel = 20.0 * Math.log10(meter.referenceLevel * meter.smoothedAmplitude);
        float level = (float) ((meter.referenceDb + docibel) / 60.0);
        Message msg = meter.handler.obtainMessage(0);
        level = level * 10000f;
        msg.arg1 = (int) (level);
        meter.handler.sendMessage(msg);
    }
}
