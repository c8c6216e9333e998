/*
 * Builds short fixed-length commands for speed, segment and pixel settings. Each ends with
 * CommandBuilder.checksum over all earlier bytes, and none carries an on/off flag except
 * buildSpeedCommand.
 */
package com.Welrerio.LEDWifiMagicHome.device.command;

public class ExtendedCommandBuilder {
    public static byte[] buildSpeedCommand(byte iModeType, boolean iSwitchOn, byte iSpeed) {
        byte[] data = new byte[5];
        data[0] = (byte) 67;
        data[1] = iModeType;
        // The speed is sent one higher than given, so 0 becomes 1. A speed of 127 overflows to
        // -128.
        data[2] = (byte) (iSpeed + 1);
        if (iSwitchOn) {
            data[3] = (byte) -16;
        } else {
            data[3] = (byte) 15;
        }
        data[data.length - 1] = CommandBuilder.checksum(data, data.length - 1);
        return data;
    }

    public static byte[] buildSegmentCommand(int intStart, int intEnd, byte colorType, byte iBright) {
        byte[] data = new byte[8];
        data[0] = (byte) 66;
        // The end index is written before the start index. Both are narrowed to their low 8 bits,
        // so 256 is sent as 0.
        data[1] = (byte) intEnd;
        data[2] = (byte) intStart;
        data[3] = (byte) iBright;
        data[4] = (byte) 0;
        data[5] = (byte) 0;
        data[6] = (byte) colorType;
        data[data.length - 1] = CommandBuilder.checksum(data, data.length - 1);
        return data;
    }

    public static byte[] buildPixelCommand(int intStart, int intEnd, int breakPix, byte iSpeed, byte color) {
        byte[] data = new byte[7];
        data[0] = 68;

        data[1] = color;
        data[2] = (byte) intEnd;
        data[3] = (byte) intStart;
        data[4] = (byte) breakPix;
        data[5] = iSpeed;
        data[data.length - 1] = CommandBuilder.checksum(data, data.length - 1);

        return data;
    }

    /**
     * The same seven-byte layout as buildPixelCommand, differing only in the leading byte (69
     * instead of 68).
     */
    public static byte[] buildPixelSetCommand(int intStart, int intEnd, int breakPix, byte iSpeed, byte color) {
        byte[] data = new byte[7];
        data[0] = 69;

        data[1] = color;
        data[2] = (byte) intEnd;
        data[3] = (byte) intStart;
        data[4] = (byte) breakPix;
        data[5] = iSpeed;
        data[data.length - 1] = CommandBuilder.checksum(data, data.length - 1);

        return data;
    }
}
