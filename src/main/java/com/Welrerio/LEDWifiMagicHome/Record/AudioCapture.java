/*
 * Records 16-bit mono microphone audio at 44100 Hz on a background thread and passes each read
 * buffer to an AudioDataCallback. start launches run on a new thread unless running is already
 * set; stop stops the recorder, clears running and joins that thread, while run itself creates,
 * stops and releases the AudioRecord.
 */
package com.Welrerio.LEDWifiMagicHome.Record;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.media.audiofx.Visualizer;

import com.Welrerio.LEDWifiMagicHome.Common.Logger;

public class AudioCapture implements Runnable {

    private final AudioDataCallback callback;
    private AudioRecord recorder = null;
    private Thread recordThread;
    private int bufferSize = 0;
    private boolean running;
    int totalBytes = 0;

    public static interface AudioDataCallback {
        public void onAudioData(final short[] data);
    }

    private Visualizer visualizer;

    public AudioCapture(AudioDataCallback callback) {
        this.callback = callback;
        bufferSize = AudioRecord.getMinBufferSize(44100,
                AudioFormat.CHANNEL_CONFIGURATION_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
    }

    public void start() {
        if (this.running == false) {
            this.running = true;
            recordThread = new Thread(this);
            recordThread.start();
        }
    }

    public void stop() {
        try {
            if (visualizer != null) {
                visualizer.release();
            }
            if (recorder != null && recorder.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                recorder.stop();
            }
            if (this.running) {
                this.running = false;
                recordThread.join();
            }
        } catch (InterruptedException ex) {
            Logger.logTaggedWithError("Welrerio", "InterruptedException.", ex);
        }
    }

    @Override
    public void run() {
        // One array serves every read, so the callback receives the same array object each time
        // and must use its contents before returning.
        short[] buffer = new short[bufferSize];
        try {
            recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            recorder.startRecording();
            while (this.running) {
                int n = recorder.read(buffer, 0, bufferSize);
                totalBytes += n;
                this.callback.onAudioData(buffer);
            }
            Visualizer.getMaxCaptureRate();
            recorder.stop();
            recorder.release();
            recorder = null;
        } catch (Throwable t) {
            // Any failure, including a recorder that cannot be created, is logged and clears
            // running so a later start can begin a new thread.
            Logger.logTaggedWithError("Welrerio", "Error reading audio", t);
            this.running = false;
        }
    }
}
