package com.Welrerio.LEDWifiMagicHome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.EditText;
import com.Welrerio.LEDWifiMagicHome.Data.CustomMode;
import com.Welrerio.LEDWifiMagicHome.Data.ModeDataUtil;
import com.Welrerio.LEDWifiMagicHome.device.command.DeviceStateFetcher;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import java.util.Arrays;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TabWidget;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.DeviceStateInfoBase2014;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.Common.AppSettings;
import com.Welrerio.LEDWifiMagicHome.Model.DeviceEntry;
import com.Welrerio.LEDWifiMagicHome.device.DeviceManager;
import com.Welrerio.LEDWifiMagicHome.device.Result;
import com.Welrerio.LEDWifiMagicHome.device.command.CommandBuilder;
import com.Welrerio.LEDWifiMagicHome.device.command.CommandCodec;
import com.Welrerio.LEDWifiMagicHome.device.command.DeviceCommands;
import com.Welrerio.LEDWifiMagicHome.device.command.DeviceRequests;
import com.Welrerio.LEDWifiMagicHome.device.command.ExtendedCommandBuilder;
import com.Welrerio.LEDWifiMagicHome.device.command.ModeCommands;
import com.Welrerio.LEDWifiMagicHome.device.command.SceneCommands;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.function.Predicate;
import java.util.function.Supplier;

/**
 * The control screens (issue 7) against the stand-in lights, each opened from the device list as a
 * user does: .2 RGBW bulb 0x44, .3 strip 0x33, .4 CCT 0x22, .5 UFO 0x04 (2014 frames), .6 RGB 0x01
 * (2013 frames), .7 aquarium 0x80 (2014), .8 strip 0x81, .9 lamp holder 0xA1, .10 mini CCT 3 (2013),
 * .11 CCT 0x12, .12 RGB+CCT bulb 0x15, .13 mini dimmer 2 (2013), .14 dimmer 0x31, .15 ceiling 0x42,
 * .16 fishbowl 0x83, .17 RGB+CCT controller 0x25.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // text is measured (the CCT shortcut tiles fit theirs)
public class ControlScreensTest {
    /**
     * Indexed by the light's last address octet: entries 0 and 1 are unused, and entry n is the
     * module id saved for 10.55.0.n.
     */
    static final String[] MODELS = {"", "", "AK001-ZJ200", "HF-LPB100-ZJ200", "HF-A11-ZJ201", "HF-LPB100-ZJ002",
            "HF-LPB100-ZJ001", "HF-LPB100-ZJ002", "AK001-ZJ200", "AK001-ZJ200", "HF-LPB100-ZJ001", "AK001-ZJ200",
            "AK001-ZJ200", "HF-LPB100-ZJ001", "AK001-ZJ200", "AK001-ZJ200", "AK001-ZJ200", "AK001-ZJ200"};
    DeviceListActivity list;

    static String ip(int n) {
        return "10.55.0." + n;
    }

    static String mac(int n) {
        // Two-digit decimal suffix, e.g. mac(7) is "ACCF23000007" and mac(17) is "ACCF23000017".
        return String.format("ACCF230000%02d", n);
    }

    @Before
    public void listOfLights() throws Exception {
        Host.phone(true, true);
        ArrayList<DeviceEntry> entries = new ArrayList<>();
        // Each entry is an "ip,mac,module" line, one for every light from .2 to .17.
        for (int n = 2; n < MODELS.length; n++) entries.add(DeviceEntry.parse(ip(n) + "," + mac(n) + "," + MODELS[n]));
        DeviceManager m = DeviceManager.init(entries, Host.app(), Host.SSID);
        m.reconnectAll();
        // The list is opened only once every device reports signalStrength 1, so its rows show
        // connected lights.
        assertTrue(Host.await(15000, () -> m.getAllDevices().stream().allMatch(d -> d.signalStrength == 1)));
        list = Robolectric.buildActivity(DeviceListActivity.class).setup().get();
    }

    @After
    public void closeLinks() {
        Host.closeLinks();
    }

    /** Sends frames to a light on the app's live link. */
    static void send(int n, byte[]... frames) {
        for (byte[] f : frames) DeviceManager.getInstance().sendCommand(ip(n), f);
    }

    /** Asks the light again until the answer passes (frames may still be on their way). */
    static <T> T ask(Supplier<Result<T>> request, Predicate<T> ok) throws InterruptedException {
        // A lambda cannot assign a local, so this one-element array carries the latest answer out
        // for the failure message and the return value.
        Object[] last = new Object[1];
        boolean passed = Host.await(8000, () -> {
            Result<T> r = request.get();
            last[0] = r.getData();
            return r.getData() != null && ok.test(r.getData());
        });
        // An int[] answer from light is printed element by element; any other answer is printed
        // through its toString.
        assertTrue("light state " + (last[0] instanceof int[] ? Arrays.toString((int[]) last[0]) : last[0]), passed);
        return (T) last[0];
    }

    /** The row of light n in the list: its view, as the list's adapter makes it. */
    View row(int n) {
        // Walks every group and child of the list's adapter and matches the child's IP. The row
        // view is built fresh with no convertView, so it shows the light's state at the time of
        // the call.
        for (int g = 0; g < list.groupAdapter.getGroupCount(); g++)
            for (int c = 0; c < list.groupAdapter.getChildrenCount(g); c++)
                if (ip(n).equals(((LedDeviceInfo) list.groupAdapter.getChild(g, c)).getIp()))
                    return list.groupAdapter.getChildView(g, c, false, null, list.deviceListView);
        throw new AssertionError("no row for " + ip(n));
    }

    /** Taps light n in the list; returns the control screen it opened, its state loaded. */
    Activity open(int n) throws Exception {
        // The row click starts the next activity. A screen of the SMBFragmentActivity type is also
        // waited on until its progress indicator is gone.
        row(n).performClick();
        Activity a = Host.next();
        if (a instanceof smb.android.controls.SMBFragmentActivity) assertTrue(remoteDone(a));
        return a;
    }

    static String shown(Activity a) {
        // Running the main looper's queued work first lets posted updates reach the views before
        // their text is collected.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return Host.texts(a.getWindow().getDecorView(), new StringBuilder()).toString();
    }

    /** A finger down and up at (x, y) of the view. */
    static void touch(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down and up at the same point, 50 ms apart, make a tap rather than a drag.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Drags a seek bar's thumb to the given percent. */
    static void seek(View bar, int percent) {
        int left = bar.getPaddingLeft(), w = bar.getWidth() - left - bar.getPaddingRight();
        // x is that percent of the track between the paddings, e.g. width 200 with paddings of 10:
        // 40 % gives 10 + 180 * 0.4 = 82.
        touch(bar, percent == 100 ? bar.getWidth() : left + w * percent / 100f, bar.getHeight() / 2f); // the far end: past the thumb
    }

    /** The light's state through the app's own query (0x81 reply, its 2014 byte names): on, mode, speed, R, G, B, W, CW. */
    static int[] light(int n, Predicate<int[]> ok) throws InterruptedException {
        return ask(() -> {
            Result<DeviceStateInfoBase2014> r = DeviceRequests.queryDeviceState(ip(n), 3000);
            Result<int[]> out = new Result<>();
            DeviceStateInfoBase2014 s = r.getData();
            // The eight ints come from the fields isOn, red, blue, warmWhite, coldWhite, scene,
            // musicMode and timer, in that order, which the doc comment reads as on, mode, speed,
            // R, G, B, W, CW. So x[3] == 255 tests the warmWhite field as R 255.
            if (s != null) out.setData(new int[]{s.isOn() ? 1 : 0, s.red & 255, s.blue & 255, s.warmWhite & 255,
                    s.coldWhite & 255, s.scene & 255, s.musicMode & 255, s.timer & 255});
            return out;
        }, ok);
    }

    static void power(int n, boolean on) {
        // The power frame is chosen by the light's control level: level 2 uses DeviceCommands,
        // level 1 uses CommandCodec, and any other level uses CommandBuilder.
        int level = DeviceManager.getInstance().findByIp(ip(n)).getControlLevel();
        send(n, level == 2 ? DeviceCommands.buildPowerCommand(on) : level == 1 ? CommandCodec.buildPowerCommand(on)
                : CommandBuilder.buildPowerCommand(on, false));
    }

    static boolean powerShown(Activity a) {
        View on = a.findViewById(R.id.view_led_head_btnPowerOn);
        // Tries the header's power-on button, falling back to the dimmer screen's own. Visible
        // means the screen shows the light as on.
        return (on != null ? on : a.findViewById(R.id.activity_ctr_brightness_btnPowerOn)).getVisibility() == View.VISIBLE;
    }

    /** Taps the tab at index i of a control screen. */
    static void tab(Activity a, int i) {
        ((TabWidget) a.findViewById(android.R.id.tabs)).getChildTabViewAt(i).performClick();
        // Lets work posted by the tab change run before the test looks for the new tab's views.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static View popup() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The content view of the most recent popup window, where the action sheets, colour
        // pickers and wiring dialog appear.
        return shadowOf(Host.app()).getLatestPopupWindow().getContentView();
    }

    /** Picks row i of the action sheet on screen. */
    static void choose(int i) {
        ListView rows = popup().findViewById(R.id.uc_pop_actionsheet_lstView);
        // The row view is built fresh for the click, and position and id are both i, e.g.
        // choose(1) picks the second row.
        rows.performItemClick(rows.getAdapter().getView(i, null, rows), i, i);
    }

    /** A touch on a wheel at angle deg (0 = left of its centre, 90 = above, 180 = right) and at its rim. */
    static void wheel(View w, double deg) {
        // c is the wheel's radius: the width less 10 dp rounded down to an even pixel count, then
        // halved, e.g. width 300 at density 1.5: 15 becomes 14, so c = 143.
        float c = (w.getWidth() - (int) (10 * w.getResources().getDisplayMetrics().density) / 2 * 2) / 2f;
        // From the centre (c, c) the touch lands c to the left at 0 degrees, c up at 90 and c to
        // the right at 180, e.g. with c = 140: (0, 140), (140, 0) and (280, 140).
        touch(w, (float) (c - c * Math.cos(Math.toRadians(deg))), (float) (c - c * Math.sin(Math.toRadians(deg))));
    }

    static boolean remoteDone(Activity a) throws InterruptedException {
        // True once the screen's progress indicator is no longer showing within the wait.
        return Host.await(8000, () -> !((smb.android.controls.SMBFragmentActivity) a).isProgressShowing());
    }

    @Test
    public void eachScreenOpensFromTheListShowingTheLightsState() throws Exception {
        send(2, CommandBuilder.buildColorWithWhiteCommand(255, 64, 0, 0, false));
        send(3, CommandBuilder.buildColorCommand(0, 128, 255, 0, false));
        send(4, CommandBuilder.buildColorTempCommand(102, 51, false));
        send(5, CommandCodec.buildColorCommand(255, 0, 128, 102));
        send(6, DeviceCommands.buildColorCommand(0, 255, 0));
        send(9, CommandBuilder.buildModeCommand((byte) 128, false));
        send(10, ModeCommands.buildSceneModeCommand(10, 1));
        send(11, CommandBuilder.buildColorTempCommand(0, 150, false));
        send(12, CommandBuilder.buildWhiteCommand(102, 51, false));
        send(13, DeviceCommands.buildSingleValueCommand(153));
        send(14, CommandBuilder.buildColorCommand(0, 0, 0, 102, false));
        send(15, ExtendedCommandBuilder.buildSegmentCommand(128, 127, (byte) 15, (byte) 0xD3));
        send(16, SceneCommands.buildSceneCommand(255, 0, 64, 0, false));
        send(17, CommandBuilder.buildRgbwCommand(64, 255, 0, false));
        // what each screen shows of the light's state, beside its power
        String[] shows = {"", "", "R 255   G 64   B 0", "R 0   G 128   B 255", "40%", "R 255   G 0   B 128", "R 0   G 255   B 0",
                "", "", "50%", "", "58%", "20%", ":60%", ":40%", "", "R 255   G 0   B 64", "R 64   G 255   B 0"};
        // shows is indexed like MODELS. An empty entry matches any text, so for those lights only
        // the power button is checked.
        for (int n = 2; n <= 17; n++) {
            // Even lights are switched on and odd ones off, so the power check covers both states.
            power(n, n % 2 == 0);
            Activity a;
            // Lights 3 and 6 first offer a wiring action sheet; choose(1) picks its second row.
            if (n == 3 || n == 6) { // RGB controllers: the wiring menu first (RGB)
                row(n).performClick();
                choose(1);
                a = Host.next();
            } else if (n == 17) { // the wiring dialog: RGB (third choice)
                row(n).performClick();
                View dialog = popup();
                dialog.findViewById(R.id.hera_device_type_itemView3).performClick();
                dialog.findViewById(R.id.hera_deivce_type_btnConfirm).performClick();
                a = Host.next();
            } else {
                a = open(n);
            }
            // A final copy of n for the lambda.
            final int k = n;
            assertTrue(n + " shows " + shown(a), Host.await(8000, () -> shown(a).contains(shows[k]) && powerShown(a) == (k % 2 == 0)));
            if (n == 5) assertTrue(shown(a), shown(a).contains("40")); // its white level
            if (n == 10) { // the mini CCT's running mode, on its dynamics tab
                tab(a, 1);
                assertTrue(((RadioButton) a.findViewById(R.id.mini_cct_dynamics_radioCoolGradual)).isChecked());
            }
            if (n == 15) // the ceiling lamp's running profile
                assertEquals(R.drawable.btn_style_selected, shadowOf(a.findViewById(R.id.fragment_cct_profiles_layoutcct_2_2)
                        .getBackground()).getCreatedFromResId());
            // Each screen is closed before the next light is opened from the list.
            a.finish();
        }
        // The wiring picked is stored per MAC: 1 for light 3 from the action sheet, 3 for light 17
        // from the dialog.
        assertEquals(1, AppSettings.getInstance().getWiringType(mac(3)));
        assertEquals(3, AppSettings.getInstance().getWiringType(mac(17)));
    }
    static boolean on(int n) throws InterruptedException {
        // Lights at control level 2 are read with queryRgb; the rest through light, whose first
        // int is 1 when on.
        if (DeviceManager.getInstance().findByIp(ip(n)).getControlLevel() == 2)
            return ask(() -> DeviceStateFetcher.queryRgb(ip(n), 3000), x -> true).isOn();
        return light(n, x -> true)[0] == 1;
    }

    static void on(int n, boolean expected) throws InterruptedException {
        // Waits up to 8 s. An interrupted inner query counts as not yet, so the wait goes on.
        assertTrue(ip(n), Host.await(8000, () -> { try { return on(n) == expected; } catch (InterruptedException e) { return false; } }));
    }

    /** The visible power button of a screen or a list row (on shown: a tap switches off). */
    static View powerButton(View v) {
        // Returns the first visible one of the six buttons, so the same call works on screen
        // headers, the dimmer screen and list rows.
        for (int id : new int[]{R.id.view_led_head_btnPowerOn, R.id.view_led_head_btnPowerOff, R.id.activity_ctr_brightness_btnPowerOn,
                R.id.activity_ctr_brightness_btnPowerOff, R.id.uc_deivce_list_cell_btnPowerOn, R.id.uc_deivce_list_cell_btnPowerOff}) {
            View b = v.findViewById(id);
            if (b != null && b.getVisibility() == View.VISIBLE) return b;
        }
        throw new AssertionError("no power button");
    }

    @Test
    public void powerFromTheHeaderTheListRowAndAllOnOff() throws Exception {
        // On each screen the first tap hits the visible power-on button and the light must go off;
        // the second tap turns it back on.
        for (int n : new int[]{2, 5, 13, 14}) { // newest, 2014 and 2013 frames; the dimmer screen's own buttons
            power(n, true);
            Activity a = open(n);
            assertTrue(Host.await(8000, () -> powerShown(a)));
            powerButton(a.getWindow().getDecorView()).performClick();
            on(n, false);
            assertTrue(!powerShown(a));
            powerButton(a.getWindow().getDecorView()).performClick();
            on(n, true);
            a.finish();
        }
        for (int n : new int[]{4, 5, 6}) { // the row's switch toggles the light, whatever the frames
            // The current state is read first, so the check holds whatever state earlier steps
            // left.
            boolean was = on(n);
            powerButton(row(n)).performClick();
            on(n, !was);
        }
        // All OFF, then All ON, from the list; each light from .2 to .17 is waited on in turn.
        list.findViewById(R.id.activity_devicelist_btnAllOFF).performClick();
        for (int n = 2; n <= 17; n++) on(n, false);
        list.findViewById(R.id.activity_devicelist_btnAllON).performClick();
        for (int n = 2; n <= 17; n++) on(n, true);
    }

    @Test
    public void colourFromTheWheelsAndThePresets() throws Exception {
        send(2, CommandBuilder.buildColorWithWhiteCommand(255, 255, 255, 0, false));
        Activity a = open(2);
        View w = a.findViewById(R.id.fragment_rgb_wheel_hSVColorWheel1);
        // 0 degrees is the wheel's left rim, which reads back as R 255, G 0, B 0.
        wheel(w, 0);
        light(2, x -> x[3] == 255 && x[4] == 0 && x[5] == 0);
        a.findViewById(R.id.fragment_rgb_wheel_layoutfish_cs1).performLongClick(); // keeps red at 100 %
        // The long click stores the current colour under this settings key; -1 is only the
        // fallback when nothing is stored.
        assertEquals(Color.RED, AppSettings.getInstance().getInt("RGBFramgentColor1", -1));
        // 180 degrees is the right rim, which reads back as R 0, G 255, B 255, so the preset click
        // below has to change the light back.
        wheel(w, 180);
        light(2, x -> x[3] == 0 && x[4] == 255 && x[5] == 255);
        // A plain click sends the stored preset, so red returns.
        a.findViewById(R.id.fragment_rgb_wheel_layoutfish_cs1).performClick();
        light(2, x -> x[3] == 255 && x[4] == 0 && x[5] == 0);
        // a light running a built-in mode: the wheel's colour at the brightness the screen starts at
        send(12, CommandBuilder.buildBuiltInModeCommand(0x27, (byte) 1, false));
        // x[1] is read as the mode; the wheel is touched only after the built-in mode is confirmed
        // running.
        light(12, x -> x[1] == 0x27);
        wheel(open(12).findViewById(R.id.fragment_rgb_wheel_hSVColorWheel1), 180);
        light(12, x -> x[3] == 0 && x[4] == 255 && x[5] == 255);
        // colour and white level on the UFO (2014 frames)
        send(5, CommandCodec.buildColorCommand(255, 255, 255, 0));
        Activity u = open(5);
        wheel(u.findViewById(R.id.fragment_rgb_both_wheel_hSVColorWheel1), 0);
        light(5, x -> x[3] == 255 && x[4] == 0 && x[6] == 0);
        seek(u.findViewById(R.id.fragment_rgb_both_wheel_seekBarWarm), 50);
        // A half-way white slider reads back near half of 255, accepted between 110 and 145, while
        // red stays 255.
        light(5, x -> x[3] == 255 && x[6] > 110 && x[6] < 145);
    }

    @Test
    public void warmCoolWhiteAndColourTemperature() throws Exception {
        send(2, CommandBuilder.buildColorWithWhiteCommand(255, 255, 255, 0, false));
        Activity a = open(2);
        tab(a, 1);
        wheel(a.findViewById(R.id.fragment_warmwhite_hSVCoolColor), 90); // half way: 0.5
        // Half of 255 reads back as 127 in W, with R at 0.
        light(2, x -> x[3] == 0 && x[6] == 127);
        send(4, CommandBuilder.buildColorTempCommand(10, 10, false));
        Activity c = open(4);
        c.findViewById(R.id.fragment_cct_bulb_imgbtnBlack).performClick(); // all warm
        // W and CW are x[6] and x[7]: all warm reads as 255 and 0.
        light(4, x -> x[6] == 255 && x[7] == 0);
        wheel(c.findViewById(R.id.fragment_cct_bulb_hSVCoolColor), 90); // half warm, half cool
        // Half way splits the 255 into 128 warm and 127 cool.
        light(4, x -> x[6] == 128 && x[7] == 127);
        tab(c, 2);
        wheel(c.findViewById(R.id.fragment_coolwhite_hSVCoolColor), 180); // all cool
        light(4, x -> x[6] == 0 && x[7] == 255);
        send(11, CommandBuilder.buildColorTempCommand(10, 10, false));
        Activity s = open(11);
        s.findViewById(R.id.fragment_cct_allshortcut_layoutcct_3_4).performClick();
        // The first shortcut reads back as both whites at 255; the second, below, as warm 13 with
        // cool 0.
        light(11, x -> x[6] == 255 && x[7] == 255);
        s.findViewById(R.id.fragment_cct_allshortcut_layoutcct_2_1).performClick();
        light(11, x -> x[6] == 13 && x[7] == 0);
        // Light 17's screen is built straight from an intent (device type 37, that is 0x25,
        // protocol 3, wiring 0) rather than from its list row.
        Activity s2 = Robolectric.buildActivity(TabRGBCWBothActivity.class, screen(17, 37, 3)
                .setClass(Host.app(), TabRGBCWBothActivity.class).putExtra("WiringType", 0)).setup().get();
        tab(s2, 1);
        s2.findViewById(R.id.fragment_cct_alshortcut_copy_layoutcct_cs3).performClick(); // its preset: 70 % warm
        // 70 % of 255 is 178.5, which reads back as warm 179.
        light(17, x -> x[6] == 179 && x[7] == 0);
        Activity p = open(15);
        p.findViewById(R.id.fragment_cct_profiles_layoutcct_1_1).performClick(); // a running profile
        // The running profile reads as x[1] 1 and x[2] 4; the next tile sets mode 0xD4 with W 128.
        light(15, x -> x[1] == 1 && x[2] == 4);
        p.findViewById(R.id.fragment_cct_profiles_layoutcct_2_3).performClick();
        light(15, x -> x[1] == 0xD4 && x[6] == 128);
        send(10, ModeCommands.buildSceneModeCommand(10, 0));
        Activity m = open(10);
        tab(m, 1);
        m.findViewById(R.id.mini_cct_dynamics_radioWarmStrobe).performClick();
        // The mini CCT is read with queryColorTemp, and its hue field must be 2 after the warm
        // strobe choice.
        assertEquals(2, ask(() -> DeviceStateFetcher.queryColorTemp(ip(10)), x -> x.getHue() == 2).getHue());
    }

    static Intent screen(int n, int type, int protocol) {
        // Builds the extras the tests give a control screen: AddressList holding the one IP,
        // Title, DeviceType, ProtocalType and LEDVersionNum 4.
        return new Intent().putStringArrayListExtra("AddressList", new ArrayList<>(Arrays.asList(ip(n))))
                .putExtra("Title", "light " + n).putExtra("DeviceType", type).putExtra("ProtocalType", protocol).putExtra("LEDVersionNum", 4);
    }

    @Test
    public void brightnessFromTheSliders() throws Exception {
        Activity a = open(13);
        seek(a.findViewById(R.id.fragment_mini_mySeekBarBrightness), 100);
        // Full brightness on light 13 reads back as effect 255.
        ask(() -> DeviceStateFetcher.queryBrightness(ip(13)), x -> x.getEffect() == 255);
        Activity d = open(14);
        seek(d.findViewById(R.id.activity_ctr_brightness_mySeekBarBrightness), 40);
        // 40 % of 255 is 102, accepted between 90 and 115 in W, with R at 0.
        light(14, x -> x[3] == 0 && x[6] > 90 && x[6] < 115);
        send(9, CommandBuilder.buildModeCommand((byte) 128, false));
        Activity h = open(9);
        h.findViewById(R.id.view_seekbar_adjustable_btnSpeedAdd).performClick(); // 50 % and one step
        // The one step up reads back as 130 in x[3].
        light(9, x -> x[3] == 130);
    }

    @Test
    public void builtInModesAtASpeed() throws Exception {
        send(2, CommandBuilder.buildColorWithWhiteCommand(255, 255, 255, 0, false));
        Activity a = open(2);
        tab(a, 2);
        a.findViewById(R.id.fragment_functions_btnNext).performClick();
        // Next moves to the following built-in mode, which reads back as 0x26.
        light(2, x -> x[1] == 0x26);
        seek(a.findViewById(R.id.fragment_functions_seekBarSpeed), 100);
        // The far end of the speed bar reads back as speed 1.
        light(2, x -> x[1] == 0x26 && x[2] == 1);
        open(8).findViewById(R.id.activity_strip_layoutstrip_2_1).performClick();
        // The strip tile reads back as mode 41, and the aquarium tile below as 0x26.
        light(8, x -> x[1] == 41);
        open(7).findViewById(R.id.activity_aquarium_layoutfish_1_2).performClick(); // 2014 frames
        light(7, x -> x[1] == 0x26);
        send(16, CommandBuilder.buildBuiltInModeCommand(0x25, (byte) 1, false));
        Activity f = open(16);
        wheel(f.findViewById(R.id.fragment_fishbowl_hSVColorWheel1), 90); // the third scene: red and white
        // Mode 0x61 with R and W both at 255.
        light(16, x -> x[1] == 0x61 && x[3] == 255 && x[6] == 255);
        seek(f.findViewById(R.id.fragment_fishbowl_seekBarLight), 50);
        // Half light scales both equally, so R equals W, near 127.
        light(16, x -> x[3] > 110 && x[3] < 145 && x[3] == x[6]);
        Activity b = open(13);
        tab(b, 1);
        b.findViewById(R.id.mini_cct_brightness_dynamics_radioStrobe).performClick(); // 2013 frames
        // The strobe choice reads back as ModeDataUtil.presetOne in the warm-white field.
        ask(() -> DeviceStateFetcher.queryBrightness(ip(13)), x -> x.getWarmWhite() == ModeDataUtil.presetOne);
        seek(b.findViewById(R.id.mini_cct_brightness_dynamics_seekBar1), 100); // the far end of speeds 1-31
        // The speed reads back in the cold-white field, 31 at the far end.
        ask(() -> DeviceStateFetcher.queryBrightness(ip(13)), x -> x.getColdWhite() == 31);
    }

    @Test
    public void customModesAreMadeSavedSentEditedAndDeleted() throws Exception {
        send(2, CommandBuilder.buildColorWithWhiteCommand(255, 255, 255, 0, false));
        Activity a = open(2);
        tab(a, 3);
        a.findViewById(R.id.fragment_custom_modelist_btnAdd).performClick();
        Activity e = Host.next();
        // The first child of colorView1 holds the colour cells clicked below.
        ViewGroup colours = (ViewGroup) ((ViewGroup) e.findViewById(R.id.activity_custom_mode_colorView1)).getChildAt(0);
        for (int i = 0; i < 2; i++) { // two of the 16 colours: red, cyan
            colours.getChildAt(i).performClick();
            View pick = popup();
            // i = 0 touches 0 degrees (red) and i = 1 touches 180 (cyan); the value slider is then
            // touched at its right end before confirming.
            wheel(pick.findViewById(R.id.uc_pop_seletor_color_hSVColorWheel1), 180 * i);
            View value = pick.findViewById(R.id.uc_pop_seletor_color_HSVValueSlider);
            touch(value, value.getWidth() - 1, value.getHeight() / 2f);
            pick.findViewById(R.id.uc_pop_seletor_color_btnConfirm).performClick();
        }
        ((EditText) e.findViewById(R.id.activity_custom_mode_txtName)).setText("Evening");
        seek(e.findViewById(R.id.activity_custom_mode_seekBarSpeed), 100); // the far end of speeds 1-31
        e.findViewById(R.id.activity_custom_mode_rb_Strobe).performClick(); // each change is sent at once
        // Strobe at the top speed reads back as mode 60 with speed 1, before anything is saved.
        light(2, x -> x[1] == 60 && x[2] == 1);
        e.findViewById(R.id.activity_custom_mode_btnSave).performClick();
        // Saving finishes the editor and leaves exactly one stored mode, named Evening.
        assertTrue(e.isFinishing());
        ArrayList<CustomMode> saved = ModeDataUtil.loadAllCustomModes(Host.app());
        assertEquals(1, saved.size());
        assertEquals("Evening", saved.get(0).getItemName());
        int red = saved.get(0).findItem(1).getColorInt();
        // The first colour is red; its red part only has to exceed 250.
        assertTrue(Color.red(red) > 250 && Color.green(red) == 0 && Color.blue(red) == 0);
        // Another mode is sent first, so the light can show mode 60 again only after the list's
        // send button.
        send(2, CommandBuilder.buildBuiltInModeCommand(0x25, (byte) 1, false));
        tab(a, 0);
        tab(a, 3); // back on the list, which reloads
        ListView modes = a.findViewById(R.id.fragment_custom_modelist_lstView);
        // Each use rebuilds the row with getView before clicking a button: send here, then edit
        // (which must open the editor with the saved name and strobe), then delete.
        modes.getAdapter().getView(0, null, modes).findViewById(R.id.uc_cell_custom_modelist_btnSend).performClick();
        light(2, x -> x[1] == 60 && x[2] == 1);
        modes.getAdapter().getView(0, null, modes).findViewById(R.id.uc_cell_custom_modelist_btnEdit).performClick();
        Activity edit = Host.next();
        assertEquals("Evening", ((EditText) edit.findViewById(R.id.activity_custom_mode_txtName)).getText().toString());
        assertTrue(((RadioButton) edit.findViewById(R.id.activity_custom_mode_rb_Strobe)).isChecked());
        modes.getAdapter().getView(0, null, modes).findViewById(R.id.uc_cell_custom_modelist_btnDelete).performClick();
        assertEquals(0, ModeDataUtil.loadAllCustomModes(Host.app()).size());
        // Delete empties both the stored modes and the list's adapter.
        assertEquals(0, modes.getAdapter().getCount());
    }

    /** A control screen opened as the list opens a remote one: the light's MAC, through the cloud. */
    static Activity remote(Class<? extends Activity> type, int n, int deviceType, int wiring) throws Exception {
        // Same extras as screen with protocol 3, plus the wiring and IsRemoteControl. AddressList
        // is replaced by the light's MAC; n of 100 or more gives ACCF230000FF, which matches no
        // light in the list.
        Intent i = screen(n, deviceType, 3).putExtra("WiringType", wiring).putExtra("IsRemoteControl", true)
                .putStringArrayListExtra("AddressList", new ArrayList<>(Arrays.asList(n < 100 ? mac(n) : "ACCF230000FF")));
        Activity a = Robolectric.buildActivity(type, i.setClass(Host.app(), type)).setup().get();
        if (a instanceof smb.android.controls.SMBFragmentActivity) assertTrue(remoteDone(a));
        return a;
    }

    @Test
    public void remoteScreensSendThroughTheCloud() throws Exception {
        send(2, CommandBuilder.buildColorWithWhiteCommand(0, 255, 64, 0, false));
        power(2, true);
        // 0x44 is the RGBW bulb's type, here with wiring -1.
        Activity a = remote(TabRGBWBlubActivity.class, 2, 0x44, -1);
        assertTrue(shown(a), shown(a).contains("R 0   G 255   B 64"));
        powerButton(a.getWindow().getDecorView()).performClick();
        assertTrue(remoteDone(a));
        on(2, false);
        // After the remote power-off the screen's result code is 12.
        assertEquals(12, shadowOf(a).getResultCode());
        wheel(a.findViewById(R.id.fragment_rgb_wheel_hSVColorWheel1), 0);
        assertTrue(remoteDone(a));
        light(2, x -> x[3] == 255 && x[4] == 0 && x[5] == 0);
        tab(a, 1);
        wheel(a.findViewById(R.id.fragment_warmwhite_hSVCoolColor), 90);
        assertTrue(remoteDone(a));
        light(2, x -> x[3] == 0 && x[6] == 127);
        assertTrue(shown(a).contains("50%")); // its preview follows the wheel
        // 37 (0x25) is the RGB+CCT controller's type, here with wiring 2.
        Activity b = remote(TabRGBCWBothActivity.class, 17, 37, 2);
        tab(b, 1);
        wheel(b.findViewById(R.id.fragment_warmwhite_hSVCoolColor), 180);
        assertTrue(remoteDone(b));
        light(17, x -> x[6] == 255 && x[7] == 0);
        // A remote change that worked leaves the success toast.
        assertEquals(b.getString(R.string.str_Successfull), ShadowToast.getTextOfLatestToast());
        tab(b, 2);
        b.findViewById(R.id.fragment_coolwhite_imgbtnWarm).performClick(); // all cool
        assertTrue(remoteDone(b));
        light(17, x -> x[6] == 0 && x[7] == 255);
        power(14, true);
        // 49 (0x31) is the dimmer's type; a tap on its own power-on button must switch the light
        // off.
        Activity d = remote(CtrlLEDBrightnessActivity.class, 14, 49, -1);
        d.findViewById(R.id.activity_ctr_brightness_btnPowerOn).performClick();
        on(14, false);
    }

    @Test
    public void aRemoteLightTheCloudCannotReachIsReportedAndAnEmptyPresetSendsNothing() throws Exception {
        // 255 selects the MAC that matches no light, and the screen must report it in an alert
        // reading "device offline".
        remote(TabRGBWBlubActivity.class, 255, 0x44, -1);
        assertTrue(Host.await(8000, () -> ShadowAlertDialog.getLatestAlertDialog() != null));
        assertEquals("device offline", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        send(2, CommandBuilder.buildColorWithWhiteCommand(0, 0, 255, 0, false));
        // cs5 holds no colour: the tap only shows the note toast, and the light stays at R 0, B
        // 255 as read.
        open(2).findViewById(R.id.fragment_rgb_wheel_layoutfish_cs5).performClick();
        assertEquals(Host.app().getString(R.string.RGBVCtrller_DIY_note), ShadowToast.getTextOfLatestToast());
        light(2, x -> x[3] == 0 && x[5] == 255);
    }
}
