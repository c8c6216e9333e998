/*
 * Bound Android service that turns microphone loudness into LED color commands. onCreate wires a
 * VolumeMeter whose levels go to ScaleChangeListener, a running ColorCycler, a RecordDataReceiver
 * as the packet sender and a ResetTask timer every 5000 ms; onUnbind stops all of them. sendColor
 * filters a color, reports it to the bound ColorLevelListener, builds the command that matches
 * effectType and queues it. RecordBinder lets a bound client change sensitivity, effect settings
 * and the listener.
 */
package com.Welrerio.LEDWifiMagicHome.Record;

import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.os.Binder;
import android.os.IBinder;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.device.PacketQueueSender;
import com.Welrerio.LEDWifiMagicHome.device.command.CommandBuilder;
import com.Welrerio.LEDWifiMagicHome.device.command.CommandCodec;
import com.Welrerio.LEDWifiMagicHome.device.command.DeviceCommands;

import java.util.Timer;

public class RecordService extends Service {


    public static interface ColorLevelListener {
        public void onColorLevel(int SrgbColor, float gradientLevel);
    }

    /**
     * Each method writes directly into the service's fields through self, changing what later
     * sendColor and setSensitivity calls use.
     */
    public class RecordBinder extends Binder {
        public void setSensitivity(int value) {
            self.setSensitivity(value);
        }

        /**
         * A null name array keeps the previous names; effectType and brightness are always
         * replaced and steer the command choice in sendColor.
         */
        public void setEffect(int effectType, int brightness, String[] deviceNanes) {
            if (deviceNanes != null) {
                self.deviceNames = deviceNanes;
            }
            self.effectType = effectType;
            self.brightness = brightness;
        }

        public void setLevelListener(ColorLevelListener listener) {
            self.levelListener = listener;
        }
    }

    private PacketQueueSender ledSender;

    RecordService self = this;

    RecordBinder binder;
    VolumeMeter volumeMeter;

    ColorCycler colorCycler;
    private ColorLevelListener levelListener;

    Timer timer;
    float gainFactor = 1.2f;
    float gainOffset = -0.3f;

    String[] deviceNames = null;

    int effectType = 0;
    int brightness = 255;

    @Override
    public IBinder onBind(Intent intent) {
        // Created on the first bind and returned again for later binds.
        if (binder == null) {
            binder = new RecordBinder();
        }
        return binder;
    }

    /**
     * Stops the timer, cycler, meter and sender and nulls each one, so sendColor and sendRaw stop
     * queuing commands. Returning true asks Android to call onRebind for later binds.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        stopTimer();
        levelListener = null;
        if (colorCycler != null) {
            colorCycler.stop();
            colorCycler = null;
        }
        if (volumeMeter != null) {
            volumeMeter.stop();
            volumeMeter = null;
        }
        if (ledSender != null) {
            ledSender.stopSendQuery();
            ledSender = null;
        }
        return true;
    }

    @Override
    public void onCreate() {
        // 音量统计
        volumeMeter = new VolumeMeter();
        volumeMeter.setLevelListener(new ScaleChangeListener(this));
        colorCycler = new ColorCycler();
        colorCycler.start();
        // 开启音频监听
        volumeMeter.start();

        startLedSender();
        startTimer();
        super.onCreate();
    }

    private void startLedSender() {
        // Stops any previous sender before replacing it, so only one queue sends at a time.
        if (ledSender != null) {
            ledSender.stopSendQuery();
            ledSender = null;
        }
        ledSender = new RecordDataReceiver(this);
        ledSender.start(100, 1);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Example: Color.rgb(0xff, 0x88, 0) returns early because green is 0x88, before the listener
     * or any device sees it; no ColorCycler palette color uses these component values.
     */
    final void sendColor(int color, final float level) {
        final int SrgbColor = color;
        int red = Color.red(SrgbColor);
        int green = Color.green(SrgbColor);
        int blue = Color.blue(SrgbColor);
        // 跳过含这些分量值的颜色
        if (red == 0xdd || green == 0xdd || blue == 0xdd) return;
        if (red == 0xcc || green == 0xcc || blue == 0xcc) return;

        if (red == 0xbb || green == 0xbb || blue == 0xbb) return;
        if (red == 0x99 || green == 0x99 || blue == 0x99) return;
        if (red == 0x88 || green == 0x88 || blue == 0x88) return;
        if (red == 0x56 || green == 0x56 || blue == 0x56) return;

        // The listener is notified even when no sender exists.
        if (levelListener != null) {
            levelListener.onColorLevel(color, level);
        }

        if (ledSender == null) return;

        byte[] commandBytes = null;
        // Each device type needs its own command format. For types 0x04 and 0x81, a firmware
        // version (brightness) at or below 2 switches to the effect command, and an unknown type
        // sends nothing.
        if (effectType == 0x04 || effectType == 0x81) {
            if (brightness <= 2) {
                commandBytes = CommandCodec.buildEffectCommand(red, green, blue, 0);
            } else {
                commandBytes = CommandBuilder.buildSecondaryColorCommand(red, green, blue, 0, false);
            }
        } else if (effectType == 0x33) {
            commandBytes = CommandBuilder.buildSecondaryColorCommand(red, green, blue, 0, false);
        } else if (effectType == 0x44 || effectType == 0x54) {
            commandBytes = CommandBuilder.buildSecondaryColorWithWhiteCommand(red, green, blue, 0, false);
        } else if (LedDeviceInfo.isSpecialType(effectType)) {
            commandBytes = CommandBuilder.buildSecondaryRgbCommand(red, green, blue, false);
        } else if (effectType == 0x25) {
            commandBytes = CommandBuilder.buildSecondaryRgbCommand(red, green, blue, false);
        } else if (effectType == 0x14) {
            // With the default brightness of 255 this picks the extended RGB command; only values
            // of 0 or below pick the white command.
            if (brightness >= 1) {
                commandBytes = DeviceCommands.buildExtendedRgbCommand(red, green, blue);
            } else {
                commandBytes = DeviceCommands.buildWhiteCommand(red, green, blue);
            }
        } else if (effectType == 0x01) {
            if (brightness >= 1) {
                commandBytes = DeviceCommands.buildRgbCommand(red, green, blue);
            } else {
                commandBytes = DeviceCommands.buildColorCommand(red, green, blue);
            }
        }
        if (commandBytes != null) {
            sendRaw(commandBytes);
        }
    }

    public void startTimer() {
        // Cancels any earlier timer so only one ResetTask schedule runs; the first run is
        // immediate.
        if (this.timer != null) {
            timer.cancel();
            timer = null;
        }
        this.timer = new Timer();
        this.timer.schedule(new ResetTask(this), 0, 5000);
    }

    public void stopTimer() {
        if (this.timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * gainFactor and gainOffset go back to their defaults on every call, whatever the sensitivity;
     * the value itself goes to VolumeMeter, which inverts it.
     */
    public void setSensitivity(int sensitivity) {
        gainFactor = 1.2f;
        gainOffset = -0.3f;
        if (volumeMeter != null) {
            volumeMeter.setSensitivity(sensitivity);
        }
    }

    /**
     * Commands are queued, not sent inline; with no sender they are dropped.
     */
    public void sendRaw(byte[] commandBytes) {
        if (ledSender == null) return;
        ledSender.enqueue(commandBytes);
    }
}
