/*
 * Checks the byte frames that three command generations (CommandBuilder, CommandCodec and
 * DeviceCommands) build against fixed arrays, and feeds each generation's reply parser a hand-made
 * reply. Every timer frame is built from the single timer in oneTimer(). Replies are made by
 * copying a built frame, changing its header and, where the generation has one, recomputing the
 * checksum with sum(). A parsed timer can therefore be compared with what was encoded.
 */
package com.Welrerio.LEDWifiMagicHome.device.command;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.DeviceStateInfoBase2014;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.RGBDeviceStateInfo2013;
import com.Welrerio.LEDWifiMagicHome.Model.TimerDetailItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** Frames of the three protocol generations, their checksums, and the parsers of the replies. */
@RunWith(RobolectricTestRunner.class)
public class CommandFramesTest {

    /**
     * Takes ints so that values above 127 can be written in hex. The cast keeps the low 8 bits, so
     * 0xFF becomes -1.
     */
    private static byte[] bytes(int... values) {
        byte[] b = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            b[i] = (byte) values[i];
        }
        return b;
    }

    /**
     * Adds the first len bytes as unsigned values (& 255 stops 0xFF counting as -1) and keeps the
     * low 8 bits. For 0x71, 0x23 and 0x0F it gives 113 + 35 + 15 = 163 = 0xA3, the last byte of
     * the power frame below.
     */
    private static byte sum(byte[] b, int len) {
        int s = 0;
        for (int i = 0; i < len; i++) {
            s += b[i] & 255;
        }
        return (byte) s;
    }

    /** A timer that turns the light on to a colour on Mondays and Fridays. */
    private static ArrayList<TimerDetailItem> oneTimer() {
        TimerDetailItem item = new TimerDetailItem();
        item.active = true;
        // Half past seven, on indexes 0 and 4 of the days array: Monday and Friday.
        item.setTimeOfDayWithDays(7, 30, new boolean[]{true, false, false, false, true, false, false});
        item.setParams((byte) 0x41, (byte) 10, (byte) 20, (byte) 30, (byte) 40, (byte) 0);
        item.enabled = true;
        return new ArrayList<>(Arrays.asList(item));
    }

    @Test
    public void newProtocolFramesAndReplies() {
        // The last byte is the sum of the others: 49 + 255 + 0 + 128 + 16 + 0 + 15 = 463, which
        // wraps to 207 = 0xCF.
        assertArrayEquals(bytes(0x31, 0xFF, 0x00, 0x80, 0x10, 0x00, 0x0F, 0xCF),
                CommandBuilder.buildColorCommand(255, 0, 128, 16, false));
        assertArrayEquals(bytes(0x71, 0x23, 0x0F, 0xA3), CommandBuilder.buildPowerCommand(true, false));
        assertArrayEquals(bytes(0x81, 0x8A, 0x8B, 0x96), CommandBuilder.buildQueryCommand());

        byte[] frame = CommandBuilder.buildTimerListCommand(oneTimer(), false);
        // A header byte comes first. The first slot spans indexes 1 to 14 and padding starts at
        // 15, the LAN flag sits at 86 and the checksum at 87.
        assertEquals(88, frame.length);
        assertEquals(0x21, frame[0]);
        assertEquals((byte) 0xF0, frame[1]);          // slot active
        // 0x22 sets bits 1 and 5, so Monday (index 0) maps to bit 1 and Friday (index 4) to bit 5.
        assertEquals(0x22, frame[8]);                 // Monday and Friday bits
        assertEquals(0x41, frame[9]);
        assertEquals((byte) 0xF0, frame[14]);         // the timer turns the light on
        assertEquals(0x0F, frame[15]);                // padded slot is off
        assertEquals(0x0F, frame[86]);                // sent over the LAN
        assertEquals(sum(frame, 87), frame[87]);
        // With the flag true, byte 86 becomes 0xF0.
        assertEquals((byte) 0xF0, CommandBuilder.buildTimerListCommand(oneTimer(), true)[86]);

        // The light answers a timer query with its slots one byte further on.
        byte[] reply = new byte[88];
        reply[0] = 0x0F;
        reply[1] = 0x22;
        // Copies the frame's slot bytes 1 to 84 into reply positions 2 to 85. reply[86] stays 0,
        // and the checksum covers the first 87 bytes.
        System.arraycopy(frame, 1, reply, 2, 84);
        reply[87] = sum(reply, 87);
        TimerDetailItem parsed = CommandBuilder.ResponseParser.parseTimerList(reply).get(0);
        assertTrue(parsed.active);
        assertTrue(parsed.enabled);
        assertArrayEquals(new boolean[]{true, false, false, false, true, false, false}, parsed.getWeekdays());
        assertEquals(40, parsed.param4);

        // The last byte starts as 0 and is filled with the sum on the next line.
        byte[] state = bytes(0x81, 0x44, 0x23, 0x61, 0x01, 0x10, 0xFF, 0x80, 0x00, 0x20, 0x07, 0x30, 0xF0, 0);
        state[13] = sum(state, 13);
        DeviceStateInfoBase2014 info = CommandBuilder.ResponseParser.parseDeviceState(state);
        assertTrue(info.isOn());
        assertEquals(0x44, info.getBrightness());     // the type byte
        assertEquals(0x61, info.getMode());
        assertEquals(0x10, info.getSpeed());
        assertEquals((byte) 0x80, (byte) info.green);
        assertEquals(0x30, (byte) info.coldWhite);
        assertEquals(7, info.version);
        // A checksum one off makes the parser reject the reply with null.
        state[13]++;
        assertNull(CommandBuilder.ResponseParser.parseDeviceState(state));
    }

    @Test
    public void protocol2014FramesAndReplies() {
        // 49 + 1 + 2 + 3 + 4 = 59 = 0x3B. This generation's power frame is three bytes: 0x71 +
        // 0x24 = 149 = 0x95.
        assertArrayEquals(bytes(0x31, 1, 2, 3, 4, 0, 0, 0x3B), CommandCodec.buildColorCommand(1, 2, 3, 4));
        assertArrayEquals(bytes(0x71, 0x24, 0x95), CommandCodec.buildPowerCommand(false));

        byte[] frame = CommandCodec.buildTimerListCommand(oneTimer());
        // This frame is one byte shorter than the newer one, and its builder takes no LAN flag, so
        // the checksum sits at 86.
        assertEquals(87, frame.length);
        assertEquals(0x21, frame[0]);
        assertEquals(sum(frame, 86), frame[86]);
        // The reply is the frame under a new header, so the parsed timer should match oneTimer().
        byte[] reply = frame.clone();
        reply[0] = 0x22;
        reply[86] = sum(reply, 86);
        TimerDetailItem parsed = CommandCodec.ResponseParser.parseTimers(reply).get(0);
        assertTrue(parsed.active);
        assertTrue(parsed.enabled);
        assertEquals(0x22, parsed.weekdayBits);

        byte[] state = bytes(0x81, 0x04, 0x24, 0x10, 0x20, 0x30, 0x40, 0x50, 0, 0, 0x05, 0, 0, 0);
        state[13] = sum(state, 13);
        DeviceStateInfoBase2014 info = CommandCodec.ResponseParser.parseDeviceState(state);
        assertFalse(info.isOn());
        assertEquals(0x04, info.getBrightness());     // the type byte
        assertEquals(0x05, info.getSpeed());          // the version byte
        assertEquals(0x10, info.getMode());
        assertEquals(0x10, (byte) info.red);
    }

    @Test
    public void protocol2013FramesAndReplies() {
        // Unlike the newer generations, the last byte here is not the sum of the others: 0x56 + 9
        // + 8 + 7 = 110, not 0xAA.
        assertArrayEquals(bytes(0x56, 9, 8, 7, 0xAA), DeviceCommands.buildColorCommand(9, 8, 7));
        assertArrayEquals(bytes(0xCC, 0x23, 0x33), DeviceCommands.buildPowerCommand(true));
        assertArrayEquals(bytes(0xEF, 0x01, 0x77), DeviceCommands.buildQueryStateCommand());

        byte[] frame = DeviceCommands.buildTimerListCommand(oneTimer());
        assertEquals(0x23, frame[0]);
        assertEquals(0x22, frame[8]);                 // repeat days
        assertEquals(10, frame[9]);                   // red
        assertEquals((byte) 0xF0, frame[14]);         // power on
        assertEquals(0x32, frame[86]);
        // The reply reuses the frame with a new first and last byte, and no sum is recomputed.
        byte[] reply = frame.clone();
        reply[0] = 0x25;
        reply[86] = 0x52;
        TimerDetailItem parsed = DeviceCommands.StateParser.parseTimerList(reply).get(0);
        assertTrue(parsed.enabled);
        assertEquals(0x22, parsed.weekdayBits);
        assertEquals(40, parsed.param4);              // warm white

        // A speed byte of 200 is read unsigned.
        byte[] state = bytes(0x66, 0x01, 0x23, 0x41, 0x41, 0x1F, 0x10, 0x20, 0x30, 200, 0x99);
        // bytes() stores 200 as the byte -56, so a signed read would give -56.
        RGBDeviceStateInfo2013 info = DeviceCommands.StateParser.parseRgbState(state);
        assertTrue(info.isOn());
        assertEquals(200, info.getSpeed());
    }
}
