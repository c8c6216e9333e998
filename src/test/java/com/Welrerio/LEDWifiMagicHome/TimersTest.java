/*
 * Exercises the timer list, its editors and the light's clock end to end over live device links.
 * connect links the chosen lights through DeviceManager and records them in the static linked
 * array. The @After method uses that array to clear each light's timers and close the links. put
 * and held write and read a light's timers with the frame builder and query that match its control
 * level and product, so a test can set up a state and then check what the light kept. The UI
 * helpers open popups, drag seek bars and pass editor results back, and most tests run connect,
 * put, list, edit, saved, then held.
 */
package com.Welrerio.LEDWifiMagicHome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TabWidget;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.Common.AppSettings;
import com.Welrerio.LEDWifiMagicHome.Model.DeviceEntry;
import com.Welrerio.LEDWifiMagicHome.Model.TimerDetailItem;
import com.Welrerio.LEDWifiMagicHome.Model.TimerSchedule;
import com.Welrerio.LEDWifiMagicHome.View.TimeLineChangeView;
import com.Welrerio.LEDWifiMagicHome.View.Wheel.WheelView;
import com.Welrerio.LEDWifiMagicHome.device.DeviceManager;
import com.Welrerio.LEDWifiMagicHome.device.Result;
import com.Welrerio.LEDWifiMagicHome.device.command.CommandBuilder;
import com.Welrerio.LEDWifiMagicHome.device.command.CommandCodec;
import com.Welrerio.LEDWifiMagicHome.device.command.DeviceCommands;
import com.Welrerio.LEDWifiMagicHome.device.command.DeviceRequests;
import com.Welrerio.LEDWifiMagicHome.device.command.DeviceStateFetcher;
import com.Welrerio.LEDWifiMagicHome.device.command.DeviceStateFetcher2014;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import smb.android.controls.SMBFragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Timers and the light's clock (TimerListActivity and its editors) against the stand-in lights: .2 RGBW
 * bulb, .3 RGB strip, .4 CCT lamp, .5 2014 frames, .6 2013 frames, .9 lamp holder, .12 RGB+CCT bulb
 * (15-byte slots), .50 RGBW bulb whose firmware has sunrise/sunset timers.
 */
@RunWith(RobolectricTestRunner.class)
public class TimersTest {
    /**
     * Each constant's last octet becomes the two-digit tail of the MAC that connect builds for it.
     */
    static final String BULB = "10.55.0.2", STRIP = "10.55.0.3", CCT = "10.55.0.4", UFO = "10.55.0.5", OLD = "10.55.0.6",
            HOLDER = "10.55.0.9", RGBCW = "10.55.0.12", SUN = "10.55.0.50";
    /**
     * Set by connect and emptied by unlink, so each test clears only the lights it linked.
     */
    static String[] linked = {};

    /** The phone on the lights' network with these lights linked, as the device list links them. */
    static void connect(String... ips) throws Exception {
        Host.phone(true, true);
        ArrayList<DeviceEntry> entries = new ArrayList<>();
        for (String ip : ips) {
            // UFO and OLD get their own module strings and every other address shares one, so
            // DeviceEntry.parse can tell their frame generations apart.
            String model = ip.equals(UFO) ? "HF-LPB100-ZJ002" : ip.equals(OLD) ? "HF-LPB100-ZJ001" : "AK001-ZJ200";
            entries.add(DeviceEntry.parse(ip + String.format(",ACCF230000%02d,", Integer.parseInt(ip.substring(8))) + model));
        }
        DeviceManager m = DeviceManager.init(entries, Host.app(), Host.SSID);
        // The links are opened asynchronously, so the next line polls until every device reports
        // signalStrength 1 rather than assuming they are ready.
        m.reconnectAll();
        assertTrue(Host.await(10000, () -> m.getAllDevices().stream().allMatch(d -> d.signalStrength == 1)));
        linked = ips;
    }

    /** Leaves the lights without timers, as the other tests find them, and unlinks them. */
    @After
    public void unlink() throws Exception {
        // put with no items sends an empty timer list and waits until the light reports none.
        for (String ip : linked) put(ip);
        linked = new String[0];
        Host.closeLinks();
    }

    static LedDeviceInfo info(String ip) {
        return DeviceManager.getInstance().findByIp(ip);
    }

    /** The extras a control screen hands on (DeviceListActivity.openDeviceScreen), for the light or its MAC (remote). */
    static Intent extras(Intent i, String ip, boolean remote) {
        LedDeviceInfo d = info(ip);
        return i.putStringArrayListExtra("AddressList", new ArrayList<>(Arrays.asList(remote ? d.getMac() : ip)))
                .putExtra("DeviceType", d.getProductId()).putExtra("ProtocalType", d.getControlLevel())
                .putExtra("LEDVersionNum", d.getVersion()).putExtra("IsRemoteControl", remote).putExtra("Title", ip);
    }

    static TimerListActivity list(String ip, boolean remote) throws Exception {
        return loaded(Robolectric.buildActivity(TimerListActivity.class, extras(new Intent(), ip, remote)).setup().get());
    }

    static TimerListActivity loaded(TimerListActivity l) throws Exception {
        // The list counts as loaded only once it has an adapter and the clock label no longer
        // begins with "Load".
        assertTrue(Host.await(10000, () -> l.timerAdapter != null && !l.deviceTimeView.getText().toString().startsWith("Load")));
        return l;
    }

    /** The timers the light holds (upcoming ones), asked through the app's own requests for its frames. */
    static ArrayList<TimerDetailItem> held(String ip) {
        LedDeviceInfo d = info(ip);
        // Branches the same way as put: control level 1, then 2, then special product IDs, then
        // the rest. Reads and writes therefore always use the same frame family for a given light.
        Result<TimerSchedule> r = d.getControlLevel() == 1 ? DeviceStateFetcher2014.queryTimers(ip)
                : d.getControlLevel() == 2 ? DeviceStateFetcher.queryTimers(ip)
                : LedDeviceInfo.isSpecialType(d.getProductId()) ? DeviceRequests.getTimerSettingsV2(ip) : DeviceRequests.getTimerSettings(ip);
        // Returns only the timers field of the result's data; a failed query has no branch of its
        // own here.
        return r.getData().timers;
    }

    static String times(List<TimerDetailItem> l) {
        // Minutes are not zero-padded, and an inactive timer gets " off", so two timers read "8:0
        // off,9:0".
        return l.stream().map(t -> t.hour + ":" + t.minute + (t.active ? "" : " off")).collect(Collectors.joining(","));
    }

    /** Gives the light exactly these timers, in its frames, through the live link. */
    static void put(String ip, TimerDetailItem... items) throws Exception {
        LedDeviceInfo d = info(ip);
        ArrayList<TimerDetailItem> l = new ArrayList<>(Arrays.asList(items));
        // Control levels 1 and 2 use their own codecs; other lights use the extended list for
        // special product IDs and the plain list otherwise, both with false as the second
        // argument.
        byte[] f = d.getControlLevel() == 1 ? CommandCodec.buildTimerListCommand(l) : d.getControlLevel() == 2 ? DeviceCommands.buildTimerListCommand(l)
                : LedDeviceInfo.isSpecialType(d.getProductId()) ? CommandBuilder.buildExtendedTimerListCommand(l, false) : CommandBuilder.buildTimerListCommand(l, false);
        DeviceManager.getInstance().sendCommandToAll(new String[]{ip}, f);
        // held reports only upcoming timers, so the expected string drops items that are not
        // upcoming, such as a one-time timer set in the past.
        String want = times(l.stream().filter(TimerDetailItem::isUpcoming).collect(Collectors.toList()));
        // Polls the light until it reports exactly these times, so callers start from a confirmed
        // state.
        assertTrue(Host.await(5000, () -> times(held(ip)).equals(want)));
    }

    /** A timer that switches on at h:m on the days of the bits (bit 0 Monday), once if none. */
    static TimerDetailItem timer(int h, int m, int days) {
        TimerDetailItem t = new TimerDetailItem();
        boolean[] d = new boolean[7];
        // Bit i of days fills day i, so 0b11111 gives the first five days and 0 leaves every day
        // false, which makes a one-time timer.
        for (int i = 0; i < 7; i++) d[i] = (days >> i & 1) == 1;
        t.setTimeOfDayWithDays(h, m, d);
        // Every helper timer carries the same mode byte and parameters, so tests differ only in
        // time and days.
        t.setParams((byte) 0x61, (byte) 255, (byte) 0, (byte) 0, (byte) 0, (byte) 0);
        t.enabled = true;
        return t;
    }

    static View pop() {
        // The popup is opened by a posted click, so the looper runs first and the latest popup
        // window is the one just opened.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(Host.app()).getLatestPopupWindow().getContentView();
    }

    /** Picks the time on the open clock-time popup. */
    static void time(int h, int m) {
        View p = pop();
        ((WheelView) p.findViewById(R.id.uc_pop_timer_picker_wheelViewHour)).setCurrentItem(h);
        ((WheelView) p.findViewById(R.id.uc_pop_timer_picker_wheelViewMins)).setCurrentItem(m);
        p.findViewById(R.id.uc_pop_timer_picker_btnConfirm).performClick();
    }

    /** Ticks these rows (0 Monday) on the open repeat-days popup. */
    static void days(int... rows) {
        View p = pop();
        ListView l = p.findViewById(R.id.uc_pop_valueitem_multi_picker_lstView);
        for (int r : rows) l.performItemClick(null, r, r);
        p.findViewById(R.id.uc_pop_valueitem_multi_picker_btnConfirm).performClick();
    }

    /** Drags the bar's thumb to the fraction of its track, as a finger does. */
    static int seek(SeekBar s, float f) {
        shadowOf(Looper.getMainLooper()).idle();
        // Maps the fraction onto the track between the paddings; with width 200 and paddings of
        // 10, f = .3 gives x = 10 + .3 × 180 = 64.
        float x = s.getPaddingLeft() + f * (s.getWidth() - s.getPaddingLeft() - s.getPaddingRight());
        // Sends down, move and up at the same point, so the bar handles it as a tap-drag to that
        // position.
        for (int a : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            s.onTouchEvent(MotionEvent.obtain(0, 0, a, x, s.getHeight() / 2f, 0));
        }
        // Callers use the returned progress, not the fraction, as their expected value, so the
        // bar's own rounding never breaks an assertion.
        return s.getProgress();
    }

    /** Taps a row of the list, then an entry of its menu (0 edit, 1 delete, 2 disable/enable). */
    static void menu(TimerListActivity l, int row, int entry) {
        // Tapping a row opens an action sheet popup, and the entry index is then clicked in that
        // sheet's list.
        l.listView.performItemClick(null, row, row);
        ((ListView) pop().findViewById(R.id.uc_pop_actionsheet_lstView)).performItemClick(null, entry, entry);
    }

    /** Waits for the editor to close and hands its result to the list, which then reloads. */
    static void saved(TimerListActivity l, Activity e) throws Exception {
        assertTrue(Host.await(10000, e::isFinishing));
        // Reloading replaces the adapter, so keeping the old reference lets the wait below detect
        // the reload.
        Object before = l.timerAdapter;
        // Passes the editor's own intent and result code back as if it had returned them, since
        // the test drives both activities by hand.
        shadowOf(l).receiveResult(e.getIntent(), shadowOf(e).getResultCode(), null);
        assertTrue(Host.await(10000, () -> l.timerAdapter != before));
    }

    static void clock(String ip, int year, int month) throws Exception {
        // Sets the light's clock to year and month plus fixed remaining fields; year 31 and month
        // 5 read back as 2031-05-06 07:08 in the first clock test.
        DeviceManager.getInstance().sendCommand(ip, CommandBuilder.buildTimerCommand(year, month, 6, 7, 8, 9, 3, false));
        // Year is the offset from 2000, so 31 is awaited as 2031.
        assertTrue(Host.await(5000, () -> DeviceRequests.getClock(ip).getData().get(java.util.Calendar.YEAR) == 2000 + year));
    }

    @Test
    public void theControlScreensClockButtonShowsTheLightsClock() throws Exception {
        connect(BULB);
        // Sets the clock before the control screen opens, so the list's first load must show this
        // date.
        clock(BULB, 31, 5);
        Activity tab = Robolectric.buildActivity(TabRGBWBlubActivity.class, extras(new Intent(), BULB, false)).setup().get();
        tab.findViewById(R.id.view_led_head_btnClock).performClick();
        TimerListActivity l = loaded((TimerListActivity) Host.next());
        assertTrue(l.deviceTimeView.getText().toString(), l.deviceTimeView.getText().toString().startsWith("2031-05-06 07:08"));
        // The clock changes after the list has loaded; the label shows the new date only if
        // tapping it asks the light again.
        clock(BULB, 32, 11);
        l.deviceTimeView.performClick();
        assertTrue(Host.await(5000, () -> l.deviceTimeView.getText().toString().startsWith("2032-11-06 07:08")));
    }

    @Test
    public void theListShowsTheUpcomingTimersTheLightHolds() throws Exception {
        connect(BULB);
        TimerDetailItem past = timer(6, 5, 0);
        // Year 20 puts this one-time timer in the past, so it is not upcoming and must not appear
        // in the list.
        past.year = 20;
        // 0b11111 makes the 06:15 timer repeat on the first five days; the 23:59 timer, with no
        // days, is one-time.
        put(BULB, timer(6, 15, 0b11111), past, timer(23, 59, 0));
        String rows = Host.texts(list(BULB, false).listView, new StringBuilder()).toString();
        assertTrue(rows, rows.contains("06:15") && rows.contains("23:59") && !rows.contains("06:05"));
    }

    @Test
    public void aTimerAddedInTheEditorWithRepeatDaysIsWhatTheLightHolds() throws Exception {
        connect(CCT);
        // Clears the light first so the new timer will be index 0 of what it holds.
        put(CCT);
        TimerListActivity l = list(CCT, false);
        l.addTimerButton.performClick();
        TimerEditActivity e = (TimerEditActivity) Host.next();
        e.btnTime.performClick();
        time(7, 45);
        e.btnWeekInfo.performClick();
        // Ticks rows 0 and 4; the assertion expects weekdayBits 0b100010, bits 1 and 5, so each
        // row r is expected at bit r + 1.
        days(0, 4);
        e.switchPower.performClick();
        e.btnModeChange.performClick();
        View p = pop();
        // Scales the bar's percent to a byte as the saved timer is expected to hold it; progress
        // 30 gives 30 × 255 / 100 = 76 with integer division.
        int warm = seek(p.findViewById(R.id.uc_pop_timermode_picker_cct_seekBarWarm), .3f) * 255 / 100;
        int cool = seek(p.findViewById(R.id.uc_pop_timermode_picker_cct_seekBarCool), .6f) * 255 / 100;
        p.findViewById(R.id.uc_pop_timermode_picker_cct_btnConfirm).performClick();
        e.btnSave.performClick();
        saved(l, e);
        assertEquals(1, l.timerAdapter.getCount());
        TimerDetailItem t = held(CCT).get(0);
        // The last value is 1 only if the saved timer is both enabled and active.
        assertEquals(Arrays.asList(7, 45, 0b100010, 0x61, warm, cool, 1), Arrays.asList(t.hour, t.minute, (int) t.weekdayBits,
                (int) t.mode, t.param1 & 255, t.param2 & 255, t.enabled && t.active ? 1 : 0));
    }

    @Test
    public void aLampHolderTimerKeepsItsBrightness() throws Exception {
        connect(HOLDER);
        put(HOLDER);
        TimerListActivity l = list(HOLDER, false);
        l.addTimerButton.performClick();
        TimerEditLampHolderActivity e = (TimerEditLampHolderActivity) Host.next();
        e.btnTime.performClick();
        time(21, 5);
        e.btnWeekInfo.performClick();
        // Rows 5 and 6 are expected at bits 6 and 7, giving 0xC0 in the assertion.
        days(5, 6);
        e.switchPower.performClick();
        // Only this timer's brightness is scaled to a byte; the mode and days come from the
        // editor.
        int light = seek(e.seekBarLight, .4f) * 255 / 100;
        e.btnSave.performClick();
        saved(l, e);
        TimerDetailItem t = held(HOLDER).get(0);
        assertEquals(Arrays.asList(21, 5, 0xC0, 0x61, light, 1), Arrays.asList(t.hour, t.minute, t.weekdayBits & 255, (int) t.mode,
                t.param1 & 255, t.enabled ? 1 : 0));
    }

    @Test
    public void aSunriseTimerKeepsItsDurationAndBrightnessRamp() throws Exception {
        connect(SUN);
        put(SUN);
        TimerListActivity l = list(SUN, false);
        l.addTimerButton.performClick();
        ((ListView) pop().findViewById(R.id.uc_pop_actionsheet_lstView)).performItemClick(null, 1, 1);
        TimerEditSunModeActivity e = (TimerEditSunModeActivity) Host.next();
        e.findViewById(R.id.timer_edit_sun_btnWeekInfo).performClick();
        // All seven rows give bits 1 to 7, 0xFE.
        days(0, 1, 2, 3, 4, 5, 6);
        // Unlike brightness in the other editors, the duration progress is compared raw with
        // param1.
        int minutes = seek(e.findViewById(R.id.timer_edit_sun_seekBarDuration), .5f);
        int start = seek(e.seekBarStartLight, .2f);
        // Checks the labels after the drag: start at 20% and end at 100%.
        assertEquals("20% 100%", e.tvStartLight.getText() + " " + e.tvEndLight.getText());
        e.findViewById(R.id.timer_edit_sun_btnSave).performClick();
        saved(l, e);
        TimerDetailItem t = held(SUN).get(0);
        // The test never sets a time, so 6:30 is expected from the editor's default; mode 0xA1 and
        // param3 255 are also expected without being set.
        assertEquals(Arrays.asList(6, 30, 0xFE, 0xA1, minutes, start, 255), Arrays.asList(t.hour, t.minute, t.weekdayBits & 255,
                t.mode & 255, (int) t.param1, t.param2 & 255, t.param3 & 255));
    }

    @Test
    public void editingATimerChangesItOnTheLight() throws Exception {
        connect(BULB);
        // Day masks 1 and 2 put the timers on the first and second day, so the list shows 8:00 in
        // row 0 and 9:00 in row 1.
        put(BULB, timer(8, 0, 1), timer(9, 0, 2));
        TimerListActivity l = list(BULB, false);
        // Entry 0 of the menu for row 1 edits the 9:00 timer, which the assertion expects to
        // become 10:20 while 8:00 is left as it was.
        menu(l, 1, 0);
        TimerEditActivity e = (TimerEditActivity) Host.next();
        e.btnTime.performClick();
        time(10, 20);
        e.btnSave.performClick();
        saved(l, e);
        assertEquals("8:0,10:20", times(held(BULB)));
    }

    @Test
    public void disablingATimerKeepsItOffOnTheLight() throws Exception {
        connect(BULB);
        put(BULB, timer(8, 0, 1), timer(9, 0, 2));
        TimerListActivity l = list(BULB, false);
        Object before = l.timerAdapter;
        // Entry 2 toggles row 0 with no editor, so the list reloads by itself and the wait below
        // only watches the adapter.
        menu(l, 0, 2);
        assertTrue(Host.await(10000, () -> l.timerAdapter != before));
        // The disabled timer stays on the light and reads back inactive.
        assertEquals("8:0 off,9:0", times(held(BULB)));
    }

    @Test
    public void deletingATimerRemovesItFromTheLightAndAllowsAddingUpToSixAgain() throws Exception {
        connect(BULB);
        TimerDetailItem[] six = new TimerDetailItem[6];
        // Six timers at 8:00 to 13:00, each on its own day via 1 << i.
        for (int i = 0; i < 6; i++) six[i] = timer(8 + i, 0, 1 << i);
        put(BULB, six);
        TimerListActivity l = list(BULB, false);
        // With six timers held, the add button is hidden; the test expects it back once one is
        // deleted.
        assertEquals(View.INVISIBLE, l.addTimerButton.getVisibility());
        Object before = l.timerAdapter;
        // Entry 1 deletes, and the confirm dialog that follows needs its positive button pressed
        // before the light changes.
        menu(l, 0, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Host.await(10000, () -> l.timerAdapter != before));
        assertEquals("9:0,10:0,11:0,12:0,13:0", times(held(BULB)));
        assertEquals(View.VISIBLE, l.addTimerButton.getVisibility());
    }

    @Test
    public void remoteTimersAreListedAddedAndDeletedThroughTheCloud() throws Exception {
        connect(BULB);
        // Mask 64 is bit 6, the last day under the helper's bit-0-Monday rule.
        put(BULB, timer(5, 30, 64));
        // remote = true puts the light's MAC rather than its address in AddressList.
        TimerListActivity l = list(BULB, true);
        assertTrue(Host.texts(l.listView, new StringBuilder()).toString().contains("05:30"));
        l.addTimerButton.performClick();
        TimerEditActivity e = (TimerEditActivity) Host.next();
        e.btnTime.performClick();
        time(18, 0);
        e.btnWeekInfo.performClick();
        days(2);
        e.btnSave.performClick();
        saved(l, e);
        assertEquals("5:30,18:0", times(held(BULB)));
        Object before = l.timerAdapter;
        menu(l, 0, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for both a new adapter and a single row, since the cloud path can reload before
        // the delete is reflected.
        assertTrue(Host.await(10000, () -> l.timerAdapter != before && l.timerAdapter.getCount() == 1));
        assertEquals("18:0", times(held(BULB)));
    }

    @Test
    public void theOlderFrameGenerationsKeepTheTimersAddedToThem() throws Exception {
        // Both older lights are linked at once and handled in turn by the loop, each cleared
        // first.
        connect(UFO, OLD);
        for (String ip : new String[]{UFO, OLD}) {
            put(ip);
            TimerListActivity l = list(ip, false);
            l.addTimerButton.performClick();
            TimerEditActivity e = (TimerEditActivity) Host.next();
            e.btnWeekInfo.performClick();
            // Row 6 is expected as bit 7, 0x80, on both frame generations.
            days(6);
            e.switchPower.performClick();
            e.btnSave.performClick();
            saved(l, e);
            TimerDetailItem t = held(ip).get(0);
            // The expected time is read from the editor's own item, since the test keeps its
            // default time; the address is the failure message.
            assertEquals(ip, Arrays.asList(e.timerItem.hour, e.timerItem.minute, 0x80, 1),
                    Arrays.asList(t.hour, t.minute, t.weekdayBits & 255, t.enabled ? 1 : 0));
        }
    }

    @Test
    public void aColourAndWhiteBulbsTimerKeepsWarmAndCoolWhiteApart() throws Exception {
        connect(RGBCW);
        put(RGBCW);
        TimerListActivity l = list(RGBCW, false);
        l.addTimerButton.performClick();
        TimerEditActivity e = (TimerEditActivity) Host.next();
        e.switchPower.performClick();
        e.btnModeChange.performClick();
        View p = pop();
        // Switches the picker to its warm/cool page before the bars are dragged.
        p.findViewById(R.id.uc_pop_timermode_picker_rgbcw_rdbtnCCT).performClick();
        int warm = seek(p.findViewById(R.id.uc_mode_seletor_cct_seekBarWarm), .7f);
        int cool = seek(p.findViewById(R.id.uc_mode_seletor_cct_seekBarCool), .2f);
        p.findViewById(R.id.uc_pop_timermode_picker_rgbcw_btnConfirm).performClick();
        String shown = e.tvWwInfo.getText().toString();
        // Warm's percentage must appear before cool's in the summary text, so the two are not
        // swapped on screen.
        assertTrue(shown, shown.indexOf(warm + "%") < shown.indexOf(cool + "%"));
        e.btnSave.performClick();
        saved(l, e);
        TimerDetailItem t = held(RGBCW).get(0);
        // Warm and cool are expected in param4 and param5, each scaled from percent to byte.
        assertEquals(Arrays.asList(warm * 255 / 100, cool * 255 / 100), Arrays.asList(t.param4 & 255, t.param5 & 255));
    }

    @Test
    public void aColourTimerKeepsTheWheelsColourAtTheBrightnessThePickerStartsAt() throws Exception {
        connect(STRIP);
        put(STRIP);
        TimerListActivity l = list(STRIP, false);
        l.addTimerButton.performClick();
        TimerEditActivity e = (TimerEditActivity) Host.next();
        e.switchPower.performClick();
        e.btnModeChange.performClick();
        View p = pop();
        ControlScreensTest.wheel(p.findViewById(R.id.uc_mode_seletor_rgb_hSVColorWheel1), 180); // cyan
        p.findViewById(R.id.uc_pop_timermode_picker_btnConfirm).performClick();
        e.btnSave.performClick();
        saved(l, e);
        TimerDetailItem t = held(STRIP).get(0);
        // The expected bytes are full-strength cyan, so the timer keeps the picker's starting
        // brightness unchanged.
        assertEquals(Arrays.asList(0, 255, 255), Arrays.asList(t.param1 & 255, t.param2 & 255, t.param3 & 255));
    }

    @Test
    public void aListThatCannotLoadOffersRetryOrClosesTheScreen() throws Exception {
        Host.phone(true, true);
        DeviceManager.init(new ArrayList<>(), Host.app(), Host.SSID);
        Intent i = new Intent().putStringArrayListExtra("AddressList", new ArrayList<>(Arrays.asList("127.0.0.1"))).putExtra("DeviceType", 0x44);
        TimerListActivity l = Robolectric.buildActivity(TimerListActivity.class, i).setup().get();
        // A one-element array lets the lambda below see the previous dialog while the loop updates
        // it.
        Object[] last = {null};
        // Presses positive first, which must bring the same failure dialog back, then negative,
        // after which the screen must finish.
        for (int button : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            // Waits for a new dialog that is not the progress dialog shown during the retry.
            assertTrue(Host.await(10000, () -> ShadowDialog.getLatestDialog() != last[0] && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog)));
            AlertDialog d = (AlertDialog) (last[0] = ShadowDialog.getLatestDialog());
            assertEquals(l.getString(R.string.TIMER_Load_timer_failed_try_again), ((TextView) d.findViewById(android.R.id.message)).getText().toString());
            d.getButton(button).performClick();
        }
        assertTrue(Host.await(2000, l::isFinishing));
    }

    @Test
    public void theAwayProfileKeepsWarmAndCoolAsSetAndNoTimerOnceItIsOff() throws Exception {
        // This address is not one of the constants; connect still derives the MAC ACCF23000015
        // from its last octet.
        connect("10.55.0.15");
        Activity tab = Robolectric.buildActivity(TabCCTCeilingActivity.class, extras(new Intent(), "10.55.0.15", false)).setup().get();
        assertTrue(Host.await(8000, () -> !((SMBFragmentActivity) tab).isProgressShowing())); // then it shows the tab of the light's mode
        ((TabWidget) tab.findViewById(android.R.id.tabs)).getChildTabViewAt(0).performClick();
        // The profile layout appears only after the first tab's content has loaded, so it is
        // awaited rather than looked up at once.
        assertTrue(Host.await(5000, () -> tab.findViewById(R.id.fragment_cct_profiles_layoutcct_3_4) != null));
        View away = tab.findViewById(R.id.fragment_cct_profiles_layoutcct_3_4);
        away.performLongClick();
        View p = pop();
        int warm = seek(p.findViewById(R.id.uc_pop_custom_cct_profileslight_awaysleep_seekBarWarm), .8f);
        // Toggles the profile's time option; the stored minute is then expected to be 0.
        p.findViewById(R.id.uc_pop_custom_cct_profileslight_awaysleep_ckProfilesTime).performClick();
        // Two passes: the second confirms the reopened popup unchanged and checks that the values
        // survive a save with no edits.
        for (int open = 0; open < 2; open++) {
            p.findViewById(R.id.uc_pop_custom_cct_profileslight_awaysleep_btnConfirm).performClick();
            AppSettings s = AppSettings.getInstance();
            // Cool is stored as 100 minus warm, so a warm of 80 is expected with a cool of 20.
            assertEquals(Arrays.asList(warm, 100 - warm, 0), Arrays.asList(s.getCctProfileWarm(34), s.getCctProfileCoolValue(34), s.getCctProfileMinute(34)));
            away.performLongClick();
            p = pop();
            // Reopening must show the saved warm value, not a default.
            assertEquals(warm, ((SeekBar) p.findViewById(R.id.uc_pop_custom_cct_profileslight_awaysleep_seekBarWarm)).getProgress());
        }
    }

    @Test
    public void theSunriseGraphDrawsBeforeItHasASchedule() {
        TimeLineChangeView v = new TimeLineChangeView(Host.app());
        // The view is laid out by hand so it has a size when drawn.
        v.layout(0, 0, 300, 120);
        // Passes if drawing with no schedule set throws nothing; there is no assertion.
        v.draw(new Canvas(Bitmap.createBitmap(300, 120, Bitmap.Config.ARGB_8888)));
    }
}
