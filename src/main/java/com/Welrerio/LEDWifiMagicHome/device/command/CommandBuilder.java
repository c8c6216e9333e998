/*
 * Builds fixed-layout byte commands for a Wi-Fi LED device and decodes its binary replies. Most
 * builders fill a fixed-size array, put a command byte first and an on/off flag byte (0xF0 or
 * 0x0F) near the end, and end with checksum over every byte before it. buildPaletteCommand is the
 * exception: it ends with fixed bytes. ResponseParser checks a marker byte and the trailing
 * checksum before decoding, and returns null on a mismatch, so callers must handle null. Timer
 * requests and timer replies both carry six slots (14 bytes each, or 15 in the extended form), but
 * reply slots start one byte later.
 */
package com.Welrerio.LEDWifiMagicHome.device.command;

import android.graphics.Color;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.DeviceStateInfoBase2014;
import com.Welrerio.LEDWifiMagicHome.Common.Logger;
import com.Welrerio.LEDWifiMagicHome.Data.ModeDataUtil;
import com.Welrerio.LEDWifiMagicHome.Model.TimerDetailItem;

import java.util.ArrayList;
import java.util.Calendar;

public class CommandBuilder {
    /**
     * Adds the first i bytes as unsigned values (0..255) and keeps only the low 8 bits, so the
     * result is the sum modulo 256. Builders call it with length - 1 and store the result in the
     * last byte. The parsers call it with the reply length minus one and compare the result to the
     * reply's last byte.
     */
    public static byte checksum(byte[] bArr, int i) {
        // A length below i - 1 yields 0 instead of a sum, so a too-short reply fails the parsers'
        // comparison unless its stored byte happens to be 0.
        if (bArr.length < i - 1) {
            return (byte) 0;
        }

        int sum = 0;
        for (int i2 = 0; i2 < i; i2++) {
            // Without the & 255 mask, negative bytes such as (byte) 0xF0 = -16 would subtract from
            // the sum instead of adding 240.
            sum += bArr[i2] & 255;
        }
        // The byte cast truncates the sum. Example: 129 + 138 + 139 = 406, and 406 - 256 = 150,
        // which is stored as the signed byte -106.
        return (byte) sum;
    }

    /**
     * Four-byte request: three fixed bytes, then their checksum. Traced: (-127 & 255) + (-118 &
     * 255) + (-117 & 255) = 406, so b[3] becomes (byte) 150.
     */
    public static byte[] buildQueryCommand() {
        byte[] b = new byte[4];
        b[0] = -127;
        b[1] = -118;
        b[2] = -117;
        b[3] = checksum(b, b.length - 1);
        return b;
    }

    /**
     * Nine bytes: the same leading byte 49 (0x31) used by the color builders, the caller's byte at
     * index 1, five zeros, a flag at index 7 and the checksum at index 8.
     */
    public static byte[] buildModeCommand(byte b, boolean z) {
        byte[] bArr = new byte[9];
        bArr[0] = (byte) 49;
        bArr[1] = b;
        bArr[2] = (byte) 0;
        bArr[3] = (byte) 0;
        bArr[4] = (byte) 0;
        bArr[5] = (byte) 0;
        bArr[6] = (byte) 0;
        // z selects -16 (0xF0) or 15 (0x0F), the same on/off flag values the other builders write.
        if (z) {
            bArr[7] = (byte) -16;
        } else {
            bArr[7] = (byte) 15;
        }
        bArr[8] = checksum(bArr, bArr.length - 1);
        return bArr;
    }

    /**
     * Five bytes: 0x61, the mode id, the speed, the on/off flag and the checksum. The (byte) cast
     * keeps only the low 8 bits of iModeID, so 300 is sent as 44.
     */
    public static byte[] buildBuiltInModeCommand(int iModeID, byte iSpeed, boolean iOn) {
        Logger.logDebug("getCommandDataForBuiltInMode speed:" + String.valueOf(iSpeed));
        byte[] data = new byte[5];
        data[0] = 0x61;
        data[1] = (byte) iModeID;
        data[2] = iSpeed;
        if (iOn)
            data[3] = (byte) 0xf0; // On
        else
            data[3] = 0x0F; // Off

        data[data.length - 1] = checksum(data, data.length - 1);

        return data;
    }

    /**
     * Twelve bytes. The timer index and two hour/minute/second triples go into indices 2..8 after
     * the two fixed bytes, then a zero, the flag and the checksum. Each int is narrowed to its low
     * 8 bits.
     */
    public static byte[] buildTimerCommand(int iTimerIndexID, int iHour, int iMinute, int iSecond, int item5Hour, int item5Minute, int item5Second, boolean iSwitchOn) {
        byte[] data = new byte[12];
        data[0] = 0x10;
        data[1] = 0x14;
        data[2] = (byte) iTimerIndexID;
        data[3] = (byte) iHour;
        data[4] = (byte) iMinute;
        data[5] = (byte) iSecond;
        data[6] = (byte) item5Hour;
        data[7] = (byte) item5Minute;
        data[8] = (byte) item5Second;
        data[9] = 0;
        if (iSwitchOn)
            data[10] = (byte) 0xf0; // On
        else
            data[10] = 0x0F; // Off

        data[data.length - 1] = checksum(data, data.length - 1);

        return data;
    }


    /**
     * Eight bytes, with R, G, B and warm at indices 1..4. Unlike buildRgbwCommand, it has no
     * separate fixed byte, so the flag sits at index 6 and the checksum at index 7.
     */
    public static byte[] buildColorCommand(int iRed, int iGreen, int iBlue, int iWarm, boolean iSwitchOn) {
        byte[] data = new byte[8];
        data[0] = 0x31;
        data[1] = (byte) iRed;
        data[2] = (byte) iGreen;
        data[3] = (byte) iBlue;
        data[4] = (byte) iWarm;
        data[5] = 0;
        if (iSwitchOn)
            data[6] = (byte) 0xf0; // On
        else
            data[6] = 0x0F; // Off

        data[data.length - 1] = checksum(data, data.length - 1);

        return data;
    }

    /**
     * Nine bytes. The RGB values go at 1..3 and zeros at 4..5. Index 6 is fixed at 0xF0, which
     * buildWhiteCommand sets to 0x0F instead. The caller's flag is at 7 and the checksum at 8.
     */
    public static byte[] buildRgbwCommand(int iRed, int iGreen, int iBlue, boolean iSwitchOn) {
        byte[] data = new byte[9];
        data[0] = 0x31;
        data[1] = (byte) iRed;
        data[2] = (byte) iGreen;
        data[3] = (byte) iBlue;
        data[4] = 0;
        data[5] = 0;
        data[6] = (byte) 0xf0;
        if (iSwitchOn)
            data[7] = (byte) 0xf0; // On
        else
            data[7] = 0x0F; // Off

        data[data.length - 1] = checksum(data, data.length - 1);

        return data;
    }

    /**
     * The same nine-byte layout as buildRgbwCommand, but RGB is zeroed, warm and cold go at 4..5,
     * and index 6 is fixed at 0x0F instead of 0xF0.
     */
    public static byte[] buildWhiteCommand(int iWarm, int iCold, boolean iSwitchOn) {
        byte[] data = new byte[9];
        data[0] = 0x31;
        data[1] = 0;
        data[2] = 0;
        data[3] = 0;
        data[4] = (byte) iWarm;
        data[5] = (byte) iCold;
        data[6] = (byte) 0x0f;
        if (iSwitchOn)
            data[7] = (byte) 0xf0; // On
        else
            data[7] = 0x0F; // Off

        data[data.length - 1] = checksum(data, data.length - 1);

        return data;
    }

    /**
     * Serialises up to six timers into one 88-byte message. Slots 1..84 hold the listed timers in
     * order, then blank padding slots. Index 85 is 0, index 86 is the flag and index 87 is the
     * checksum.
     */
    public static byte[] buildTimerListCommand(ArrayList<TimerDetailItem> iTimerList, boolean iSwitchOn) {
        // The length is 1 command byte + 6 slots × 14 bytes + 2 trailer bytes + 1 checksum = 88.
        byte[] data = new byte[88];
        data[0] = 0x21; // Command

        int tempIndex = 1; // current index
        // The list must hold at most six items. A seventh item would write from index 85 onward
        // and run past index 87, throwing ArrayIndexOutOfBoundsException.
        for (TimerDetailItem item : iTimerList) {
            //each timer has 14 bytes
            data[tempIndex] = item.active ? (byte) 240 : (byte) 15;
            int tempIndex2 = tempIndex + 1;
            data[tempIndex2] = (byte) item.year; // year
            tempIndex2++;
            data[tempIndex2] = (byte) item.month; // month
            tempIndex2++;
            data[tempIndex2] = (byte) item.day;  // day
            tempIndex2++;
            data[tempIndex2] = (byte) item.hour; // hour
            tempIndex2++;
            data[tempIndex2] = (byte) item.minute; // minute
            tempIndex2++;
            data[tempIndex2] = (byte) item.second;  // second
            tempIndex2++;

            data[tempIndex2] = item.weekdayBits; // week

            tempIndex2++;

            data[tempIndex2] = item.mode;
            tempIndex2++;


            data[tempIndex2] = item.param1; // param 1
            tempIndex2++;

            data[tempIndex2] = item.param2;  // param 2
            tempIndex2++;

            data[tempIndex2] = item.param3; // param 3
            tempIndex2++;

            data[tempIndex2] = item.param4;  // param 4
            tempIndex2++;

            data[tempIndex2] = item.enabled ? (byte) 240 : (byte) 15; // on:240  off:15
            tempIndex = tempIndex2 + 1;
        }


        // Runs 6 - size times, so there are always six slots in total. An empty list gets six
        // blank slots. Each blank slot is the byte 15 followed by thirteen zeros.
        for (int i = iTimerList.size() + 1; i <= 6; i++) {
            //if there's spare, fill it with a disabled, empty entry
            data[tempIndex] = 15;
            int tempIndex2 = tempIndex + 1;
            data[tempIndex2] = 0;
            tempIndex2++;
            data[tempIndex2] = 0;
            tempIndex2++;
            data[tempIndex2] = 0;
            tempIndex2++;
            data[tempIndex2] = 0;
            tempIndex2++;
            data[tempIndex2] = 0;
            tempIndex2++;
            data[tempIndex2] = 0;
            tempIndex2++;
            data[tempIndex2] = 0;
            tempIndex2++;
            data[tempIndex2] = 0;
            tempIndex2++;
            data[tempIndex2] = 0;
            tempIndex2++;
            data[tempIndex2] = 0;
            tempIndex2++;
            data[tempIndex2] = 0;
            tempIndex2++;
            data[tempIndex2] = 0;
            tempIndex2++;
            data[tempIndex2] = 0;
            tempIndex = tempIndex2 + 1;
            // end of spare item
        }
        // trailer
        data[tempIndex] = 0;
        int tempIndex2 = tempIndex + 1;
        if (iSwitchOn)
            data[tempIndex2] = (byte) 0xf0; // On
        else
            data[tempIndex2] = 0x0F; // Off

        // The checksum covers indices 0..86, including padding and trailer, so it must be computed
        // after everything else is written.
        data[data.length - 1] = checksum(data, data.length - 1);

        return data;
    }

    public static byte[] buildClockSyncCommand(boolean iSwitchOn) {
        byte[] data = new byte[5];
        data[0] = 0x11;
        data[1] = 0x1a;
        data[2] = 0x1b;
        if (iSwitchOn)
            data[3] = (byte) 0xf0; // On
        else
            data[3] = 0x0F; // Off

        data[data.length - 1] = checksum(data, data.length - 1);

        return data;
    }

    public static byte[] buildPowerCommand(boolean powerOn, boolean iSwitchOn) {
        byte[] data = new byte[4];
        data[0] = 0x71;
        if (powerOn)
            data[1] = 0x23;
        else
            data[1] = 0x24;

        if (iSwitchOn)
            data[2] = (byte) 0xf0; // On
        else
            data[2] = 0x0F; // Off

        data[data.length - 1] = checksum(data, data.length - 1);

        return data;
    }

    /**
     * Encodes 16 colors as RGB triples in indices 1..48, then brightness, a mode byte and two
     * fixed bytes, 53 bytes in total. PART_COLOR needs at least 16 entries. No checksum is
     * computed, and the last byte is the constant 102.
     */
    public static byte[] buildPaletteCommand(int[] PART_COLOR, int currentBright, int correctMode) {
        byte[] data = new byte[53];
        data[0] = -103; // 0x99 command
        int index = 0;
        int index2 = 1; // current index
        while (index < 16) {
            // A color with alpha 0 counts as unset. Any nonzero alpha sends the color's red, green
            // and blue; the alpha itself is never sent.
            if (Color.alpha(PART_COLOR[index]) != 0) {
                int color2 = PART_COLOR[index]; //rgb
                int temp0 = index2 + 1;
                data[index2] = (byte) Color.red(color2);
                data[temp0] = (byte) Color.green(color2);
                temp0 += 1;
                data[temp0] = (byte) Color.blue(color2);
                index2 = temp0 + 1;

            } else {
                // An unset color still takes three bytes, filled with 1, 2, 3, so later entries
                // keep fixed offsets (entry k starts at 1 + 3k).
                int index3 = index2 + 1;
                data[index2] = (byte) 1;
                index2 = index3 + 1;
                data[index3] = (byte) 2;
                data[index2] = (byte) 3;
                index2 = index2 + 1;
            }
            index++;
        }
        // After 16 entries of 3 bytes, index2 is 49. The brightness is narrowed to its low 8 bits.
        data[49] = (byte) currentBright;

        // Three ModeDataUtil values map to 58, 59 and 60. Any other value gets 58, the same byte
        // as defaultRunModeType.
        if (correctMode == ModeDataUtil.defaultRunModeType) {
            data[50] = 58;
        } else if (correctMode == ModeDataUtil.presetThree) {
            data[50] = 59;
        } else if (correctMode == ModeDataUtil.presetOne) {
            data[50] = 60;
        } else {
            data[50] = 58;// default mode changing
        }

        // These two fixed bytes take the place a checksum holds in the other builders. Index 52 is
        // not derived from the data.
        data[51] = -1;
        data[52] = 102;

        return data;
    }


    /**
     * Like buildPaletteCommand but 70 bytes with four bytes per color (R, G, B, white), so the
     * colors fill indices 1..64. After them come a speed byte at 65, the mode byte at 66, 0xFF at
     * 67, the flag at 68 and the checksum at 69.
     */
    public static byte[] buildCustomPaletteCommand(int[] PART_COLOR, int[] white, int currentBright, int correctMode, boolean iSwitchOn) {
        // The speed byte is brightness inverted against 31. For example, currentBright 1 gives 30
        // and 31 gives 0. Values above 31 go negative and are sent as their low 8 bits.
        byte newSpeed = (byte) (31 - currentBright);

        byte[] data = new byte[70];
        data[0] = 0x51; // Command

        int index = 0;
        int index2 = 1;

        while (index < 16) { // 16 colors
            if (Color.alpha(PART_COLOR[index]) != 0) {

                int color3 = PART_COLOR[index];
                int temp0 = index2 + 1;
                data[index2] = (byte) Color.red(color3);
                data[temp0] = (byte) Color.green(color3);
                temp0 += 1;
                data[temp0] = (byte) Color.blue(color3);
                // white is read only for colors with nonzero alpha, at the same index. It must be
                // at least as long as the highest such index.
                data[temp0 + 1] = (byte) white[index];
                index2 = temp0 + 2;
            } else {
                int index3 = index2 + 1;
                data[index2] = (byte) 1;
                index2 = index3 + 1;
                data[index3] = (byte) 2;
                data[index2] = (byte) 3;
                data[index2 + 1] = (byte) 0;
                index2 += 2;
            }
            index++;
        }


        // After 16 entries of 4 bytes, index2 is 65. The speed goes there and index moves to 66
        // for the mode byte.
        index = index2 + 1;
        data[index2] = newSpeed;

        if (correctMode == ModeDataUtil.defaultRunModeType) {
            data[index] = 58;
            index++;
        } else if (correctMode == ModeDataUtil.presetThree) {
            data[index] = 59;
            index++;
        } else if (correctMode == ModeDataUtil.presetOne) {
            data[index] = 60;
            index++;
        } else {
            data[index] = 58;  // default mode changing
            index++;
        }

        data[index] = (byte) -1;

        if (iSwitchOn)
            data[index + 1] = (byte) 0xf0; // On
        else
            data[index + 1] = 0x0F; // Off

        // The sum covers indices 0..68, including the placeholder bytes of unset colors.
        data[data.length - 1] = checksum(data, data.length - 1);
        return data;
    }

    /**
     * The same eight-byte layout as buildColorCommand, differing only in the leading byte (0x41
     * instead of 0x31).
     */
    public static byte[] buildSecondaryColorCommand(int iRed, int iGreen, int iBlue, int iWarm, boolean iSwitchOn) {
        byte[] data = new byte[8];
        data[0] = 0x41;
        data[1] = (byte) iRed;
        data[2] = (byte) iGreen;
        data[3] = (byte) iBlue;
        data[4] = (byte) iWarm;
        data[5] = 0;
        if (iSwitchOn)
            data[6] = (byte) 0xf0; // On
        else
            data[6] = 0x0F; // Off

        data[data.length - 1] = checksum(data, data.length - 1);

        return data;
    }

    /**
     * The flag only chooses the leading byte, 0x42 or 0x41. Unlike buildRgbwCommand, index 7 is
     * fixed at 0x0F here and no on/off choice is offered.
     */
    public static byte[] buildSecondaryRgbCommand(int iRed, int iGreen, int iBlue, boolean iUseAltCommand) {
        byte[] data = new byte[9];
        if (iUseAltCommand)
            data[0] = 0x42;
        else
            data[0] = 0x41;
        data[1] = (byte) iRed;
        data[2] = (byte) iGreen;
        data[3] = (byte) iBlue;
        data[4] = 0;
        data[5] = 0;
        data[6] = (byte) 0xf0;
        data[7] = 0x0F;

        data[data.length - 1] = checksum(data, data.length - 1);

        return data;
    }

    /**
     * Warm goes at index 1 and cool at index 2. buildColorTempCommand puts them the other way
     * round, so a caller must pick the builder that matches the device.
     */
    public static byte[] buildColorTempBulbCommand(int iWarm, int iCool, boolean iSwitchOn) {
        Logger.logDebug("getCommandDataForColorTempBulbWarmValue:  warm:" + iWarm + "   cool:" + iCool);
        byte[] data = new byte[8];
        data[0] = 0x31;
        data[1] = (byte) iWarm;
        data[2] = (byte) iCool;
        data[3] = 0;
        data[4] = 0;
        data[5] = 0;
        if (iSwitchOn)
            data[6] = (byte) 0xf0; // On
        else
            data[6] = 0x0F; // Off

        data[data.length - 1] = checksum(data, data.length - 1);

        return data;
    }

    /**
     * The same structure as buildTimerListCommand, but each slot carries a fifth parameter byte.
     * That makes slots 15 bytes, placed at indices 1..90, with the trailer at 91..92 and the
     * checksum at 93.
     */
    public static byte[] buildExtendedTimerListCommand(ArrayList<TimerDetailItem> iTimerList, boolean iSwitchOn) {
        // The length is 1 + 6 × 15 + 2 + 1 = 94. More than six items overflows the array in the
        // same way as in the 88-byte form.
        byte[] data = new byte[94];
        data[0] = 0x21; // Command

        int tempIndex = 1; // current index
        for (TimerDetailItem item : iTimerList) {
            //each timer has 15 bytes
            data[tempIndex] = item.active ? (byte) 240 : (byte) 15;
            int tempIndex2 = tempIndex + 1;
            data[tempIndex2] = (byte) item.year; // year
            tempIndex2++;
            data[tempIndex2] = (byte) item.month; // month
            tempIndex2++;
            data[tempIndex2] = (byte) item.day;  // day
            tempIndex2++;
            data[tempIndex2] = (byte) item.hour; // hour
            tempIndex2++;
            data[tempIndex2] = (byte) item.minute; // minute
            tempIndex2++;
            data[tempIndex2] = (byte) item.second;  // second
            tempIndex2++;

            data[tempIndex2] = item.weekdayBits; // week

            tempIndex2++;

            data[tempIndex2] = item.mode;
            tempIndex2++;


            data[tempIndex2] = item.param1; // param 1
            tempIndex2++;

            data[tempIndex2] = item.param2;  // param 2
            tempIndex2++;

            data[tempIndex2] = item.param3; // param 3
            tempIndex2++;

            data[tempIndex2] = item.param4;  // param 4
            tempIndex2++;

            data[tempIndex2] = item.param5;  // param 5
            tempIndex2++;

            data[tempIndex2] = item.enabled ? (byte) 240 : (byte) 15; // on:240  off:15
            tempIndex = tempIndex2 + 1;
        }


        // Each blank slot here is 15 followed by fourteen zeros, one more than in the 14-byte
        // form, so the trailer still starts at index 91.
        for (int i = iTimerList.size() + 1; i <= 6; i++) {
            //if there's spare, fill it with a disabled, empty entry
            data[tempIndex] = 15;
            int tempIndex2 = tempIndex + 1;
            data[tempIndex2] = 0;
            tempIndex2++;
            data[tempIndex2] = 0;
            tempIndex2++;
            data[tempIndex2] = 0;
            tempIndex2++;
            data[tempIndex2] = 0;
            tempIndex2++;
            data[tempIndex2] = 0;
            tempIndex2++;
            data[tempIndex2] = 0;
            tempIndex2++;
            data[tempIndex2] = 0;
            tempIndex2++;
            data[tempIndex2] = 0;
            tempIndex2++;
            data[tempIndex2] = 0;
            tempIndex2++;
            data[tempIndex2] = 0;
            tempIndex2++;
            data[tempIndex2] = 0;
            tempIndex2++;
            data[tempIndex2] = 0;
            tempIndex2++;
            data[tempIndex2] = 0;
            tempIndex2++;
            data[tempIndex2] = 0;
            tempIndex = tempIndex2 + 1;
            // end of spare item
        }
        // trailer
        data[tempIndex] = 0;
        int tempIndex2 = tempIndex + 1;
        if (iSwitchOn)
            data[tempIndex2] = (byte) 0xf0; // On
        else
            data[tempIndex2] = 0x0F; // Off

        data[data.length - 1] = checksum(data, data.length - 1);

        return data;
    }

    /**
     * Five bytes: three fixed bytes, the flag and the checksum. It shares its layout with
     * buildClockSyncCommand, and only the three fixed bytes differ.
     */
    public static byte[] buildTimerQueryCommand(boolean iSwitchOn) {
        byte[] data = new byte[5];
        data[0] = 0x22;
        data[1] = 0x2a;
        data[2] = 0x2b;
        if (iSwitchOn)
            data[3] = (byte) 0xf0; // On
        else
            data[3] = 0x0F; // Off

        data[data.length - 1] = checksum(data, data.length - 1);

        return data;
    }

    /**
     * Differs from buildColorCommand only at index 5, which depends on iWarm. A negative or zero
     * warm value both give 0xF0.
     */
    public static byte[] buildColorWithWhiteCommand(int iRed, int iGreen, int iBlue, int iWarm, boolean iSwitchOn) {
        byte[] data = new byte[8];
        data[0] = 0x31;
        data[1] = (byte) iRed;
        data[2] = (byte) iGreen;
        data[3] = (byte) iBlue;
        data[4] = (byte) iWarm;
        // 0x0F when a warm value is given, 0xF0 otherwise
        if (iWarm > 0)
            data[5] = 0x0F;
        else
            data[5] = (byte) 0xf0;
        if (iSwitchOn)
            data[6] = (byte) 0xf0; // On
        else
            data[6] = 0x0F; // Off

        data[data.length - 1] = checksum(data, data.length - 1);

        return data;
    }

    /**
     * Cool goes at index 1 and warm at index 2, the opposite of buildColorTempBulbCommand. The
     * flag is at 6 and the checksum at 7.
     */
    public static byte[] buildColorTempCommand(int iWarm, int iCool, boolean iSwitchOn) {
        Logger.logDebug("getCommandDataForColorTempWarmValue:  warm:" + iWarm + "   cool:" + iCool);
        byte[] data = new byte[8];
        data[0] = 0x31;
        data[1] = (byte) iCool;
        data[2] = (byte) iWarm;
        data[3] = 0;
        data[4] = 0;
        data[5] = 0;
        if (iSwitchOn)
            data[6] = (byte) 0xf0; // On
        else
            data[6] = 0x0F; // Off

        data[data.length - 1] = checksum(data, data.length - 1);

        return data;
    }

    /**
     * The 0x41 counterpart of buildColorWithWhiteCommand, with an identical layout after the
     * leading byte.
     */
    public static byte[] buildSecondaryColorWithWhiteCommand(int iRed, int iGreen, int iBlue, int iWarm, boolean iSwitchOn) {
        byte[] data = new byte[8];
        data[0] = 0x41;
        data[1] = (byte) iRed;
        data[2] = (byte) iGreen;
        data[3] = (byte) iBlue;
        data[4] = (byte) iWarm;
        // 0x0F when a warm value is given, 0xF0 otherwise
        if (iWarm > 0)
            data[5] = 0x0F;
        else
            data[5] = (byte) 0xf0;
        if (iSwitchOn)
            data[6] = (byte) 0xf0; // On
        else
            data[6] = 0x0F; // Off

        data[data.length - 1] = checksum(data, data.length - 1);

        return data;
    }


    /**
     * Static decoders for device replies. Each one first compares the reply's last byte with
     * checksum over the bytes before it. It returns null on a mismatch and does not throw for a
     * bad sum.
     */
    public static class ResponseParser {
        public static DeviceStateInfoBase2014 parseDeviceState(byte[] bArr) {
            DeviceStateInfoBase2014 deviceStateInfoBase2014 = null;
            // The reply must have at least 14 bytes. A shorter array that passes the first-byte
            // check fails with an exception when byte 13 is read.
            byte checkSum = checksum(bArr, 13); // state response is 14 bytes
            if (bArr[0] == -127 && bArr[13] == checkSum) {
                deviceStateInfoBase2014 = new DeviceStateInfoBase2014();
                // Brightness and version are widened as unsigned (0..255). The mode, speed, color
                // and white channels are stored as raw signed bytes, so a red of 200 arrives as
                // -56.
                deviceStateInfoBase2014.setBrightness(bArr[1] & 255);
                // 35 is 0x23, the same byte buildPowerCommand sends for powerOn. Any other value
                // is treated as off.
                if (bArr[2] == 35) {
                    deviceStateInfoBase2014.setOn(true);
                } else {
                    deviceStateInfoBase2014.setOn(false);
                }
                deviceStateInfoBase2014.setMode(bArr[3]);
                deviceStateInfoBase2014.runState = bArr[4];
                deviceStateInfoBase2014.setSpeed(bArr[5]);
                deviceStateInfoBase2014.red = bArr[6];
                deviceStateInfoBase2014.green = bArr[7];
                deviceStateInfoBase2014.blue = bArr[8];
                deviceStateInfoBase2014.warmWhite = bArr[9];
                deviceStateInfoBase2014.setVersion(bArr[10] & 255);
                deviceStateInfoBase2014.coldWhite = bArr[11];
                deviceStateInfoBase2014.colorMode = bArr[12];

            }
            return deviceStateInfoBase2014;
        }

        public static Calendar parseClock(byte[] bArr) {
            // The marker checked here is byte 1, not byte 0. Byte 11 must equal the sum of bytes
            // 0..10 modulo 256.
            byte checkSum = checksum(bArr, 11); // clock response is 12 bytes

            Calendar calendar = null;
            if (bArr[1] == 17 && bArr[11] == checkSum) {
                int year = bArr[3] & 255;
                // The device sends the month 1-based, while Calendar months are 0-based, so a byte
                // of 1 becomes 0 (January).
                int month = (bArr[4] & 255) - 1;
                int day = bArr[5] & 255;
                int hour = bArr[6] & 255;
                int minute = bArr[7] & 255;
                int second = bArr[8] & 255;
                byte dayOfWeek = bArr[9];
                // getInstance starts from the current time and only year through second are
                // overwritten, so the millisecond field keeps the current value.
                calendar = Calendar.getInstance();
                // The year byte holds only the offset from 2000, for example a byte of 5 gives
                // 2005.
                calendar.set(Calendar.YEAR, year + 2000);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, day);
                calendar.set(Calendar.HOUR_OF_DAY, hour);
                calendar.set(Calendar.MINUTE, minute);
                calendar.set(Calendar.SECOND, second);
            }
            return calendar;
        }

        public static ArrayList<TimerDetailItem> parseTimerList(byte[] bArr) {
            ArrayList<TimerDetailItem> list = new ArrayList<>();
            // The reply has 88 bytes, with slots at indices 2..85 (one byte later than in the
            // request built by buildTimerListCommand) and the checksum at 87.
            byte checkSum = checksum(bArr, 87); // timer response is 88 bytes
            int i2;
            if (bArr[1] == 34 && bArr[87] == checkSum) {
                i2 = 2;
                for (int i3 = 0; i3 < 6; i3++) {
                    TimerDetailItem timerDetailItem = new TimerDetailItem();
                    // Only 0xF0 (-16) counts as true, and any other byte, including the 0x0F
                    // written for blank slots, reads as false. The same rule applies to enabled.
                    if (bArr[i2] == -16) {
                        timerDetailItem.active = true;
                    } else {
                        timerDetailItem.active = false;
                    }
                    int i4 = i2 + 1;
                    timerDetailItem.year = bArr[i4] & 255;
                    i2 = i4 + 1;
                    timerDetailItem.month = bArr[i2] & 255;
                    i2++;
                    timerDetailItem.day = bArr[i2] & 255;
                    i4 = i2 + 1;
                    timerDetailItem.hour = bArr[i4] & 255;
                    i2 = i4 + 1;
                    timerDetailItem.minute = bArr[i2] & 255;
                    i4 = i2 + 1;
                    timerDetailItem.second = bArr[i4] & 255;
                    i2 = i4 + 1;
                    timerDetailItem.weekdayBits = bArr[i2];
                    i4 = i2 + 1;
                    timerDetailItem.mode = bArr[i4];

                    i2 = i4 + 1;
                    timerDetailItem.param1 = bArr[i2];
                    i4 = i2 + 1;
                    timerDetailItem.param2 = bArr[i4];
                    i2 = i4 + 1;
                    timerDetailItem.param3 = bArr[i2];
                    i4 = i2 + 1;
                    timerDetailItem.param4 = bArr[i4];
                    i2 = i4 + 1;
                    if (bArr[i2] == -16) {
                        timerDetailItem.enabled = true;
                    } else {
                        timerDetailItem.enabled = false;
                    }
                    i2++;
                    // Out-of-range date or time values zero the slot's time and weekdays. The
                    // active, mode, parameter and enabled fields are kept.
                    if (!(timerDetailItem.year <= 255 && timerDetailItem.month <= 12 && timerDetailItem.day <= 31 && timerDetailItem.hour <= 23 && timerDetailItem.minute <= 59 && timerDetailItem.second <= 59)) {
                        timerDetailItem.year = 0;
                        timerDetailItem.month = 0;
                        timerDetailItem.day = 0;
                        timerDetailItem.hour = 0;
                        timerDetailItem.minute = 0;
                        timerDetailItem.second = 0;
                        timerDetailItem.weekdayBits = (byte) 0;
                    }
                    // Exactly six items are always returned on success, including blank ones. A
                    // caller that resends them through buildTimerListCommand stays within its
                    // six-slot limit.
                    list.add(timerDetailItem);
                }
                return list;
            }
            // Null, not an empty list, signals a bad marker or checksum.
            return null;

        }

        public static ArrayList<TimerDetailItem> parseExtendedTimerList(byte[] bArr) {
            ArrayList<TimerDetailItem> list = new ArrayList<>();
            // The reply has 94 bytes, with 15-byte slots at indices 2..91 and the checksum at 93.
            byte checkSum = checksum(bArr, 93); // extended timer response is 94 bytes
            int i2;
            if (bArr[1] == 34 && bArr[93] == checkSum) {
                i2 = 2;
                for (int i3 = 0; i3 < 6; i3++) {
                    TimerDetailItem timerDetailItem = new TimerDetailItem();
                    if (bArr[i2] == -16) {
                        timerDetailItem.active = true;
                    } else {
                        timerDetailItem.active = false;
                    }
                    int i4 = i2 + 1;
                    timerDetailItem.year = bArr[i4] & 255;
                    i2 = i4 + 1;
                    timerDetailItem.month = bArr[i2] & 255;
                    i2++;
                    timerDetailItem.day = bArr[i2] & 255;
                    i4 = i2 + 1;
                    timerDetailItem.hour = bArr[i4] & 255;
                    i2 = i4 + 1;
                    timerDetailItem.minute = bArr[i2] & 255;
                    i4 = i2 + 1;
                    timerDetailItem.second = bArr[i4] & 255;
                    i2 = i4 + 1;
                    timerDetailItem.weekdayBits = bArr[i2];
                    i4 = i2 + 1;
                    timerDetailItem.mode = bArr[i4];

                    i2 = i4 + 1;
                    timerDetailItem.param1 = bArr[i2];
                    i4 = i2 + 1;
                    timerDetailItem.param2 = bArr[i4];
                    i2 = i4 + 1;
                    timerDetailItem.param3 = bArr[i2];
                    i4 = i2 + 1;
                    timerDetailItem.param4 = bArr[i4];
                    i2 = i4 + 1;
                    // The extra param5 byte is why this reply is read with a 15-byte stride.
                    // Parsing an extended reply with parseTimerList would both misalign the slots
                    // and check the wrong checksum index.
                    timerDetailItem.param5 = bArr[i2];
                    i2++;
                    if (bArr[i2] == -16) {
                        timerDetailItem.enabled = true;
                    } else {
                        timerDetailItem.enabled = false;
                    }
                    i2++;
                    if (!(timerDetailItem.year <= 255 && timerDetailItem.month <= 12 && timerDetailItem.day <= 31 && timerDetailItem.hour <= 23 && timerDetailItem.minute <= 59 && timerDetailItem.second <= 59)) {
                        timerDetailItem.year = 0;
                        timerDetailItem.month = 0;
                        timerDetailItem.day = 0;
                        timerDetailItem.hour = 0;
                        timerDetailItem.minute = 0;
                        timerDetailItem.second = 0;
                        timerDetailItem.weekdayBits = (byte) 0;
                    }
                    list.add(timerDetailItem);
                }
                return list;
            }
            return null;

        }
    }
}
