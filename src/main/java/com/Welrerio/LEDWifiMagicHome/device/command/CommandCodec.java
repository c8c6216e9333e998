/*
 * Builds fixed-size binary command frames for an LED controller, and checks and decodes its
 * replies into state, clock and timer objects. Every frame ends with a one-byte checksum from the
 * private checksum helper. Every parser recomputes that checksum and compares it with the byte it
 * received before trusting the rest. The builders keep no state and return fresh arrays.
 * ResponseParser turns a raw reply into a model object, or into null when the leading byte or the
 * checksum does not match. Timer entries use the same 14-byte layout in both directions, so
 * parseTimers and buildTimerListCommand must change together.
 */
package com.Welrerio.LEDWifiMagicHome.device.command;

import android.graphics.Color;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.DeviceStateInfoBase2014;
import com.Welrerio.LEDWifiMagicHome.Common.Logger;
import com.Welrerio.LEDWifiMagicHome.Data.ModeDataUtil;
import com.Welrerio.LEDWifiMagicHome.Model.TimerDetailItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

public class CommandCodec {
    /**
     * Decoders for controller replies; each checks the first byte and the trailing checksum, and
     * returns null instead of a partial object when either is wrong.
     */
    public static class ResponseParser {
        /**
         * Expects a 14-byte reply: the header, twelve state bytes, then at index 13 the checksum
         * over bytes 0 to 12. A shorter array can throw an index exception rather than yield null.
         */
        public static DeviceStateInfoBase2014 parseDeviceState(byte[] response) {
            byte expected = CommandCodec.checksum(response, 13);
            DeviceStateInfoBase2014 state = null;
            if (response[0] == (byte) -127 && response[13] == expected) {
                state = new DeviceStateInfoBase2014();
                // Masking with 255 turns the signed byte into 0..255, so a raw -56 becomes
                // brightness 200.
                state.setBrightness(response[1] & 255);
                // Only 35 counts as on; any other byte, including the 36 that buildPowerCommand
                // sends to switch off, is reported as off.
                if (response[2] == (byte) 35) {
                    state.setOn(true);
                } else {
                    state.setOn(false);
                }
                // The mode is read from byte 3, the byte that is stored as red below.
                state.setMode(response[3]);
                // The colour, scene, music, timer and delay fields keep the raw signed bytes, so
                // values above 127 appear negative to readers of these fields.
                state.red = response[3];
                state.green = response[4];
                state.blue = response[5];
                state.warmWhite = response[6];
                state.coldWhite = response[7];
                state.scene = response[8];
                state.musicMode = response[9];
                state.setSpeed(response[10] & 255);
                state.timer = response[11];
                state.delay = response[12];
            }
            return state;
        }

        /**
         * Reads a clock reply whose checksum over bytes 0 to 9 sits at index 10; returns null on a
         * wrong header or checksum.
         */
        public static Calendar parseClock(byte[] response) {
            int mon;
            byte expected = CommandCodec.checksum(response, 10);
            Calendar nc = null;
            if (response[0] == (byte) 17 && response[10] == expected) {
                // The year arrives as an offset from 2000, so a byte of 24 gives 2024.
                int y = 2000 + (response[2] & 255);
                // Calendar months are zero-based, so the device's month 1 becomes 0.
                mon = (response[3] & 255) - 1;
                int d = response[4] & 255;
                int h = response[5] & 255;
                int m = response[6] & 255;
                int s = response[7] & 255;
                byte week = response[8];
                // getInstance starts from the current time, and only year through second are
                // overwritten below, so the milliseconds and the time zone come from the phone,
                // not the device.
                nc = Calendar.getInstance();
                // Field numbers 1, 2, 5, 11, 12 and 13 are Calendar.YEAR, MONTH, DAY_OF_MONTH,
                // HOUR_OF_DAY, MINUTE and SECOND.
                nc.set(1, y);
                nc.set(2, mon);
                nc.set(5, d);
                nc.set(11, h);
                nc.set(12, m);
                nc.set(13, s);
            }
            return nc;
        }

        /**
         * Needs an 87-byte reply: header 34 at index 0, six 14-byte timer records at indices 1 to
         * 84, an unread byte at 85, and at index 86 the checksum over bytes 0 to 85. Returns
         * either six entries or null.
         */
        public static ArrayList<TimerDetailItem> parseTimers(byte[] response) {
            ArrayList<TimerDetailItem> timers = new ArrayList();
            byte expected = CommandCodec.checksum(response, 86);
            if (response[0] != (byte) 34 || response[86] != expected) {
                return null;
            }
            // bytePos and bytePos2 leapfrog so that each field reads the next byte; one record
            // advances bytePos by 14, for example from 1 to 15.
            int bytePos = 1;
            for (int i = 0; i < 6; i++) {
                TimerDetailItem timer = new TimerDetailItem();
                int bytePos2 = bytePos + 1;
                // Only -16 marks a flag as set; any other byte, including the 15 the builder
                // writes, reads as false.
                timer.active = response[bytePos] == (byte) -16;
                bytePos = bytePos2 + 1;
                timer.year = response[bytePos2] & 255;
                bytePos2 = bytePos + 1;
                timer.month = response[bytePos] & 255;
                bytePos = bytePos2 + 1;
                timer.day = response[bytePos2] & 255;
                bytePos2 = bytePos + 1;
                timer.hour = response[bytePos] & 255;
                bytePos = bytePos2 + 1;
                timer.minute = response[bytePos2] & 255;
                bytePos2 = bytePos + 1;
                timer.second = response[bytePos] & 255;
                bytePos = bytePos2 + 1;
                timer.weekdayBits = response[bytePos2];
                bytePos2 = bytePos + 1;
                timer.mode = response[bytePos];
                bytePos = bytePos2 + 1;
                timer.param1 = response[bytePos2];
                bytePos2 = bytePos + 1;
                timer.param2 = response[bytePos];
                bytePos = bytePos2 + 1;
                timer.param3 = response[bytePos2];
                bytePos2 = bytePos + 1;
                timer.param4 = response[bytePos];
                bytePos = bytePos2 + 1;
                timer.enabled = response[bytePos2] == (byte) -16;
                // A record with an out-of-range date or time, for example hour 24, has its date,
                // time and weekday bits cleared but keeps its flags, mode and parameters, so the
                // slot is still returned rather than dropped.
                if (timer.year > 255 || timer.month > 12 || timer.day > 31 || timer.hour > 23 || timer.minute > 59 || timer.second > 59) {
                    timer.year = 0;
                    timer.month = 0;
                    timer.day = 0;
                    timer.hour = 0;
                    timer.minute = 0;
                    timer.second = 0;
                    timer.weekdayBits = (byte) 0;
                }
                timers.add(timer);
            }
            return timers;
        }
    }

    /**
     * Encodes at most six timers into an 87-byte frame with header 33, using the 14-byte records
     * that parseTimers reads; more than six would write past the array and throw. The int fields
     * keep only their low 8 bits.
     */
    public static byte[] buildTimerListCommand(ArrayList<TimerDetailItem> timers) {
        byte[] dst = new byte[87];
        int bytePos = 1;
        int bytePos2;
        dst[0] = (byte) 33;
        Iterator<TimerDetailItem> iterator = timers.iterator();
        while (iterator.hasNext()) {
            TimerDetailItem timerDetail = iterator.next();
            bytePos2 = bytePos + 1;
            // Flags are written as -16 for true and 15 for false.
            dst[bytePos] = timerDetail.active ? -16 : (byte) 15;
            bytePos = bytePos2 + 1;
            dst[bytePos2] = (byte) timerDetail.year;
            bytePos2 = bytePos + 1;
            dst[bytePos] = (byte) timerDetail.month;
            bytePos = bytePos2 + 1;
            dst[bytePos2] = (byte) timerDetail.day;
            bytePos2 = bytePos + 1;
            dst[bytePos] = (byte) timerDetail.hour;
            bytePos = bytePos2 + 1;
            dst[bytePos2] = (byte) timerDetail.minute;
            bytePos2 = bytePos + 1;
            dst[bytePos] = (byte) timerDetail.second;
            bytePos = bytePos2 + 1;
            dst[bytePos2] = timerDetail.weekdayBits;
            bytePos2 = bytePos + 1;
            dst[bytePos] = timerDetail.mode;
            bytePos = bytePos2 + 1;
            dst[bytePos2] = timerDetail.param1;
            bytePos2 = bytePos + 1;
            dst[bytePos] = timerDetail.param2;
            bytePos = bytePos2 + 1;
            dst[bytePos2] = timerDetail.param3;
            bytePos2 = bytePos + 1;
            dst[bytePos] = timerDetail.param4;
            bytePos = bytePos2 + 1;
            dst[bytePos2] = timerDetail.enabled ? -16 : (byte) 15;
        }
        // Unused slots up to six are sent as inactive, zeroed entries.
        for (int i = timers.size() + 1; i <= 6; i++) {
            // With two timers this loop runs for slots 3 to 6 and fills indices 29 to 84, so the
            // tail always lands at 85 and 86.
            bytePos2 = bytePos + 1;
            dst[bytePos] = (byte) 15;
            bytePos = bytePos2 + 1;
            dst[bytePos2] = (byte) 0;
            bytePos2 = bytePos + 1;
            dst[bytePos] = (byte) 0;
            bytePos = bytePos2 + 1;
            dst[bytePos2] = (byte) 0;
            bytePos2 = bytePos + 1;
            dst[bytePos] = (byte) 0;
            bytePos = bytePos2 + 1;
            dst[bytePos2] = (byte) 0;
            bytePos2 = bytePos + 1;
            dst[bytePos] = (byte) 0;
            bytePos = bytePos2 + 1;
            dst[bytePos2] = (byte) 0;
            bytePos2 = bytePos + 1;
            dst[bytePos] = (byte) 0;
            bytePos = bytePos2 + 1;
            dst[bytePos2] = (byte) 0;
            bytePos2 = bytePos + 1;
            dst[bytePos] = (byte) 0;
            bytePos = bytePos2 + 1;
            dst[bytePos2] = (byte) 0;
            bytePos2 = bytePos + 1;
            dst[bytePos] = (byte) 0;
            bytePos = bytePos2 + 1;
            dst[bytePos2] = (byte) 0;
        }
        // Index 85 is a zero pad byte, then the checksum over bytes 0 to 85 goes into the last
        // slot, 86.
        bytePos2 = bytePos + 1;
        dst[bytePos] = (byte) 0;
        dst[bytePos2] = CommandCodec.checksum(dst, dst.length - 1);
        return dst;
    }

    /**
     * Builds an 11-byte frame: leading bytes 16 and 20, one byte per weekday from Monday to
     * Sunday, a zero byte, then the checksum. Each int keeps only its low 8 bits, so 256 is sent
     * as 0.
     */
    public static byte[] buildWeekTimerCommand(int mon, int tue, int wed, int thu, int fri, int sat, int sun) {
        byte[] cmdData = new byte[11];
        int index = 0;
        cmdData[0] = (byte) 16;
        index++;
        cmdData[index] = (byte) 20;
        index++;
        cmdData[index] = (byte) mon;
        index++;
        cmdData[index] = (byte) tue;
        index++;
        cmdData[index] = (byte) wed;
        index++;
        cmdData[index] = (byte) thu;
        index++;
        cmdData[index] = (byte) fri;
        index++;
        cmdData[index] = (byte) sat;
        index++;
        cmdData[index] = (byte) sun;
        index++;
        cmdData[index] = (byte) 0;
        index++;
        cmdData[index] = CommandCodec.checksum(cmdData, cmdData.length - 1);
        return cmdData;
    }

    /**
     * Builds an 8-byte frame: header 65, the four arguments cut to bytes, two zero bytes, and the
     * checksum at index 7.
     */
    public static byte[] buildEffectCommand(int delay, int primary, int param3, int param4) {
        byte[] cmdData = new byte[8];
        int index = 0;
        cmdData[0] = (byte) 65;
        index++;
        cmdData[index] = (byte) delay;
        index++;
        cmdData[index] = (byte) primary;
        index++;
        cmdData[index] = (byte) param3;
        index++;
        cmdData[index] = (byte) param4;
        index++;
        cmdData[index] = (byte) 0;
        index++;
        cmdData[index] = (byte) 0;
        index++;
        cmdData[index] = CommandCodec.checksum(cmdData, cmdData.length - 1);
        return cmdData;
    }

    /**
     * Steps a 1-to-7 weekday back by one and wraps 1 round to 7, so 3 gives 2 and 1 gives 7; an
     * input of 0 would give -1.
     */
    public static int previousWeekday(int day) {
        return day == 1 ? 7 : day - 1;
    }

    /**
     * Builds a 69-byte frame: header 81, sixteen 4-byte slots of red, green, blue and segment
     * value, then speed, a model byte, a fixed -1 and the checksum. colors and segments must each
     * hold at least 16 entries.
     */
    public static byte[] buildSegmentColorCommand(int[] colors, int[] segments, int speed, int model) {
        // The speed is inverted before sending, so speed 1 is sent as 30 and speed 31 as 0.
        int speed2 = 31 - speed;
        byte[] cmdData = new byte[69];
        int seg = 0 + 1;
        cmdData[0] = (byte) 81;
        int index = seg;
        for (int i = 0; i < 16; i++) {
            int color = colors[i];
            // Only a fully transparent colour (alpha 0) switches to the placeholder; any other
            // colour sends its RGB channels, and the alpha itself is not sent.
            if (Color.alpha(color) != 0) {
                seg = index + 1;
                cmdData[index] = (byte) Color.red(color);
                index = seg + 1;
                cmdData[seg] = (byte) Color.green(color);
                seg = index + 1;
                cmdData[index] = (byte) Color.blue(color);
                index = seg + 1;
                cmdData[seg] = (byte) segments[i];
            } else {
                // Transparent slots are sent as a fixed placeholder.
                seg = index + 1;
                cmdData[index] = (byte) 1;
                index = seg + 1;
                cmdData[seg] = (byte) 2;
                seg = index + 1;
                cmdData[index] = (byte) 3;
                index = seg + 1;
                cmdData[seg] = (byte) 0;
            }
        }
        seg = index + 1;
        cmdData[index] = (byte) speed2;
        // The model picks the byte after speed: 59 and 60 for the two presets, and 58 for the
        // default run mode or any other value. If these constants share a value, the earliest
        // matching branch wins.
        if (model == ModeDataUtil.defaultRunModeType) {
            index = seg + 1;
            cmdData[seg] = (byte) 58;
        } else if (model == ModeDataUtil.presetThree) {
            index = seg + 1;
            cmdData[seg] = (byte) 59;
        } else if (model == ModeDataUtil.presetOne) {
            index = seg + 1;
            cmdData[seg] = (byte) 60;
        } else {
            index = seg + 1;
            cmdData[seg] = (byte) 58;
        }
        seg = index + 1;
        cmdData[index] = (byte) -1;
        cmdData[seg] = CommandCodec.checksum(cmdData, cmdData.length - 1);
        return cmdData;
    }

    /**
     * Four-byte status request whose reply parseDeviceState decodes. The unsigned bytes 129, 138
     * and 139 sum to 406, which is 150 modulo 256 and is stored as the byte -106.
     */
    public static byte[] buildStatusQuery() {
        byte[] cmdData = new byte[]{(byte) -127, (byte) -118, (byte) -117, (byte) 0};
        cmdData[3] = CommandCodec.checksum(cmdData, cmdData.length - 1);
        return cmdData;
    }

    /**
     * Three bytes: header 113, then 35 to switch on or 36 to switch off, then the checksum; for
     * on, 113 + 35 = 148 is stored as -108.
     */
    public static byte[] buildPowerCommand(boolean turnOn) {
        byte[] cmdData = new byte[3];
        int index = 0 + 1;
        cmdData[0] = (byte) 113;
        if (turnOn) {
            cmdData[index] = (byte) 35;
        } else {
            cmdData[index] = (byte) 36;
        }
        cmdData[index + 1] = CommandCodec.checksum(cmdData, cmdData.length - 1);
        return cmdData;
    }

    /**
     * 8 bytes: header 49, red, green, blue, white, two zero bytes and the checksum. Each channel
     * keeps its low 8 bits, so values outside 0..255 wrap.
     */
    public static byte[] buildColorCommand(int r, int g, int b, int whiteValue) {
        byte[] cmdData = new byte[8];
        int index = 0;
        cmdData[0] = (byte) 49;
        index++;
        cmdData[index] = (byte) r;
        index++;
        cmdData[index] = (byte) g;
        index++;
        cmdData[index] = (byte) b;
        index++;
        cmdData[index] = (byte) whiteValue;
        index++;
        cmdData[index] = (byte) 0;
        index++;
        cmdData[index] = (byte) 0;
        index++;
        cmdData[index] = CommandCodec.checksum(cmdData, cmdData.length - 1);
        return cmdData;
    }

    /**
     * 4 bytes: header 97, the mode id cut to a byte, the raw value byte and the checksum. The
     * value is logged under the label speed.
     */
    public static byte[] buildBuiltInModeCommand(int modeId, byte value) {
        Logger.logDebug("getCommandDataForBuiltInMode speed:" + String.valueOf(value));
        byte[] cmdData = new byte[4];
        int index = 0;
        cmdData[0] = (byte) 97;
        index++;
        cmdData[index] = (byte) modeId;
        index++;
        cmdData[index] = value;
        cmdData[index + 1] = CommandCodec.checksum(cmdData, cmdData.length - 1);
        return cmdData;
    }

    // Sum of the first len bytes, truncated to one byte.
    private static byte checksum(byte[] bytes, int len) {
        // An array shorter than len minus 1 yields 0 instead of a sum.
        if (bytes.length < len - 1) {
            return (byte) 0;
        }
        int sum = 0;
        for (int i = 0; i < len; i++) {
            sum += bytes[i] & 255;
        }
        return (byte) sum;
    }

    /**
     * Four-byte clock request; parseClock accepts a reply that starts with the same byte, 17.
     */
    public static byte[] buildGetClockCommand() {
        byte[] cmdData = new byte[]{(byte) 17, (byte) 26, (byte) 27, (byte) 0};
        cmdData[3] = CommandCodec.checksum(cmdData, cmdData.length - 1);
        return cmdData;
    }

    /**
     * Four-byte timer request; parseTimers accepts a reply that starts with the same byte, 34.
     */
    public static byte[] buildGetTimersCommand() {
        byte[] cmdData = new byte[]{(byte) 34, (byte) 42, (byte) 43, (byte) 0};
        cmdData[3] = CommandCodec.checksum(cmdData, cmdData.length - 1);
        return cmdData;
    }
}
