/*
 * Builds the fixed byte frames sent to the light controller and decodes the frames it sends back.
 * Each builder is a static method that returns a new array, and ints are narrowed with (byte)
 * casts, so only their low eight bits reach the wire. The nested StateParser works the other way:
 * it checks a start byte and an end marker before reading fields, and returns null when they do
 * not match. Some values are stored as 32 minus the value. The timer list uses one 14-byte slot
 * layout both when it is built and when it is parsed, so the two sides must change together.
 */
package com.Welrerio.LEDWifiMagicHome.device.command;

import android.graphics.Color;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.BrightnessDeviceStateInfo2013;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.ColorTempDeviceStateInfo2013;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.RGBDeviceStateInfo2013;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.RGBWBulbDeviceStateInfo2013;
import com.Welrerio.LEDWifiMagicHome.Common.Logger;
import com.Welrerio.LEDWifiMagicHome.Data.ModeDataUtil;
import com.Welrerio.LEDWifiMagicHome.Model.TimerDetailItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

/**
 * 设备指令构建类
 * 负责构建各种设备控制指令
 */
public class DeviceCommands {

    /**
     * 构建查询设备状态指令
     */
    public static byte[] buildSettingsQueryCommand() {
        // A fixed four-byte query with no parameters. A new array is returned on every call, so a
        // caller may modify it without affecting later calls.
        return new byte[]{
                (byte) 36, (byte) 42, (byte) 43, (byte) 66
        };
    }

    /**
     * 构建白色指令
     */
    public static byte[] buildWhiteCommand(int red, int green, int blue) {
        // Seven bytes: the three channel values sit between a leading 86 and a trailing -86, with
        // a fixed 0, -16 pair before the trailer. Each int keeps only its low eight bits, so 256
        // is sent as 0 and 200 as -56.
        return new byte[]{(byte) 86, (byte) red, (byte) green, (byte) blue, (byte) 0, (byte) -16, (byte) -86};
    }

    /**
     * 构建彩光预设值指令
     */
    public static byte[] buildSingleValueCommand(int value) {
        // Three bytes, with the value inside the same 86 / -86 bracket that the colour and white
        // frames use.
        return new byte[]{(byte) 86, (byte) value, (byte) -86};
    }

    /**
     * 构建设备状态查询指令
     */
    public static byte[] buildStatusQueryCommand() {
        return new byte[]{(byte) 18, (byte) 26, (byte) 27, (byte) 33};
    }

    /**
     * 构建彩光速度设置指令
     */
    public static byte[] buildSpeedSettingCommand(int value) {
        // The channel bytes are zero here. Only the value at index 4 and the fixed 15 at index 5
        // differ from the layout of buildWhiteCommand.
        return new byte[]{(byte) 86, (byte) 0, (byte) 0, (byte) 0, (byte) value, (byte) 15, (byte) -86};
    }

    /**
     * 构建彩光指令
     */
    public static byte[] buildColorCommand(int r, int g, int b) {
        // Five bytes, shorter than the frame from buildWhiteCommand, because no fixed pair sits
        // between the blue byte and the -86 trailer.
        return new byte[]{(byte) 86, (byte) r, (byte) g, (byte) b, -86};
    }

    /**
     * 构建模式设置指令
     */
    public static byte[] buildWorkModeCommand(int mode, byte speed) {
        byte modeByte = (byte) mode;
        // mode is narrowed to a byte, while speed already arrives as one. The -69 … 68 bracket is
        // the same one that ModeCommands uses for its four-byte mode frames.
        return new byte[]{-69, modeByte, speed, 68};
    }

    /**
     * 构建灯光颜色温度指令
     */
    public static byte[] buildColorTempCommand(int warm, int cool) {
        Logger.logDebug("getCommandDataForColorTempWarmValue:  warm:" + warm + "   cool:" + cool);
        // Logs both inputs at debug level first. The frame has no padding, only warm and cool
        // between 86 and -86.
        return new byte[]{86, (byte) warm, (byte) cool, -86};
    }

    /**
     * 构建白光状态查询指令
     */
    public static byte[] buildQueryStateCommand() {
        // Unlike the other queries, this frame is three bytes long.
        return new byte[]{
                -17,
                1,
                119};
    }

    /**
     * 构建灯光RGB颜色指令
     */
    public static byte[] buildRgbCommand(int r, int g, int b) {
        // Same shape as buildColorCommand, but bracketed by 120 and -18 instead of 86 and -86.
        return new byte[]{(byte) 120, (byte) r, (byte) g, (byte) b, -18};
    }

    /**
     * 构建带附加标志位的灯光RGB颜色指令
     */
    public static byte[] buildExtendedRgbCommand(int r, int g, int b) {
        // Inserts the same 0, -16 pair that buildWhiteCommand uses before its trailer, giving
        // seven bytes instead of five.
        return new byte[]{(byte) 120, (byte) r, (byte) g, (byte) b, (byte) 0, (byte) -16, (byte) -18};
    }

    /**
     * 构建定时器设置指令
     */
    public static byte[] buildTimerSettingCommand(int year, int month, int day, int hour, int minute, int second, int weekday) {
        // Eleven bytes: 16 and 20, then the date and time fields in order, the weekday, and a
        // fixed 0, 1 tail. A year above 255 keeps only its low eight bits, so 2024 becomes 232
        // (-24 as a signed byte).
        return new byte[]{(byte) 16, (byte) 20, (byte) year, (byte) month, (byte) day, (byte) hour, (byte) minute, (byte) second, (byte) weekday, (byte) 0, (byte) 1};
    }

    /**
     * 构建定时器列表指令
     */
    public static byte[] buildTimerListCommand(ArrayList<TimerDetailItem> detailItems) {
        // The frame is 87 bytes: the header at index 0, six 14-byte slots at 1..84, and two tail
        // bytes at 85 and 86. parseTimerList reads the same layout.
        byte[] command = new byte[87];
        int position = 0 + 1;
        command[0] = 35;
        // Callers must pass at most six items. A seventh slot would write past index 86 and throw
        // ArrayIndexOutOfBoundsException.
        Iterator<TimerDetailItem> it = detailItems.iterator();
        while (it.hasNext()) {
            TimerDetailItem next = it.next();
            // -16 marks a true flag and 15 a false one. The enabled byte uses the same pair, and
            // parseTimerList compares against 240, the unsigned form of -16.
            command[position++] = next.active ? (byte) -16 : (byte) 15;
            command[position++] = (byte) next.year;
            command[position++] = (byte) next.month;
            command[position++] = (byte) next.day;
            command[position++] = (byte) next.hour;
            command[position++] = (byte) next.minute;
            command[position++] = (byte) next.second;
            command[position++] = next.weekdayBits;
            command[position++] = next.param1;
            command[position++] = next.param2;
            command[position++] = next.param3;
            // param5 is written before param4, in the same order that parseTimerList reads them.
            // Swapping these lines would mix up the two fields on a round trip.
            command[position++] = next.param5;
            command[position++] = next.param4;
            command[position++] = next.enabled ? (byte) -16 : (byte) 15;
        }
        // 未使用的定时器槽位以关闭状态填充，共6个槽位
        for (int slot = detailItems.size() + 1; slot <= 6; slot++) {
            // Each empty slot is the off flag followed by 13 zeros. For example, with two items
            // position is 29 after the loop, and slots 3 to 6 add 4 × 14 bytes, bringing it to 85.
            command[position++] = (byte) 15;
            command[position++] = (byte) 0;
            command[position++] = (byte) 0;
            command[position++] = (byte) 0;
            command[position++] = (byte) 0;
            command[position++] = (byte) 0;
            command[position++] = (byte) 0;
            command[position++] = (byte) 0;
            command[position++] = (byte) 0;
            command[position++] = (byte) 0;
            command[position++] = (byte) 0;
            command[position++] = (byte) 0;
            command[position++] = (byte) 0;
            command[position++] = (byte) 0;
        }
        // With six or fewer items position is always 85 here, so the two tail bytes fill the last
        // two indices.
        command[position] = (byte) 0;
        command[position + 1] = (byte) 50;
        return command;
    }

    /**
     * 构建彩光电源开关指令
     */
    public static byte[] buildPowerCommand(boolean isOn) {
        byte[] command = new byte[3];
        command[0] = (byte) -52;
        // 35 means on and 36 means off. The state parsers treat byte 2 equal to 35 as on, so the
        // on code is shared with the status frames.
        if (isOn) {
            command[1] = (byte) 35;
        } else {
            command[1] = (byte) 36;
        }
        command[2] = (byte) 51;
        return command;
    }

    /**
     * 构建彩光颜色列表指令
     */
    public static byte[] buildColorListCommand(int[] THEME_COLORS, int progress,
                                               int selectedType) {
        // Speed is stored inverted: a progress of 10 is sent as 22. A progress above 32 gives a
        // negative int, and only its low byte is sent.
        int value = (32 - progress);
        // 53 bytes: the header, 16 colours of 3 bytes each at indices 1..48, speed at 49, mode at
        // 50, and two fixed closing bytes.
        byte[] bytes = new byte[53];
        bytes[0] = (byte) -103; // HEX / 0x99
        int length = 1;

        // 透明的颜色以占位值1、2、3写入
        for (int colorIndex = 0; colorIndex < 16; colorIndex++) {
            // THEME_COLORS must hold at least 16 entries or this index throws. Any entries beyond
            // 16 are ignored.
            int color = THEME_COLORS[colorIndex];
            if (Color.alpha(color) != 0) {
                // Writes red, green and blue at length, length+1 and length+2, then moves length
                // three places on. For example, the first colour fills indices 1..3 and length
                // becomes 4.
                int greenPosition = length + 1;
                bytes[length] = (byte) Color.red(color);
                length = greenPosition + 1;
                bytes[greenPosition] = (byte) Color.green(color);
                bytes[length] = (byte) Color.blue(color);
                length++;
            } else {
                int greenPosition = length + 1;
                bytes[length] = (byte) 1;
                int bluePosition = greenPosition + 1;
                bytes[greenPosition] = (byte) 2;
                bytes[bluePosition] = (byte) 3;
                length = bluePosition + 1;
            }
        }

        byte speed = (byte) value;
        // After 16 colours length is 49, so this fixed index comes directly after the last blue
        // byte.
        bytes[49] = speed;

        byte mode;
        // Default run mode sends 58, presetThree sends 59 and presetOne sends 60; any other type
        // falls back to 58. The checks run in this order, so if two constants shared a value the
        // earlier branch would win.
        if (selectedType == ModeDataUtil.defaultRunModeType) {
            mode = (byte) 58;
        } else if (selectedType == ModeDataUtil.presetThree) {
            mode = (byte) 59;
        } else if (selectedType == ModeDataUtil.presetOne) {
            mode = (byte) 60;
        } else {
            mode = (byte) 58;
        }

        bytes[50] = mode;
        bytes[51] = (byte) -1;
        bytes[52] = (byte) 102; // HEX / 0x66
        return bytes;
    }

    /**
     * 设备状态解析类
     */
    public static class StateParser {

        /**
         * 解析亮度设备状态
         */
        public static BrightnessDeviceStateInfo2013 parseBrightnessState(byte[] state_data) {
            // 状态响应 第一位是0x66，第11位是0x99标记
            if ((state_data[0] & 255) == 102 && (state_data[10] & 255) == 153) {
                int modeType;
                // The array needs at least 11 bytes, or the marker check throws instead of
                // returning null. Any mismatch in either marker returns null.
                BrightnessDeviceStateInfo2013 brightnessDeviceStateInfo = new BrightnessDeviceStateInfo2013();
                // Power reads as on only when byte 2 equals 35, the code that buildPowerCommand
                // sends. Any other value reads as off.
                boolean isOn = (state_data[2] & 255) == 35;
                brightnessDeviceStateInfo.setOn(isOn);
                // Byte 3 maps 58 to defaultRunModeType and 60 to presetOne. Every other value,
                // including 59, becomes presetTwo, and the result is stored through setWarmWhite.
                if ((state_data[3] & 255) == 58) {
                    modeType = ModeDataUtil.defaultRunModeType;
                } else if ((state_data[3] & 255) == 60) {
                    modeType = ModeDataUtil.presetOne;
                } else {
                    modeType = ModeDataUtil.presetTwo;
                }
                brightnessDeviceStateInfo.setWarmWhite(modeType);
                // Byte 4 is passed as a signed byte without masking, so values above 127 arrive
                // negative, unlike the other fields.
                brightnessDeviceStateInfo.setMode(state_data[4]);
                // Undoes the 32-minus encoding from the command side: a raw 22 gives 10.
                brightnessDeviceStateInfo.setColdWhite(32 - (state_data[5] & 255));
                brightnessDeviceStateInfo.setEffect(state_data[6] & 255);
                brightnessDeviceStateInfo.setSpeed(state_data[9] & 255);
                brightnessDeviceStateInfo.setBrightness(state_data[1] & 255);
                return brightnessDeviceStateInfo;
            }
            return null;
        }

        /**
         * 解析彩温设备状态
         */
        public static ColorTempDeviceStateInfo2013 parseColorTempState(byte[] state_data) {
            // 状态响应 第一位是0x66，第11位是0x99标记
            if ((state_data[0] & 255) == 102 && (state_data[10] & 255) == 153) {
                ColorTempDeviceStateInfo2013 colorTempDeviceStateInfo2013 = new ColorTempDeviceStateInfo2013();
                boolean isOn = (state_data[2] & 255) == 35;
                colorTempDeviceStateInfo2013.setOn(isOn);
                // Byte 3 becomes a hue index, the reverse of ModeCommands.buildSceneModeCommand:
                // 58 gives 0, 74 gives 1, 60 gives 2, 76 gives 3, and anything else gives -1. Both
                // branches then fill the same fields from the same bytes.
                if ((state_data[3] & 255) == 58) {
                    colorTempDeviceStateInfo2013.setHue(0);
                } else {
                    if ((state_data[3] & 255) == 74) {
                        colorTempDeviceStateInfo2013.setHue(1);
                    } else if ((state_data[3] & 255) == 60) {
                        colorTempDeviceStateInfo2013.setHue(2);
                    } else if ((state_data[3] & 255) == 76) {
                        colorTempDeviceStateInfo2013.setHue(3);
                    } else {
                        colorTempDeviceStateInfo2013.setHue(-1);
                    }
                    colorTempDeviceStateInfo2013.setMode(state_data[4]);
                    // Same 32-minus decoding as the brightness parser. Byte 7 feeds the
                    // temperature, and byte 8 is not read.
                    colorTempDeviceStateInfo2013.setColdWhite(32 - (state_data[5] & 255));
                    colorTempDeviceStateInfo2013.setSaturation(state_data[6] & 255);
                    colorTempDeviceStateInfo2013.setTemperature(state_data[7] & 255);
                    colorTempDeviceStateInfo2013.setSpeed(state_data[9] & 255);
                    colorTempDeviceStateInfo2013.setBrightness(state_data[1] & 255);
                    return colorTempDeviceStateInfo2013;
                }
                colorTempDeviceStateInfo2013.setMode(state_data[4]);
                colorTempDeviceStateInfo2013.setColdWhite(32 - (state_data[5] & 255));
                colorTempDeviceStateInfo2013.setSaturation(state_data[6] & 255);
                colorTempDeviceStateInfo2013.setTemperature(state_data[7] & 255);
                colorTempDeviceStateInfo2013.setSpeed(state_data[9] & 255);
                colorTempDeviceStateInfo2013.setBrightness(state_data[1] & 255);
                return colorTempDeviceStateInfo2013;
            }
            return null;
        }

        /**
         * 解析RGB设备状态
         */
        public static RGBDeviceStateInfo2013 parseRgbState(byte[] state_data) {
            // 状态响应 第一位是0x66，第11位是0x99标记
            if ((state_data[0] & 255) == 102 && (state_data[10] & 255) == 153) {
                RGBDeviceStateInfo2013 rGBDeviceStateInfo2013 = new RGBDeviceStateInfo2013();
                int sped = 0;
                boolean isOn = (state_data[2] & 255) == 35;
                rGBDeviceStateInfo2013.setOn(isOn);
                // Effect takes byte 3 whole. Unlike the brightness parser, no mode-type mapping is
                // applied.
                rGBDeviceStateInfo2013.setEffect(state_data[3] & 255);
                rGBDeviceStateInfo2013.setMode(state_data[4]);
                rGBDeviceStateInfo2013.setChannelMask(32 - (state_data[5] & 255));
                // The colour is rebuilt from bytes 6–8 as an opaque Android colour int.
                rGBDeviceStateInfo2013.setColor(Color.rgb(state_data[6] & 255, state_data[7] & 255, state_data[8] & 255));
                // getEffectCategory is read after setEffect, so the effect must be set first. A
                // nonzero category replaces the colour with -1, which as an Android colour int is
                // opaque white.
                if (rGBDeviceStateInfo2013.getEffectCategory() != 0) {
                    rGBDeviceStateInfo2013.setColor(-1);
                }
                // Raw values from 81 to 87 are reported as 0.
                sped = state_data[9] & 255;
                if (sped >= 81 && sped <= 87) {
                    sped = 0;
                }
                rGBDeviceStateInfo2013.setSpeed(sped);
                rGBDeviceStateInfo2013.setBrightness(state_data[1] & 255);
                return rGBDeviceStateInfo2013;
            }
            return null;
        }

        /**
         * 解析RGBW设备状态
         */
        public static RGBWBulbDeviceStateInfo2013 parseRgbwState(byte[] state_data) {
            // Only this parser checks the length. It needs 12 bytes because its end marker sits at
            // index 11, one place later than in the other state frames.
            if (state_data.length < 12) {
                return null;
            }
            // 状态响应 第一位是0x66，第12位是0x99标记
            if ((state_data[0] & 255) == 102 && (state_data[11] & 255) == 153) {
                RGBWBulbDeviceStateInfo2013 rGBWBulbDeviceStateInfo2013 = new RGBWBulbDeviceStateInfo2013();
                boolean isOn = (state_data[2] & 255) == 35;
                rGBWBulbDeviceStateInfo2013.setOn(isOn);
                rGBWBulbDeviceStateInfo2013.setEffect(state_data[3] & 255);
                rGBWBulbDeviceStateInfo2013.setMode(state_data[4]);
                rGBWBulbDeviceStateInfo2013.setChannelMask(32 - (state_data[5] & 255));
                rGBWBulbDeviceStateInfo2013.setColor(Color.rgb(state_data[6] & 255, state_data[7] & 255, state_data[8] & 255));
                // The extra byte shifts the layout: white level is at 9 and speed at 10, whereas
                // the RGB frame has speed at 9 and its marker at 10.
                rGBWBulbDeviceStateInfo2013.setWhiteLevel(state_data[9] & 255);
                rGBWBulbDeviceStateInfo2013.setSpeed(state_data[10] & 255);
                rGBWBulbDeviceStateInfo2013.setBrightness(state_data[1] & 255);
                return rGBWBulbDeviceStateInfo2013;
            }
            return null;
        }

        /**
         * 解析时钟时间
         */
        public static Calendar parseClockTime(byte[] data4) {
            // data4[2] = year 2 digits
            // data4[3] = MONTH (1-12)
            // data4[4] = DAY
            // data4[5] = HOUR
            // data4[6] = MINUTE
            // data4[7] = SECOND
            // data4[8] = WEEKDAY

            if ((data4[0] & 255) == 19 && (data4[10] & 255) == 49) {
                // The frame must start with 19 and have 49 at index 10, so at least 11 bytes are
                // needed or the check throws.
                int year = (data4[2] & 255);
                // Calendar.MONTH is zero-based, so a raw 3 becomes 2 (March).
                int month = (data4[3] & 255) - 1;
                int day = (data4[4] & 255);

                int hour = (data4[5] & 255);
                int minute = (data4[6] & 255);
                int second = (data4[7] & 255);

                int weekday = (data4[8] & 255);

                // Fields not set below, such as milliseconds, keep the current time's values from
                // getInstance.
                Calendar c = Calendar.getInstance();
                // The year byte is a two-digit offset: 24 gives 2024. Calendar is lenient by
                // default, so an out-of-range field such as day 32 rolls into the next month
                // instead of failing.
                c.set(Calendar.YEAR, 2000 + year);
                c.set(Calendar.MONTH, month);
                c.set(Calendar.DAY_OF_MONTH, day);
                c.set(Calendar.HOUR_OF_DAY, hour);
                c.set(Calendar.MINUTE, minute);
                c.set(Calendar.SECOND, second);

                return c;
            }
            return null;
        }

        /**
         * 解析定时器列表
         */
        public static ArrayList<TimerDetailItem> parseTimerList(byte[] data3) {
            ArrayList<TimerDetailItem> detailItems = new ArrayList<>();
            // Requires at least 87 bytes, a leading 37 and 82 at index 86; otherwise it returns
            // null rather than an empty list. On success exactly six items are returned, unused
            // slots included.
            if ((data3[0] & 255) == 37 && (data3[86] & 255) == 82) {
                int position = 1;
                for (int i = 0; i < 6; i++) {
                    TimerDetailItem timerDetail = new TimerDetailItem();

                    // 240 is the unsigned form of the -16 flag that the builder writes. Any other
                    // value, including 15, reads as inactive.
                    if ((data3[position] & 255) == 240) {
                        timerDetail.active = true;
                    } else {
                        timerDetail.active = false;
                    }
                    position++;
                    timerDetail.year = (data3[position] & 255);
                    position++;
                    timerDetail.month = (data3[position] & 255);
                    position++;

                    timerDetail.day = (data3[position] & 255);
                    position++;
                    timerDetail.hour = (data3[position] & 255);
                    position++;
                    timerDetail.minute = (data3[position] & 255);
                    position++;
                    timerDetail.second = (data3[position] & 255);
                    position++;

                    // Masking and then casting back to byte leaves the value unchanged, so these
                    // fields keep the raw byte.
                    timerDetail.weekdayBits = (byte) (data3[position] & 255);
                    position++;
                    timerDetail.param1 = (byte) (data3[position] & 255);
                    position++;
                    timerDetail.param2 = (byte) (data3[position] & 255);
                    position++;
                    timerDetail.param3 = (byte) (data3[position] & 255);
                    position++;

                    // param5 comes before param4 in the slot, matching the order used by
                    // buildTimerListCommand.
                    timerDetail.param5 = (byte) (data3[position] & 255);
                    position++;
                    timerDetail.param4 = (byte) (data3[position] & 255);
                    position++;

                    if ((data3[position] & 255) == 240) {
                        timerDetail.enabled = true;
                    } else {
                        timerDetail.enabled = false;
                    }
                    // position advances 14 per slot, so slot i starts at 1 + 14·i and the sixth
                    // slot ends at index 84.
                    position++;

                    // 时间无效时清空该定时器的时间设置
                    if (timerDetail.year > 255 || timerDetail.month > 12
                            || timerDetail.day > 31 || timerDetail.hour > 23
                            || timerDetail.minute > 59 || timerDetail.second > 59) {
                        // For example, a slot with month 13 has its date, time and weekday bits
                        // zeroed, while active, enabled and the params keep the values that were
                        // read.
                        timerDetail.year = 0;
                        timerDetail.month = 0;
                        timerDetail.day = 0;
                        timerDetail.hour = 0;
                        timerDetail.minute = 0;
                        timerDetail.second = 0;
                        timerDetail.weekdayBits = 0;
                    }

                    detailItems.add(timerDetail);
                }
                return detailItems;
            }
            return null;
        }
    }
}
