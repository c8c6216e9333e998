/*
 * Runs the app's device layer against real lights on the test network: discovery, DeviceManager's
 * live links, and one-shot requests for three frame generations. The newest generation uses
 * CommandBuilder with DeviceRequests, the 2014 one CommandCodec with DeviceStateFetcher2014, and
 * the 2013 one DeviceCommands with DeviceStateFetcher; the last test covers the retry path for an
 * address nobody answers. connectAll builds entries from REPLIES, connects every one and waits
 * until each reports signalStrength 1. Commands go out over the live links while reads are
 * separate requests, so ask polls until the read shows the write, and closeLinks runs after every
 * test.
 */
package com.Welrerio.LEDWifiMagicHome.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import org.robolectric.RuntimeEnvironment;

import com.Welrerio.LEDWifiMagicHome.Host;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.DeviceStateInfoBase2014;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.RGBDeviceStateInfo2013;
import com.Welrerio.LEDWifiMagicHome.Model.DeviceEntry;
import com.Welrerio.LEDWifiMagicHome.Model.TimerDetailItem;
import com.Welrerio.LEDWifiMagicHome.Model.TimerSchedule;
import com.Welrerio.LEDWifiMagicHome.device.command.CommandBuilder;
import com.Welrerio.LEDWifiMagicHome.device.command.CommandCodec;
import com.Welrerio.LEDWifiMagicHome.device.command.DeviceCommands;
import com.Welrerio.LEDWifiMagicHome.device.command.DeviceRequests;
import com.Welrerio.LEDWifiMagicHome.device.command.DeviceStateFetcher;
import com.Welrerio.LEDWifiMagicHome.device.command.DeviceStateFetcher2014;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.function.Supplier;

import app.wifi.camera.WifiHelper;

/**
 * Discovery, the live link and one-shot requests against the stand-in lights (stubs/lights), which
 * stubs/with-lights.sh brings up: .2 RGBW bulb, .3 strip, .4 CCT lamp (newest frames), .5 2014
 * frames, .6 2013 frames.
 */
@RunWith(RobolectricTestRunner.class)
public class LightsTest {
    /**
     * Each entry is "ip,mac,model" as discovery reports it and DeviceEntry.parse reads it; the
     * order matches the rows of expected in liveConnectionReadsEachLightsState.
     */
    static final String[] REPLIES = {"10.55.0.2,ACCF23000002,AK001-ZJ200", "10.55.0.3,ACCF23000003,HF-LPB100-ZJ200",
            "10.55.0.4,ACCF23000004,HF-A11-ZJ201", "10.55.0.5,ACCF23000005,HF-LPB100-ZJ002",
            "10.55.0.6,ACCF23000006,HF-LPB100-ZJ001", "10.55.0.7,ACCF23000007,HF-LPB100-ZJ002", "10.55.0.8,ACCF23000008,AK001-ZJ200",
            "10.55.0.9,ACCF23000009,AK001-ZJ200", "10.55.0.10,ACCF23000010,HF-LPB100-ZJ001", "10.55.0.11,ACCF23000011,AK001-ZJ200",
            "10.55.0.12,ACCF23000012,AK001-ZJ200", "10.55.0.13,ACCF23000013,HF-LPB100-ZJ001", "10.55.0.14,ACCF23000014,AK001-ZJ200",
            "10.55.0.15,ACCF23000015,AK001-ZJ200", "10.55.0.16,ACCF23000016,AK001-ZJ200", "10.55.0.17,ACCF23000017,AK001-ZJ200",
            "10.55.0.40,ACCF23000040,ZJ-Voice001",
            "10.55.0.50,ACCF23000050,AK001-ZJ200",
            "10.55.0.60,ACCF23000060,AK001-ZJ200"};
    /**
     * One light for each frame generation.
     */
    static final String BULB = "10.55.0.2", OLD2014 = "10.55.0.5", OLD2013 = "10.55.0.6";

    final Context app = RuntimeEnvironment.getApplication();

    /** Idles the main looper until done, for at most 10 s. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // Fails with "timed out" if done is still false after 10 000 ms.
        assertTrue("timed out", Host.await(10000, done));
    }

    /** Asks again until the answer passes (the live link's bytes may still be on their way). */
    static <T> T ask(Supplier<Result<T>> request, Predicate<T> ok) throws InterruptedException {
        // A one-slot holder, made through an unchecked Object array cast, so the last passing
        // answer can be returned from the lambda.
        T[] last = (T[]) new Object[1];
        // The assignment runs on each poll; a failed request (null data) or an answer the
        // predicate rejects leads to another poll.
        await(() -> (last[0] = request.get().getData()) != null && ok.test(last[0]));
        return last[0];
    }

    DeviceManager connectAll() throws InterruptedException {
        ArrayList<DeviceEntry> entries = new ArrayList<>();
        for (String reply : REPLIES) {
            entries.add(DeviceEntry.parse(reply));
        }
        DeviceManager manager = DeviceManager.init(entries, app, "LightsLAN");
        manager.reconnectAll();
        // signalStrength 1 is read as connected here; the unreachable-light test waits for 2
        // instead.
        await(() -> manager.getAllDevices().stream().allMatch(d -> d.signalStrength == 1));
        return manager;
    }

    @Test
    public void discoveryFindsEveryLight() throws Exception {
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        // Gives the phone an address on the test network, which WifiHelper.getIpAddress hands to
        // DeviceDiscover as its starting point.
        shadowOf(wifi).setInetAddress(InetAddress.getByName("10.55.0.1"));
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        DeviceDiscover discover = new DeviceDiscover(new WifiHelper(app).getIpAddress());
        HashMap<String, DeviceEntry>[] found = new HashMap[1];
        discover.setListener(new DeviceDiscover.DiscoverListener() {
            public void onProgress(DeviceDiscover d, int percent) { }
            public void onDiscovered(DeviceDiscover d, HashMap<String, DeviceEntry> devices) { found[0] = devices; }
        });
        discover.discover(new ArrayList<>());
        try {
            await(() -> found[0] != null);
        } finally {
            // abort2 sits in finally so discovery is stopped even when the wait times out.
            discover.abort2();
        }
        // One entry per reply, keyed by MAC, as the lookups below show.
        assertEquals(REPLIES.length, found[0].size());
        for (String reply : REPLIES) {
            String[] f = reply.split(",");
            DeviceEntry entry = found[0].get(f[1]);
            assertEquals(f[0], entry.getIp());
            assertEquals(f[2], entry.getModel());
        }
    }

    @Test
    public void discoveryKeepsTheFirstReplyOfEachSupportedLight() {
        // Never started; the receiver is fed replies directly instead.
        DeviceDiscover discover = new DeviceDiscover(0);
        DiscoverReceiver receiver = new DiscoverReceiver(discover);
        // Only the fifth reply survives, with an empty model. The last reply repeats its MAC and
        // loses to the earlier one, and the first four, which include a short MAC, an octet of 256
        // and an unknown model, are all dropped.
        for (String reply : new String[]{"HF-A11ASSISTHREAD", "10.55.0.7,ACCF23000007,XY-100", "10.55.0.8,ACCF2300000",
                "10.55.0.256,ACCF23000008", "10.55.0.9,ACCF23000009", "10.55.0.10,ACCF23000009,AK001-ZJ200"}) {
            receiver.onData(reply.getBytes());
        }
        assertEquals(1, discover.foundDevices.size());
        assertEquals("10.55.0.9", discover.foundDevices.get("ACCF23000009").getIp());
        assertEquals("", discover.foundDevices.get("ACCF23000009").getModel());
    }

    @After
    public void closeLinks() {
        Host.closeLinks();
    }

    @Test
    public void liveConnectionReadsEachLightsState() throws Exception {
        DeviceManager manager = connectAll();
        // Each row is {product type, generation} for the REPLIES entry at the same index.
        int[][] expected = {{0x44, 3}, {0x33, 3}, {0x22, 3}, {0x04, 1}, {0x01, 2}, {0x80, 1}, {0x81, 3}, {0xA1, 3}, {0x03, 2}, {0x12, 3}, {0x15, 3}, {0x02, 2}, {0x31, 3}, {0x42, 3}, {0x83, 3}, {0x25, 3}, {0xE0, 3}, {0x44, 3}, {0x44, 3}}; // product type, generation
        for (int i = 0; i < REPLIES.length; i++) {
            LedDeviceInfo info = manager.findByIp(REPLIES[i].split(",")[0]);
            assertEquals(expected[i][0], info.getProductId());
            assertEquals(expected[i][1], info.getControlLevel());
            assertNotNull(info.getState());
        }
    }

    @Test
    public void powerColourAndModeCommandsChangeEachGeneration() throws Exception {
        DeviceManager manager = connectAll();
        manager.sendCommand(BULB, CommandBuilder.buildPowerCommand(false, false));
        manager.sendCommand(BULB, CommandBuilder.buildColorCommand(10, 20, 30, 40, false));
        manager.sendCommand(BULB, CommandBuilder.buildBuiltInModeCommand(0x2B, (byte) 5, false));
        // The commands travel over the live link, so the query is repeated until the mode byte
        // shows the last command arrived.
        DeviceStateInfoBase2014 bulb = ask(() -> DeviceRequests.queryDeviceStateLegacy(BULB, 3000),
                s -> s.getMode() == 0x2B);
        assertFalse(bulb.isOn());
        // The speed of 5 comes from the mode command and the four channel values from the colour
        // command.
        assertEquals(Arrays.asList(10, 20, 30, 40, 5), Arrays.asList((int) bulb.red, (int) bulb.green,
                (int) bulb.blue, (int) bulb.warmWhite, bulb.getSpeed()));

        manager.sendCommand(OLD2014, CommandCodec.buildColorCommand(50, 60, 70, 80));
        manager.sendCommand(OLD2014, CommandCodec.buildBuiltInModeCommand(0x27, (byte) 9));
        // The starting power state is read first because togglePower flips it, so the check holds
        // whichever state the light was in.
        boolean wasOn = DeviceStateFetcher2014.queryBase(OLD2014, 3000).getData().isOn();
        assertEquals(0, DeviceStateFetcher2014.togglePower(OLD2014).getErrorCode());
        DeviceStateInfoBase2014 ufo = ask(() -> DeviceStateFetcher2014.queryBase(OLD2014, 3000),
                s -> s.isOn() != wasOn && s.getMode() == 0x27);
        // the 2014 parser names the bytes of R G B W warmWhite, coldWhite, scene, musicMode
        assertEquals(Arrays.asList(50, 60, 70, 80), Arrays.asList((int) ufo.warmWhite, (int) ufo.coldWhite,
                (int) ufo.scene, (int) ufo.musicMode));

        manager.sendCommand(OLD2013, DeviceCommands.buildColorCommand(1, 2, 3));
        manager.sendCommand(OLD2013, DeviceCommands.buildPowerCommand(false));
        // Waits for off, which was sent last, so the colour sent before it has also been applied.
        RGBDeviceStateInfo2013 rgb = ask(() -> DeviceStateFetcher.queryRgb(OLD2013, 3000), s -> !s.isOn());
        assertEquals(Color.rgb(1, 2, 3), rgb.getColor());
        manager.sendCommand(OLD2013, DeviceCommands.buildWorkModeCommand(0x28, (byte) 12));
        rgb = ask(() -> DeviceStateFetcher.queryRgb(OLD2013, 3000), s -> s.getEffect() == 0x28);
        assertEquals(-1, rgb.getColor()); // a running mode shows no single colour
    }

    @Test
    public void clockIsSetAndReadInEachGeneration() throws Exception {
        DeviceManager manager = connectAll();
        // Worked example: 24, 3, 5, 7, 30 reads back as year 2024 with Calendar.MONTH 2, because
        // Calendar months count from 0, day 5 and 7:30.
        manager.sendCommand(BULB, CommandBuilder.buildTimerCommand(24, 3, 5, 7, 30, 0, 2, false));
        // 25, 12, 31, 23, 59 reads back as year 2025, Calendar.MONTH 11, day 31 and 23:59.
        manager.sendCommand(OLD2014, CommandCodec.buildWeekTimerCommand(25, 12, 31, 23, 59, 0, 3));
        // 23, 1, 2, 3, 4 reads back as year 2023, Calendar.MONTH 0, day 2 and 3:04.
        manager.sendCommand(OLD2013, DeviceCommands.buildTimerSettingCommand(23, 1, 2, 3, 4, 0, 1));
        // Each read is retried until its year matches, since the write may not have reached the
        // light yet.
        Calendar bulb = ask(() -> DeviceRequests.getClock(BULB), c -> c.get(Calendar.YEAR) == 2024);
        Calendar ufo = ask(() -> DeviceStateFetcher2014.queryClock(OLD2014), c -> c.get(Calendar.YEAR) == 2025);
        Calendar rgb = ask(() -> DeviceStateFetcher.queryClock(OLD2013), c -> c.get(Calendar.YEAR) == 2023);
        int[] fields = {Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE};
        int[][] expected = {{2, 5, 7, 30}, {11, 31, 23, 59}, {0, 2, 3, 4}};
        Calendar[] read = {bulb, ufo, rgb};
        for (int i = 0; i < read.length; i++) {
            for (int f = 0; f < fields.length; f++) {
                assertEquals(expected[i][f], read[i].get(fields[f]));
            }
        }
    }

    @Test
    public void timerListIsWrittenAndReadBackInEachGeneration() throws Exception {
        DeviceManager manager = connectAll();
        TimerDetailItem item = new TimerDetailItem();
        item.active = true;
        // The weekday flags become item.weekdayBits, and the read-back is compared with that value
        // rather than with a literal.
        item.setTimeOfDayWithDays(7, 30, new boolean[]{true, false, false, false, true, false, false});
        // The assert below reads param1 as 10 and param4 as 40, the second and fifth bytes passed
        // here.
        item.setParams((byte) 0x41, (byte) 10, (byte) 20, (byte) 30, (byte) 40, (byte) 50);
        item.enabled = true;
        ArrayList<TimerDetailItem> list = new ArrayList<>(Arrays.asList(item));
        // Single-element address arrays, so each light receives only the frame built for its own
        // generation.
        manager.sendCommandToAll(new String[]{BULB}, CommandBuilder.buildTimerListCommand(list, false));
        manager.sendCommandToAll(new String[]{OLD2014}, CommandCodec.buildTimerListCommand(list));
        manager.sendCommandToAll(new String[]{OLD2013}, DeviceCommands.buildTimerListCommand(list));
        // Exactly one timer, the one just written.
        Predicate<TimerSchedule> one = s -> s.timers.size() == 1;
        for (TimerSchedule s : Arrays.asList(ask(() -> DeviceRequests.getTimerSettings(BULB), one),
                ask(() -> DeviceStateFetcher2014.queryTimers(OLD2014), one),
                ask(() -> DeviceStateFetcher.queryTimers(OLD2013), one))) {
            TimerDetailItem t = s.timers.get(0);
            assertTrue(t.active && t.enabled);
            assertEquals(Arrays.asList(7, 30, (int) item.weekdayBits, 10, 40),
                    Arrays.asList(t.hour, t.minute, (int) t.weekdayBits, (int) t.param1, (int) t.param4));
            assertNotNull(s.time);
        }
    }

    @Test
    public void aLightThatCannotBeReachedIsRetriedThreeTimesThenMarked() throws Exception {
        // Nothing listens at this loopback address, so every connection attempt fails.
        DeviceEntry nobody = DeviceEntry.parse("127.0.0.1,ACCF23000009,AK001-ZJ200");
        DeviceManager manager = DeviceManager.init(Arrays.asList(nobody), app, "LightsLAN");
        LedDeviceInfo info = manager.getFirstDevice();
        manager.connect(info.getIp(), info);
        // signalStrength 2 marks a light whose link could not be opened.
        await(() -> info.signalStrength == 2);
        // index reaches 3, one count per failed attempt.
        assertEquals(3, info.index);
        // A one-shot request to the same address also reports a non-zero error code.
        assertFalse(DeviceStateFetcher.queryRgb("127.0.0.1", 3000).getErrorCode() == 0);
    }
}
