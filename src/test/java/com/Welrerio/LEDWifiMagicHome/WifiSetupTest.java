/*
 * Drives the Wi-Fi setup screens under Robolectric against lights reached over real sockets. It
 * covers the AP-mode light found at start, choosing a router and its password, the station screen
 * that finds the light on the router, and SmartLink with a password that works and one that does
 * not. The static helpers fake the phone's Wi-Fi, point the app's address settings at the test
 * network, idle the main looper while polling, and fetch the latest dialog with a given title.
 * AppSettings and the lights outlive each test, so a test that reconfigures a light records it in
 * reset, and putBack restores the settings and that light afterwards.
 */
package com.Welrerio.LEDWifiMagicHome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.Common.AppSettings;
import com.Welrerio.LEDWifiMagicHome.device.DeviceManager;
import com.Welrerio.LEDWifiMagicHome.network.WifiModuleCommands;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/**
 * Putting a light on the Wi-Fi: the stand-in light .30 in AP mode (the app reaches it where the setting
 * for 10.10.123.3 points, on the router at .31 once set up) and .32 waiting for SmartLink (.33 once set up).
 */
@RunWith(RobolectricTestRunner.class)
public class WifiSetupTest {
    /**
     * AP is where the light answers in AP mode and AP_ON_ROUTER is where it answers once it has
     * joined the router; KEY is the router password given in every successful setup.
     */
    static final String AP = "10.55.0.30", AP_ON_ROUTER = "10.55.0.31", MAC = "ACCF23000030", KEY = "lights123";
    /**
     * Each literal is also the suffix of a settings key "Address_" + literal. start maps the
     * first, a prefix ending in a dot, to the test network's prefix and the other two to AP;
     * putBack maps each one back to itself.
     */
    static final String[] ADDRESSES = {"10.10.123.", "10.10.123.3", "10.10.123.2"};
    /**
     * Null means no light was reconfigured, so putBack leaves the lights alone.
     */
    String reset; // the light to put back to its defaults after the test

    @After
    public void putBack() {
        Host.closeLinks();
        AppSettings settings = AppSettings.getInstance(); // kept from test to test: the defaults again
        // Turns the per-MAC router-setup prompt back on, because
        // directKeepsTheLightInApModeAndOpensTheList ticks chkNeedShow and later starts would
        // otherwise skip the setup screen.
        settings.saveNeedToSettingToRouter(MAC, true);
        for (String literal : ADDRESSES) {
            // Mapping each key to itself undoes the redirection that start sets up.
            settings.putString("Address_" + literal, literal);
        }
        if (reset != null) {
            WifiModuleCommands.reloadModule(reset); // factory settings: AP mode, on no network
            if (!reset.equals(AP_ON_ROUTER)) { // the SmartLink light waits in station mode again
                // Written to the SmartLink light's waiting address whichever SmartLink address
                // reset held, with an empty key and open authentication.
                WifiModuleCommands.setStationConfig("10.55.0.32", "", "OPEN", "NONE", "");
            }
        }
    }

    /** Idles the main looper (its clock too) until done, for at most the given seconds. */
    static boolean until(int seconds, BooleanSupplier done) throws InterruptedException {
        // Checks done first, then sleeps 20 ms of real time per round while each round advances
        // the looper clock by 50 ms, so app timers run ahead of wall time while socket replies
        // arrive in real time.
        for (long end = System.currentTimeMillis() + seconds * 1000L; !done.getAsBoolean(); Thread.sleep(20)) {
            // Reached only when done was false after the deadline; done is checked again after
            // every idle and sleep, so a pass in the last round still returns true.
            if (System.currentTimeMillis() > end) {
                return false;
            }
            // idleFor runs posted tasks and moves the shadow clock, so delays the app schedules,
            // such as the wait for a light's restart, pass in simulated time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return true;
    }

    /** Host: the phone's Wi-Fi on the given network (address 10.55.0.1) and its scan results. */
    static void wifi(String ssid, ScanResult... scan) throws Exception {
        WifiInfo info = ShadowWifiInfo.newInstance();
        // Wrapped in double quotes, the form WifiInfo.getSSID returns for a named network.
        shadowOf(info).setSSID("\"" + ssid + "\"");
        shadowOf(info).setBSSID("02:00:0a:37:00:30");
        shadowOf(info).setInetAddress(InetAddress.getByName("10.55.0.1"));
        WifiManager manager = (WifiManager) Host.app().getSystemService(Context.WIFI_SERVICE);
        shadowOf(manager).setConnectionInfo(info);
        // With no scan arguments the phone sees no networks, which
        // routersComeFromTheLightWhenThePhoneSeesNone relies on.
        shadowOf(manager).setScanResults(new ArrayList<>(Arrays.asList(scan)));
    }

    /** The app started on the AP-mode light's network: the router-setup screen it reaches. */
    static SetupAPRouterInitActivity start(ScanResult... scan) throws Exception {
        Host.phone(true, true);
        // "LEDnet" plus the MAC puts the phone on the AP-mode light's own network.
        wifi("LEDnet" + MAC, scan);
        for (int i = 0; i < ADDRESSES.length; i++) {
            // Index 0 gets the test network's prefix and the other two literal addresses get AP.
            AppSettings.getInstance().putString("Address_" + ADDRESSES[i], i == 0 ? "10.55.0." : AP);
        }
        // The package's launch intent starts StartActivity the way the launcher would.
        Intent launch = Host.app().getPackageManager().getLaunchIntentForPackage(Host.app().getPackageName());
        Activity start = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
        // StartActivity finishes once it has handed over to the next screen; until drives its
        // network work meanwhile.
        assertTrue(until(10, start::isFinishing));
        return (SetupAPRouterInitActivity) Host.next();
    }

    static String texts(Activity screen) {
        return Host.texts(screen.getWindow().getDecorView(), new StringBuilder()).toString();
    }

    /**
     * Returns the latest dialog only if it is a showing AlertDialog whose title matches the string
     * resource, and null otherwise, so callers can poll for it with until.
     */
    static AlertDialog dialog(Context screen, int title) {
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof AlertDialog && d.isShowing() && screen.getString(title).equals(shadowOf((AlertDialog) d).getTitle())
                ? (AlertDialog) d : null;
    }

    @Test
    public void apModeStartOpensRouterSetupWithTheLight() throws Exception {
        SetupAPRouterInitActivity init = start();
        // The MAC and model come from the light's reply, read from the AP address the settings
        // point at.
        assertEquals(MAC, init.deviceInfo.getMac());
        assertEquals("HF-LPB100-ZJ200", init.deviceInfo.getModel());
    }

    @Test
    public void directKeepsTheLightInApModeAndOpensTheList() throws Exception {
        SetupAPRouterInitActivity init = start();
        init.chkNeedShow.performClick(); // do not ask again
        init.btnDirect.performClick();
        Activity list = Host.next();
        assertEquals(DeviceListActivity.class, list.getClass());
        assertTrue(until(5, () -> texts(list).contains(MAC)));
        // staMode false means the light was left in AP mode and not moved onto a router.
        assertFalse(WifiModuleCommands.readWifiConfig(AP, false).getData().staMode);
        // the next start on the light's network goes straight to the list
        Activity again = Robolectric.buildActivity(StartActivity.class, new Intent(Host.app(), StartActivity.class)).setup().get();
        // A plain intent this time; the choice made before sends the app straight to the list.
        assertTrue(until(10, again::isFinishing));
        assertEquals(DeviceListActivity.class, Host.next().getClass());
    }

    /** Router setup chosen on the start's screen: the router list, the router tapped and its password given. */
    static SetupAPToRouterActivity chooseRouter(SetupAPRouterInitActivity init, String router, String key) throws Exception {
        init.btnSetting.performClick();
        SetupAPToRouterActivity setup = (SetupAPToRouterActivity) Host.next();
        ListView routers = setup.wifiListView;
        // The router must appear in the screen's text before rows are clicked, because the list
        // fills asynchronously.
        assertTrue(until(15, () -> texts(setup).contains(router)));
        // Every row whose SSID matches is clicked, so a router listed twice would be clicked
        // twice.
        for (int i = 0; i < routers.getCount(); i++) {
            if (setup.wifiListAdapter.getItem(i).getSsid().equals(router)) {
                routers.performItemClick(null, i, i);
            }
        }
        // The latest popup is the password popup opened by the row click.
        View popup = shadowOf(Host.app()).getLatestPopupWindow().getContentView();
        ((TextView) popup.findViewById(R.id.uc_pop_wifipassword_txtPassword)).setText(key);
        popup.findViewById(R.id.uc_pop_wifipassword_btnConfirm).performClick();
        return setup;
    }

    @Test
    public void routerAndPasswordSetTheLightsStation() throws Exception {
        // Scan results for the light's own network and for the router, which gives the router list
        // a WPA2 entry to tap.
        SetupAPRouterInitActivity init = start(ShadowScanResult.newInstance("LEDnet" + MAC, MAC, "[ESS]", -40, 2412),
                ShadowScanResult.newInstance(Host.SSID, "02:00:0a:37:00:01", "[WPA2-PSK-CCMP][ESS]", -50, 2437));
        // Set before setup starts, so putBack restores the light even if an assertion fails.
        reset = AP_ON_ROUTER;
        SetupAPToRouterActivity setup = chooseRouter(init, Host.SSID, KEY);
        assertTrue(until(20, () -> ShadowDialog.getLatestDialog() instanceof ProgressDialog // the wait for the light's restart
                && shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getProgressStyle() == ProgressDialog.STYLE_HORIZONTAL));
        // Reading from AP_ON_ROUTER works only once the light has joined the router.
        WifiModuleCommands.WifiConfig station = WifiModuleCommands.readWifiConfig(AP_ON_ROUTER, false).getData();
        assertEquals(Host.SSID, station.ssid);
        assertEquals("WPA2PSK", station.staAuth);
        assertEquals(KEY, station.staKey);
        assertEquals(2, station.linkState); // on the router
        // the light restarted on the router, the phone back on it: after the wait the station screen follows
        wifi(Host.SSID);
        // The router screen finishes after its wait, once the phone reports being on the router
        // again.
        assertTrue(until(40, setup::isFinishing));
        // Robolectric does not pass results between activities it has built, so the router
        // screen's result is handed to the init screen by hand, and the init screen then starts
        // the station screen.
        shadowOf(init).receiveResult(setup.getIntent(), shadowOf(setup).getResultCode(), shadowOf(setup).getResultIntent());
        Intent sta = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals(SetupAPToRouterSTAActivity.class.getName(), sta.getComponent().getClassName());
        assertEquals(MAC, sta.getStringExtra("DeviceMacAddress"));
    }

    @Test
    public void routersComeFromTheLightWhenThePhoneSeesNone() throws Exception {
        // No scan results are passed, so the phone sees no routers and the list must come from the
        // light.
        start().btnSetting.performClick();
        SetupAPToRouterActivity setup = (SetupAPToRouterActivity) Host.next();
        assertTrue(until(20, () -> setup.wifiListAdapter.getCount() > 0));
        assertEquals(Host.SSID, setup.wifiListAdapter.getItem(0).getSsid());
        assertEquals("WPA2PSK", setup.wifiListAdapter.getItem(0).getAuthType());
        assertEquals("AES", setup.wifiListAdapter.getItem(0).getEncryption());
    }

    @Test
    public void staScreenFindsTheLightOnTheRouterAndReturnsToTheList() throws Exception {
        Host.phone(true, true);
        reset = AP_ON_ROUTER;
        // Configures the light's station directly and expects 0, so this test starts at the
        // station screen without going through the earlier screens.
        assertEquals(0, (int) WifiModuleCommands.configureStation(AP, Host.SSID, "WPA2PSK", "AES", KEY).getData());
        Intent intent = new Intent(Host.app(), SetupAPToRouterSTAActivity.class)
                .putExtra("CurSSID", Host.SSID).putExtra("DeviceMacAddress", MAC);
        SetupAPToRouterSTAActivity sta = Robolectric.buildActivity(SetupAPToRouterSTAActivity.class, intent).setup().get();
        // okInfoLayout turns visible once the screen has found the light on the router.
        assertTrue(until(20, () -> sta.okInfoLayout.getVisibility() == View.VISIBLE));
        sta.okButton.performClick();
        Activity list = Host.next();
        assertEquals("BackClearTopAndScan", list.getIntent().getAction());
        assertTrue(until(5, () -> texts(list).contains(MAC)));
        // The manager now knows the light by its router address.
        assertEquals(MAC, DeviceManager.getInstance().findByIp(AP_ON_ROUTER).getMac());
    }

    /** The list's "add" on the router network: the SmartLink screen, the password given and sent. */
    static SmartLinkActivity smartLink(String key) throws Exception {
        Host.phone(true, true);
        // Starts the manager with no devices, so the list holds no lights before SmartLink runs.
        DeviceManager.init(new ArrayList<>(), Host.app(), Host.SSID);
        Activity list = Robolectric.buildActivity(DeviceListActivity.class,
                new Intent(Host.app(), DeviceListActivity.class).setAction("FromStartActivity")).setup().get();
        list.findViewById(R.id.activity_devicelist_btnSmartLink).performClick();
        SmartLinkActivity link = (SmartLinkActivity) Host.next();
        // The SmartLink screen fills in the phone's current SSID on its own.
        assertEquals(Host.SSID, link.ssidText.getText().toString());
        link.passwordEdit.setText(key);
        link.confirmButton.performClick();
        return link;
    }

    @Test
    public void smartLinkSetsUpTheWaitingLight() throws Exception {
        // reset names where the light answers after setup, so putBack restores it there.
        reset = "10.55.0.33";
        SmartLinkActivity link = smartLink(KEY);
        assertTrue(until(10, () -> dialog(link, R.string.str_newDeviceConfig) != null));
        dialog(link, R.string.str_newDeviceConfig).getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // its one button, "OK"
        // Runs the click's posted work so the list activity is started before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("BackClearTopAndScan", shadowOf(Host.app()).getNextStartedActivity().getAction());
        WifiModuleCommands.WifiConfig station = WifiModuleCommands.readWifiConfig("10.55.0.33", false).getData();
        assertEquals(Host.SSID, station.ssid);
        assertEquals(KEY, station.staKey);
    }

    @Test
    public void smartLinkTimesOutWhenNoLightAnswers() throws Exception {
        reset = "10.55.0.32";
        SmartLinkActivity link = smartLink("wrongpass1"); // the waiting light cannot join with it: no answer
        // Advances the looper clock 30 s at once so SmartLink's wait for an answer runs out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(until(5, () -> dialog(link, R.string.str_config_notification) != null));
        WifiModuleCommands.WifiConfig station = WifiModuleCommands.readWifiConfig("10.55.0.32", false).getData();
        // The light did receive the wrong key; it stored it but could not join with it.
        assertEquals("wrongpass1", station.staKey);
        assertEquals(1, station.linkState); // not on the router
    }
}
