/*
 * Drives the app's settings, light-settings, remote-control and account screens under Robolectric
 * against lights reached over the network and a web service, then checks the result on the lights'
 * modules or on the service itself. The static helpers hold the shared steps. list() builds the
 * DeviceManager and the device list, so tests that open a light's screen by its address call it
 * first. next(), sees(), dialog() and answer() wait for whatever the app shows next, and web()
 * turns the callback API into a blocking call. AppSettings, the DeviceApi and WebApi flags and the
 * modules' settings outlive a test, so signedOut() resets the phone side before each test and
 * lightsBack() restores three modules after it.
 */
package com.Welrerio.LEDWifiMagicHome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.Common.AppSettings;
import com.Welrerio.LEDWifiMagicHome.Data.GroupDeviceUtil;
import com.Welrerio.LEDWifiMagicHome.Model.DeviceEntry;
import com.Welrerio.LEDWifiMagicHome.WebService.Models.SOModuleItem;
import com.Welrerio.LEDWifiMagicHome.WebService.Models.SOUserAccount;
import com.Welrerio.LEDWifiMagicHome.WebService.Models.SOUserDevice;
import com.Welrerio.LEDWifiMagicHome.command2.ApiResult;
import com.Welrerio.LEDWifiMagicHome.command2.DeviceApi;
import com.Welrerio.LEDWifiMagicHome.command2.WebApi;
import com.Welrerio.LEDWifiMagicHome.device.DeviceManager;
import com.Welrerio.LEDWifiMagicHome.device.command.CommandBuilder;
import com.Welrerio.LEDWifiMagicHome.device.command.DeviceRequests;
import com.Welrerio.LEDWifiMagicHome.network.WifiModuleCommands;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.function.Predicate;

import util.codec.PasswordEncoder;

/** Settings, a light's module settings, remote control and the cloud account, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * The first field of each row parsed in list() matches one of these four. lightsBack()
     * restores only BULB, STRIP and LAMP, and the tests here only read or rename OLD.
     */
    static final String BULB = "10.55.0.2", STRIP = "10.55.0.3", LAMP = "10.55.0.4", OLD = "10.55.0.5";

    /** The device list as StartActivity opens it once the lights are found. */
    static DeviceListActivity list() throws Exception {
        // Each row is three comma-separated fields. The second field holds the MACs that the
        // settings screens and the cloud calls later look the lights up by.
        ArrayList<DeviceEntry> found = new ArrayList<>();
        for (String r : new String[]{"10.55.0.2,ACCF23000002,AK001-ZJ200", "10.55.0.3,ACCF23000003,HF-LPB100-ZJ200",
                "10.55.0.4,ACCF23000004,HF-A11-ZJ201", "10.55.0.5,ACCF23000005,HF-LPB100-ZJ002"}) {
            found.add(DeviceEntry.parse(r));
        }
        // The manager exists before the activity is built, and tests later read the same manager
        // back through DeviceManager.getInstance().
        DeviceManager m = DeviceManager.init(found, Host.app(), Host.SSID);
        Intent i = new Intent(Host.app(), DeviceListActivity.class).setAction("FromStartActivity");
        // setup() runs create, start and resume, so the list screen is live when the method
        // returns.
        DeviceListActivity list = Robolectric.buildActivity(DeviceListActivity.class, i).setup().get();
        // The list is handed back only once every found light reports a signalStrength of 1 within
        // 10 s. A light that never answers fails here, not in a later step.
        assertTrue(Host.await(10000, () -> m.getAllDevices().stream().allMatch(d -> d.signalStrength == 1)));
        return list;
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Class<T> type) {
        // Host.next() can give null when no screen was started. Comparing classes first turns a
        // wrong or missing screen into an assertion naming both, before the unchecked cast.
        Activity a = Host.next();
        assertEquals(type, a == null ? null : a.getClass());
        return (T) a;
    }

    static String shown(Activity a) {
        // Host.texts appends the text under the view to the builder it is given and returns that
        // builder, so a fresh builder yields just this window's text.
        return Host.texts(a.getWindow().getDecorView(), new StringBuilder()).toString();
    }

    /** Waits until the screen shows the text. */
    static void sees(Activity a, String text) throws Exception {
        // The failure message is built before the wait starts, so it shows the screen and open
        // dialogs as they were when waiting began. The 40 s bound covers module restarts of about
        // 20 s.
        assertTrue(shown(a) + dialogs(), Host.await(40000, () -> shown(a).contains(text)));
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** Taps the list row that shows the text. */
    static void row(ListView l, String text) {
        // Each row's view is built fresh with getView(i, null, l), so its text can be read without
        // the list laying it out. The first row containing the text wins.
        for (int i = 0; i < l.getAdapter().getCount(); i++) {
            View v = l.getAdapter().getView(i, null, l);
            if (Host.texts(v, new StringBuilder()).toString().contains(text)) {
                // A row with its own click listener is clicked directly. Otherwise the list's item
                // click runs, with the position doubling as the row id. Either call must report
                // that the click was handled.
                assertTrue(v.hasOnClickListeners() ? v.performClick() : l.performItemClick(v, i, i));
                return;
            }
        }
        // Reached only when no row's text contains the wanted text.
        throw new AssertionError("no row " + text);
    }

    /** Chooses an item of the action sheet on screen. */
    static void pick(String label) {
        Host.pickSheetItem(label);
    }

    /** The question on screen (not a progress dialog), waited for. */
    static AlertDialog dialog() throws Exception {
        AlertDialog[] d = new AlertDialog[1];
        // Idling first lets a dialog dismissed by an earlier answer close, so it is not picked
        // again.
        shadowOf(Looper.getMainLooper()).idle(); // a dialog answered before is gone by now
        // The scan repeats on each check until it finds a dialog. d[0] is overwritten on each
        // match, so the last showing AlertDialog in the shown list wins. Progress dialogs are
        // skipped because ProgressDialog extends AlertDialog. The one-element array lets the
        // lambda hand out its result.
        assertTrue(Host.await(15000, () -> {
            for (Dialog x : ShadowDialog.getShownDialogs()) {
                if (x.isShowing() && x instanceof AlertDialog && !(x instanceof ProgressDialog)) {
                    d[0] = (AlertDialog) x;
                }
            }
            return d[0] != null;
        }));
        return d[0];
    }

    /**
     * Collects the text of every dialog still showing; sees() uses it only in its failure message.
     */
    static String dialogs() {
        StringBuilder b = new StringBuilder();
        for (Dialog x : ShadowDialog.getShownDialogs()) {
            if (x.isShowing()) {
                Host.texts(x.getWindow().getDecorView(), b);
            }
        }
        return b.toString();
    }

    /** What the question on screen says. */
    static String said() throws Exception {
        return Host.texts(dialog().getWindow().getDecorView(), new StringBuilder()).toString();
    }

    static void answer(int button) throws Exception {
        // dialog() waits up to 15 s, so a question the app shows late is still answered. The
        // button is one of AlertDialog.BUTTON_POSITIVE, BUTTON_NEGATIVE and the like.
        dialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the button's listener runs from the looper
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Android hands the finished screen's result back to the screen that started it. */
    static void result(Activity from, Activity to) {
        // Only a screen that called finish() has a result to hand over. Its starting intent,
        // result code and result intent reach the target as onActivityResult input.
        assertTrue(from.isFinishing());
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    static <T> ApiResult<T> web(Consumer<WebApi.ResultCallback<T>> call) throws Exception {
        // The callback may run on another thread, so its result goes into an AtomicReference and
        // the wait ends once that is non-null. A callback that hands over null fails after 10 s.
        AtomicReference<ApiResult<T>> r = new AtomicReference<>();
        call.accept(r::set);
        assertTrue(Host.await(10000, () -> r.get() != null));
        return r.get();
    }

    /** A new account on the web stand-in, signed in through the app's WebApi; its credentials kept as LoginAccountActivity keeps them. */
    static String account() throws Exception {
        // nanoTime makes the address new on each run, so registration is not refused as taken. The
        // password is encoded before it is sent, and that encoded form is the one stored below.
        String user = "u" + System.nanoTime() + "@home.example", pwd = PasswordEncoder.encode("secret1");
        ApiResult<Boolean> in = web(cb -> WebApi.registerUser(Host.app(), user, pwd, cb));
        // An error code of 0 counts as success. The service's error message becomes the failure
        // text.
        assertEquals(in.getErrorMessage(), 0, in.getErrorCode());
        in = web(cb -> WebApi.loginUser(Host.app(), user, pwd, cb));
        assertEquals(in.getErrorMessage(), 0, in.getErrorCode());
        // storedAccountSignsInAgainAndSignsOut relies on these two keys to sign in without typing
        // anything.
        AppSettings.getInstance().putString("AccountUserID", user);
        AppSettings.getInstance().putString("AccountUserPwd", pwd);
        return user;
    }

    /** An account the app has not signed in to yet (its e-mail kept from an earlier sign-in). */
    static String signedOutAccount() throws Exception {
        String user = account();
        // Only the password is cleared, so the address stays known. WebApi.enabled goes back to
        // false, as in signedOut().
        AppSettings.getInstance().putString("AccountUserPwd", "");
        WebApi.enabled = false;
        return user;
    }

    /** The settings the settings button opens in the Remote segment of the list. */
    static SettingActivityForAccount accountSettings() throws Exception {
        DeviceListActivity list = list();
        // The Remote segment comes first because that is what makes the settings button open
        // SettingActivityForAccount. From the local segment the same button opens SettingActivity,
        // as the first test shows.
        click(list, R.id.activity_devicelist_rdbtnRemote);
        click(list, R.id.activity_devicelist_btnSetting);
        return next(SettingActivityForAccount.class);
    }

    static List<SOUserDevice> phones() {
        // A direct DeviceApi call whose data lists the phones authorised for the bulb's MAC.
        return DeviceApi.getAuthorizedUserDevices("ACCF23000002", Host.app()).getData();
    }

    static boolean boundTo(String user) throws Exception {
        // True when any account bound to the bulb's MAC has this user id.
        ApiResult<List<SOUserAccount>> r = web(cb -> WebApi.getBoundUsers("ACCF23000002", cb));
        return r.getData().stream().anyMatch(a -> a.UserID.equals(user));
    }

    static EditText field(View v) {
        // A depth-first search that returns the first EditText in the tree, or null when there is
        // none.
        if (v instanceof EditText) {
            return (EditText) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText e = field(((ViewGroup) v).getChildAt(i));
            if (e != null) {
                return e;
            }
        }
        return null;
    }

    /** A screen of the app opened from its intent with one string extra. */
    static <T extends Activity> T open(Class<T> type, String key, String value) {
        // Opens the screen directly, skipping the list's navigation. Light screens get the light's
        // address under the IpAddress key.
        return Robolectric.buildActivity(type, new Intent(Host.app(), type).putExtra(key, value)).setup().get();
    }

    /** The next screen the app starts, waited for (a module restart takes the app 18 to 20 s). */
    static Intent started(long ms) throws Exception {
        // peekNextStartedActivity leaves the intent in Robolectric's queue, so a later next() can
        // still take that screen. Waiting for it also marks the point where the app is done with
        // the module, before a test reads the module back.
        assertTrue(Host.await(ms, () -> shadowOf(Host.app()).peekNextStartedActivity() != null));
        return shadowOf(Host.app()).peekNextStartedActivity();
    }

    static View popup(int id) {
        // Reads a view from the most recent popup window the app showed, such as the password and
        // access-point popups.
        return shadowOf(Host.app()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    /** The light's module settings, read once the app is done with the module (one AT session at a time). */
    static void light(String ip, Predicate<WifiModuleCommands.WifiConfig> ok) {
        // The config is read with false as the second argument and handed to the predicate.
        // Callers run this only after the app's last screen change or answer, so the two module
        // sessions do not overlap.
        assertTrue(ok.test(WifiModuleCommands.readWifiConfigWithHidden(ip, false).getData()));
    }

    @BeforeClass
    public static void webStandInAnswers() throws Exception {
        // Up to 100 attempts 100 ms apart, about 10 s in all. The port is the text after the last
        // ':' in Host.WEB, so a value ending in ":8080" is probed on port 8080 of the loopback
        // address.
        for (int i = 0; i < 100; i++) {
            // try-with-resources closes the probe socket as soon as it connects.
            try (Socket s = new Socket("127.0.0.1", Integer.parseInt(Host.WEB.substring(Host.WEB.lastIndexOf(':') + 1)))) {
                return;
            } catch (IOException notYet) {
                Thread.sleep(100);
            }
        }
        throw new AssertionError("web stand-in not answering (run through stubs/with-lights.sh)");
    }

    @Before
    public void signedOut() throws Exception {
        Host.phone(true, true);
        // Both API flags start false, as on a phone signed in nowhere.
        DeviceApi.enabled = false;
        WebApi.enabled = false;
        // AppSettings outlives a test: a new phone, signed in nowhere
        AppSettings.getInstance().saveDeviceUniId(UUID.randomUUID().toString());
        AppSettings.getInstance().putString("AccountUserID", "");
        AppSettings.getInstance().putString("AccountUserPwd", "");
    }

    @After
    public void lightsBack() throws Exception {
        // the app's requests still under way end in this test, not in the next one
        Host.await(30000, () -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
        Host.closeLinks();
        for (String ip : new String[]{BULB, STRIP, LAMP}) { // the module's factory settings, back on the lights' network
            // The reload runs before setStationConfig because a factory reload afterwards would
            // undo the station settings just restored.
            WifiModuleCommands.reloadModule(ip);
            WifiModuleCommands.setStationConfig(ip, Host.SSID, "WPA2PSK", "AES", "lights123");
        }
    }

    @Test
    public void settingsListTheLightsAndALightShowsItsModuleState() throws Exception {
        // From the local segment the settings button opens SettingActivity, which lists every
        // light the list found.
        click(list(), R.id.activity_devicelist_btnSetting);
        SettingActivity settings = next(SettingActivity.class);
        String shown = shown(settings);
        for (String mac : new String[]{"ACCF23000002", "ACCF23000003", "ACCF23000004", "ACCF23000005"}) {
            assertTrue(shown, shown.contains(mac));
        }
        // Tapping OLD's row opens its module settings, and sees() waits for the station line to
        // appear.
        row(settings.findViewById(R.id.list), "ACCF23000005");
        SettingDeviceActivity device = next(SettingDeviceActivity.class);
        sees(device, "LightsLAN (connected)");
    }

    @Test
    public void nameButtonRenamesTheLight() throws Exception {
        list();
        // list() has set up the DeviceManager that the last assertion reads back.
        SettingDeviceActivity device = open(SettingDeviceActivity.class, "IpAddress", OLD);
        sees(device, "LightsLAN");
        click(device, R.id.activity_settging_dev_btnDeviceName);
        AlertDialog d = dialog();
        // field() finds the rename dialog's text box.
        field(d.getWindow().getDecorView()).setText("Desk lamp");
        answer(AlertDialog.BUTTON_POSITIVE);
        sees(device, "Desk lamp");
        // The new name has to reach both the stored group-device record and the DeviceManager
        // entry.
        assertEquals("Desk lamp", GroupDeviceUtil.getGroupDevice("ACCF23000005", device).getDeviceName());
        assertEquals("Desk lamp", DeviceManager.getInstance().findByIp(OLD).getName());
    }

    @Test
    public void changeRouterSetsTheModulesStationAndEndsOnTheDoneScreen() throws Exception {
        list();
        // the phone's own scan finds nothing, so the light's module scans
        shadowOf((WifiManager) Host.app().getSystemService(Context.WIFI_SERVICE)).setScanResults(new ArrayList<>());
        SettingDeviceActivity device = open(SettingDeviceActivity.class, "IpAddress", STRIP);
        sees(device, "LightsLAN (connected)");
        click(device, R.id.activity_settging_dev_btnSTAChange);
        SettingWifiActivity wifi = next(SettingWifiActivity.class);
        sees(wifi, "LEDnetACCF23000002"); // the networks the light's module sees
        // Tapping a network row opens the password popup, which is read through popup().
        row(wifi.findViewById(R.id.activity_settingwifi_listView1), "LightsLAN");
        ((EditText) popup(R.id.uc_pop_wifipassword_txtPassword)).setText("newpass123");
        popup(R.id.uc_pop_wifipassword_btnConfirm).performClick();
        // Waits up to 30 s for the next screen, which comes after the module restart, so the
        // module read below does not overlap the app's session.
        started(30000);
        light(STRIP, c -> c.staKey.equals("newpass123") && c.ssid.equals("LightsLAN"));
        // next() takes the screen that started() only peeked at.
        SettingWifiOKActivity done = next(SettingWifiOKActivity.class);
        click(done, R.id.activity_settingwifi_ok_btnOK);
        // OK on the done screen starts a screen with this action within a second.
        assertEquals("BackClearTopAndScan", started(1000).getAction());
    }

    @Test
    public void routerScreenWaitsUntilThePhoneIsOnTheNewNetwork() throws Exception {
        // No list() here, since the only extra this screen is given is the SSID to join.
        SettingWifiRouterActivity router = open(SettingWifiRouterActivity.class, "ToSSID", "Upstairs");
        sees(router, "Upstairs");
        click(router, R.id.activity_settingwifi_router_btnSettingWifi);
        // The button opens the system Wi-Fi settings for a result.
        Intent settings = shadowOf(router).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_WIFI_SETTINGS, settings.getAction());
        shadowOf(router).receiveResult(settings, Activity.RESULT_CANCELED, null); // back, still on LightsLAN
        // The first return leaves the phone on the old network, so the screen shows a toast naming
        // the network still to join.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("'Upstairs'"));
        WifiInfo upstairs = ShadowWifiInfo.newInstance(); // the phone joined Upstairs (the host's part)
        // WifiInfo reports SSIDs wrapped in double quotes, so the value set here carries them.
        shadowOf(upstairs).setSSID("\"Upstairs\"");
        shadowOf((WifiManager) Host.app().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(upstairs);
        // The result code is RESULT_CANCELED both times, so what changes the outcome is the
        // phone's current connection.
        shadowOf(router).receiveResult(settings, Activity.RESULT_CANCELED, null);
        answer(AlertDialog.BUTTON_NEGATIVE); // OK on "set-up completed"
        assertEquals("BackClearTopAndScan", started(1000).getAction());
    }

    @Test
    public void accessPointNameAndPasswordAreSet() throws Exception {
        list();
        SettingDeviceActivity device = open(SettingDeviceActivity.class, "IpAddress", LAMP);
        // By default the access-point line shows the LEDnet prefix followed by the MAC, the same
        // name checked after the reset test.
        sees(device, "LEDnetACCF23000004");
        click(device, R.id.activity_settging_dev_btnAPChange);
        ((EditText) popup(R.id.uc_pop_apwifi_info_txtSSID)).setText("Desk");
        // Ticking the request-password box makes the typed password apply, and the check below
        // expects WPA2PSK authentication.
        popup(R.id.uc_pop_apwifi_info_chkRequestPWD).performClick();
        ((EditText) popup(R.id.uc_pop_apwifi_info_txtPassword)).setText("secret123");
        popup(R.id.uc_pop_apwifi_info_btnConfirm).performClick();
        answer(AlertDialog.BUTTON_NEGATIVE); // no restart now
        sees(device, "secret123");
        // The typed name "Desk" reaches the module with the LEDnet prefix in front of it.
        light(LAMP, c -> c.apMode.equals("LEDnetDesk") && c.apAuth.equals("WPA2PSK") && c.apKey.equals("secret123"));
    }

    @Test
    public void hideSsidHidesTheLightsNetworkName() throws Exception {
        list();
        SettingDeviceActivity device = open(SettingDeviceActivity.class, "IpAddress", LAMP);
        sees(device, "The network name is visible");
        // Ticking hide SSID asks for confirmation. The positive answer leads to a module restart
        // and then to the scan screen.
        click(device, R.id.activity_settging_dev_chkHideSSID);
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals("BackClearTopAndScan", started(30000).getAction());
        light(LAMP, c -> c.hiddenSsid.equals("on"));
    }

    @Test
    public void factoryResetRestoresTheModulesDefaults() throws Exception {
        list();
        // The AP name is changed first, with no password, so that the reset has something to undo.
        // The screen then shows the name with the LEDnet prefix.
        assertTrue(WifiModuleCommands.configureAccessPoint(LAMP, "Other", false, "").getData());
        SettingDeviceActivity device = open(SettingDeviceActivity.class, "IpAddress", LAMP);
        sees(device, "LEDnetOther");
        click(device, R.id.activity_settging_dev_btnLoadDefault);
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals("BackClearTopAndScan", started(30000).getAction());
        // After the reset the AP name is back to the LEDnet prefix followed by the MAC.
        light(LAMP, c -> c.apMode.equals("LEDnetACCF23000004"));
    }

    @Test
    public void longPressOnTheRouterShowsTheSignal() throws Exception {
        list();
        SettingDeviceActivity device = open(SettingDeviceActivity.class, "IpAddress", STRIP);
        sees(device, "LightsLAN (connected)");
        // performLongClick returns true only when a long-click listener handled it.
        assertTrue(device.findViewById(R.id.activity_settging_dev_tvSTAInfo).performLongClick());
        // The long press appends the signal quality and strength to the station line.
        sees(device, "LightsLAN (connected) -Normal, 80%");
    }

    @Test
    public void routerOffPutsTheModuleInApMode() throws Exception {
        list();
        SettingDeviceActivity device = open(SettingDeviceActivity.class, "IpAddress", LAMP);
        sees(device, "LightsLAN (connected)");
        // Unticking the station box asks for confirmation. On this module a second question offers
        // a restart, which is declined, and the module's station mode is already off.
        click(device, R.id.activity_settging_dev_chkSTACheck);
        answer(AlertDialog.BUTTON_POSITIVE);
        answer(AlertDialog.BUTTON_NEGATIVE); // no restart now
        light(LAMP, c -> !c.staMode);
        // an HF-LPB100 module: the factory reload, then the restart
        SettingDeviceActivity lpb = open(SettingDeviceActivity.class, "IpAddress", STRIP);
        sees(lpb, "LightsLAN (connected)");
        click(lpb, R.id.activity_settging_dev_chkSTACheck);
        // This module restarts without a second question, so no decline follows.
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals("BackClearTopAndScan", started(30000).getAction());
        light(STRIP, c -> !c.staMode);
    }

    @Test
    public void remoteControlOnSetsTheModuleAndAuthorisesThisPhone() throws Exception {
        click(list(), R.id.activity_devicelist_btnSetting);
        SettingActivity settings = next(SettingActivity.class);
        row(settings.findViewById(R.id.list), "ACCF23000002");
        // The row tap opens an action sheet, and pick chooses its remote entry by the app's own
        // string.
        pick(settings.getString(R.string.Setting_RemoteSetting));
        SettingDeviceRemoteActivity remote = next(SettingDeviceRemoteActivity.class);
        sees(remote, "Remote control off");
        click(remote, R.id.activity_set_remote_dev_chkOpenRemote);
        sees(remote, "(this phone)"); // the module restarts (20 s), then this phone is authorised
        // The module's socket config now names the cloud relay over TCP.
        assertEquals("TCP,8805,relay.lampcloud.example", WifiModuleCommands.getSocketStatus(BULB).getData().socketConfig);
        // The device id is the fresh one from signedOut(), so only this test's authorisation can
        // match it.
        assertTrue(phones().stream().anyMatch(p -> p.DeviceID.equals(AppSettings.getInstance().getDeviceUniId())));
    }

    @Test
    public void authorisedPhoneIsRenamedAndRemoved() throws Exception {
        assertTrue(WifiModuleCommands.setDefaultSocketConfig(BULB).getData()); // remote control already on
        list();
        SettingDeviceRemoteActivity remote = open(SettingDeviceRemoteActivity.class, "IpAddress", BULB);
        // The fresh device id leaves this phone unauthorised, although remote control is on.
        sees(remote, "You are not authorised");
        click(remote, R.id.activity_set_remote_dev_btnAuthor);
        sees(remote, "(this phone)");
        row(remote.findViewById(R.id.list), "(this phone)");
        pick(remote.getString(R.string.remote_modifyname));
        AlertDialog d = dialog();
        field(d.getWindow().getDecorView()).setText("Kitchen phone");
        answer(AlertDialog.BUTTON_POSITIVE);
        // The new name is shown with the phone's own marker right after it.
        sees(remote, "Kitchen phone(this phone)");
        assertTrue(phones().stream().anyMatch(p -> p.DevName.equals("Kitchen phone")));
        row(remote.findViewById(R.id.list), "Kitchen phone");
        pick(remote.getString(R.string.remote_deleteauthor));
        sees(remote, "You are not authorised");
        // Deleting the authorisation removes the phone from the cloud list as well as from the
        // screen.
        assertTrue(phones().stream().noneMatch(p -> p.DevName.equals("Kitchen phone")));
    }

    @Test
    public void remoteControlOffClearsTheModulesCloudSocket() throws Exception {
        assertTrue(WifiModuleCommands.setDefaultSocketConfig(BULB).getData());
        list();
        SettingDeviceRemoteActivity remote = open(SettingDeviceRemoteActivity.class, "IpAddress", BULB);
        sees(remote, "Remote control connected");
        click(remote, R.id.activity_set_remote_dev_chkOpenRemote);
        // Allows up to 40 s because the module restarts before the app goes back to a scan.
        assertEquals("BackClearTopAndScan", started(40000).getAction()); // after the module restart
        assertEquals("NONE", WifiModuleCommands.getSocketStatus(BULB).getData().socketConfig);
    }

    @Test
    public void registeredAccountSignsIn() throws Exception {
        SettingActivityForAccount settings = accountSettings();
        click(settings, R.id.setting_tvLogin);
        LoginAccountActivity login = next(LoginAccountActivity.class);
        // The register button on the login screen opens registration.
        click(login, R.id.a_account_login_btnRegister);
        RegisterAccountActivity register = next(RegisterAccountActivity.class);
        // A new address on each run, so registration is not refused as taken.
        String user = "r" + System.nanoTime() + "@home.example";
        type(register, R.id.a_account_register_etEmailAddress, user);
        type(register, R.id.a_account_register_etPwd, "secret1");
        type(register, R.id.a_account_register_etPwdConfirm, "secret1");
        click(register, R.id.a_account_register_btnRegister);
        answer(AlertDialog.BUTTON_NEGATIVE); // OK on "account created"
        // The register screen finishes after the answer, and its result goes to the login screen,
        // which then shows the new address.
        result(register, login);
        sees(login, user);
        // Signing in through WebApi with the encoded password shows that the account exists with
        // that password.
        assertEquals(0, web((WebApi.ResultCallback<Boolean> cb) -> WebApi.loginUser(Host.app(), user, PasswordEncoder.encode("secret1"), cb)).getErrorCode());
    }

    @Test
    public void signInShowsWhichLightsAreBoundToTheAccount() throws Exception {
        String user = signedOutAccount();
        SOModuleItem bulb = new SOModuleItem();
        bulb.MacAddress = "ACCF23000002";
        bulb.ModuleID = "AK001-ZJ200";
        bulb.TimeZoneID = "UTC";
        // The bulb is bound to the account through WebApi before the app signs in, with null as
        // the second argument.
        assertEquals(0, web((WebApi.ResultCallback<Boolean> cb) -> WebApi.bindModule(Host.app(), bulb, null, cb)).getErrorCode());
        SettingActivityForAccount settings = accountSettings();
        // With no stored password, the settings offer sign-in or registration.
        sees(settings, settings.getString(R.string.ETAcct_LoginOrRegister));
        click(settings, R.id.setting_tvLogin);
        LoginAccountActivity login = next(LoginAccountActivity.class);
        type(login, R.id.a_account_login_etEmailAddress, user);
        type(login, R.id.a_account_login_etPwd, "secret1");
        click(login, R.id.a_account_login_btnlogin);
        // The login screen finishes only after a successful sign-in, so its finishing within 10 s
        // is the success signal.
        assertTrue(Host.await(10000, login::isFinishing));
        result(login, settings);
        sees(settings, "Bound, online");
        String shown = shown(settings);
        // Only the bulb was bound, so the other lights show as not bound.
        assertTrue(shown, shown.contains(user) && shown.contains("Not bound"));
        // What is stored is the encoded form, not the typed password.
        assertEquals(PasswordEncoder.encode("secret1"), AppSettings.getInstance().getString("AccountUserPwd", ""));
    }

    @Test
    public void passwordResetIsMailedToKnownAccountsOnly() throws Exception {
        String user = signedOutAccount();
        SettingActivityForAccount settings = accountSettings();
        click(settings, R.id.setting_tvLogin);
        LoginAccountActivity login = next(LoginAccountActivity.class);
        // The known address goes first and the unknown one second. Each answer closes the dialog,
        // so the next said() reads the new question.
        for (String mail : new String[]{user, "nobody@home.example"}) {
            type(login, R.id.a_account_login_etEmailAddress, mail);
            click(login, R.id.a_account_login_tvRetrievePwd);
            String said = said();
            assertTrue(said, said.contains((mail.equals(user) ? "Instructions were sent to " : "No account was found for ") + mail));
            answer(AlertDialog.BUTTON_POSITIVE);
        }
    }

    @Test
    public void storedAccountSignsInAgainAndSignsOut() throws Exception {
        String user = account();
        WebApi.enabled = false; // a new start of the app: the settings sign in with what is stored
        SettingActivityForAccount settings = accountSettings();
        // The stored credentials sign the settings in, so the address shows without any typing.
        sees(settings, user);
        click(settings, R.id.setting_tvLogin);
        // While signed in, tapping the login line offers sign-out on an action sheet instead of
        // opening the login screen.
        pick(settings.getString(R.string.ETAcct_LoginOut));
        sees(settings, settings.getString(R.string.ETAcct_LoginOrRegister));
        // The default "x" makes the check fail if the key were removed rather than emptied.
        assertEquals("", AppSettings.getInstance().getString("AccountUserPwd", "x"));
        click(settings, R.id.setting_tvLogin);
        // Once signed out, the same tap opens the login screen.
        next(LoginAccountActivity.class);
    }

    @Test
    public void accountBindsAndUnbindsALightAndListsItsUsers() throws Exception {
        String user = account();
        assertTrue(WifiModuleCommands.setDefaultSocketConfig(BULB).getData()); // remote control already on
        SettingActivityForAccount settings = accountSettings();
        sees(settings, user);
        row(settings.findViewById(R.id.list), "ACCF23000002");
        pick(settings.getString(R.string.Setting_RemoteSetting));
        SettingDeviceRemoteActivityForAccount remote = next(SettingDeviceRemoteActivityForAccount.class);
        // A bulb not yet bound to the account shows the unbound text.
        sees(remote, remote.getString(R.string.ETUserRemete_UnBound));
        click(remote, R.id.activity_set_remote_dev_btnAuthor);
        sees(remote, remote.getString(R.string.ETUserRemete_HasBound));
        // Binding is checked on the service itself, not only on the screen.
        assertTrue(boundTo(user));
        // The bound user's row is found by the account address.
        row(remote.findViewById(R.id.list), user);
        pick(remote.getString(R.string.ETUserRemete_DeleteBound));
        sees(remote, remote.getString(R.string.ETUserRemete_UnBound));
        assertTrue(!boundTo(user));
    }

    @Test
    public void aRemoteLightIsSwitchedOnFromTheRemoteList() throws Exception {
        DeviceListActivity list = list();
        // Only the account id is stored here, with no password.
        AppSettings.getInstance().putString("AccountUserID", "me@home.example");
        // this phone authorised for the bulb on the device cloud; the bulb switched off on the LAN
        SOUserDevice phone = new SOUserDevice();
        phone.DeviceID = AppSettings.getInstance().getDeviceUniId();
        SOModuleItem bulb = new SOModuleItem();
        bulb.MacAddress = "ACCF23000002";
        bulb.ModuleID = "AK001-ZJ200";
        bulb.DeviceType = 0x44;
        bulb.LedVersionNum = 4;
        bulb.TimeZoneID = "UTC";
        // The phone is authorised for the bulb through DeviceApi. An error code of 0 is success.
        assertEquals(0, DeviceApi.authorizeDevice(phone, bulb, "1", "", Host.app()).getErrorCode());
        // The bulb is switched off over the LAN first, and the wait confirms it reports off before
        // the remote screen turns it on.
        DeviceManager.getInstance().sendCommand(BULB, CommandBuilder.buildPowerCommand(false, false));
        assertTrue(Host.await(5000, () -> !DeviceRequests.queryDeviceStateLegacy(BULB, 3000).getData().isOn()));
        click(list, R.id.activity_devicelist_rdbtnRemote);
        // The remote segment fills remoteModules after the tap, and exactly one module is
        // expected: the bulb.
        assertTrue(Host.await(10000, () -> list.remoteModules.size() == 1));
        row(list.findViewById(R.id.activity_devicelist_lstDevice), "ACCF23000002");
        TabRGBWBlubActivity bulbScreen = next(TabRGBWBlubActivity.class);
        View on = bulbScreen.findViewById(R.id.view_led_head_btnPowerOff); // shown while the light is off
        assertTrue(on.isShown());
        on.performClick();
        // The light's own state query has to report on within 10 s.
        assertTrue(Host.await(10000, () -> DeviceRequests.queryDeviceStateLegacy(BULB, 3000).getData().isOn()));
        // refreshing the remote list keeps the account signed in
        click(list, R.id.activity_devicelist_btn_Scan);
        sees(list, "ACCF23000002");
        // The account id survives the rescan of the remote list.
        assertEquals("me@home.example", AppSettings.getInstance().getString("AccountUserID", ""));
    }

    @Test
    public void wrongPasswordAndTakenAccountAreRefused() throws Exception {
        String user = signedOutAccount();
        SettingActivityForAccount settings = accountSettings();
        click(settings, R.id.setting_tvLogin);
        LoginAccountActivity login = next(LoginAccountActivity.class);
        type(login, R.id.a_account_login_etEmailAddress, user);
        type(login, R.id.a_account_login_etPwd, "wrong1");
        click(login, R.id.a_account_login_btnlogin);
        // A wrong password shows this question. The screen stays open, and no password is stored.
        assertTrue(said().contains("Check the e-mail address and password"));
        assertTrue(!login.isFinishing() && !WebApi.enabled);
        assertEquals("", AppSettings.getInstance().getString("AccountUserPwd", "x"));
        answer(AlertDialog.BUTTON_POSITIVE);
        type(login, R.id.a_account_login_etEmailAddress, "not-an-address");
        click(login, R.id.a_account_login_btnlogin);
        assertEquals(user, AppSettings.getInstance().getString("AccountUserID", "")); // a malformed address is not stored
        click(login, R.id.a_account_login_btnRegister);
        RegisterAccountActivity register = next(RegisterAccountActivity.class);
        type(register, R.id.a_account_register_etEmailAddress, user);
        type(register, R.id.a_account_register_etPwd, "other1");
        type(register, R.id.a_account_register_etPwdConfirm, "other1");
        click(register, R.id.a_account_register_btnRegister);
        // Registering an address that already has an account is refused with the app's own
        // message, and the register screen stays open.
        assertTrue(said().contains(register.getString(R.string.egisterAccount_emailAlredy)));
        assertTrue(!register.isFinishing());
    }
}
