package com.Welrerio.LEDWifiMagicHome;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.Common.AppSettings;
import com.Welrerio.LEDWifiMagicHome.Model.ListValueItem;
import com.Welrerio.LEDWifiMagicHome.device.DeviceManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.util.function.BooleanSupplier;

/**
 * The host's part under Robolectric: the phone on Wi-Fi "LightsLAN" with address 10.55.0.1 (the
 * stand-in lights' network), location on, permissions granted, and the web addresses the code names
 * pointed at the web stand-in on 127.0.0.1. Also drives activities started one from another.
 */
public class Host {
    public static final String SSID = "LightsLAN";
    /**
     * The port comes from the WEB_PORT environment variable, or 8089 when it is unset.
     */
    static final String WEB = "http://127.0.0.1:" + System.getenv().getOrDefault("WEB_PORT", "8089");

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Wi-Fi on and connected (or off), location on, permissions granted, web stand-in addresses. */
    public static void phone(boolean wifiOn, boolean locationOn) throws Exception {
        Application app = app();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(wifiOn);
        WifiInfo info = ShadowWifiInfo.newInstance();
        ShadowWifiInfo shadowInfo = shadowOf(info);
        // WifiInfo reports a readable SSID wrapped in double quotes, so the quotes are part of the
        // value.
        shadowInfo.setSSID("\"" + SSID + "\"");
        shadowInfo.setBSSID("02:00:0a:37:00:01");
        shadowInfo.setInetAddress(InetAddress.getByName("10.55.0.1"));
        // Connection info is set even when wifiOn is false, so the SSID and address are still
        // reported with Wi-Fi off.
        shadowOf(wifi).setConnectionInfo(info);
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setLocationEnabled(locationOn);
        // The location switch and the network provider are set together so that both checks give
        // the same answer.
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, locationOn);
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.RECORD_AUDIO", "android.permission.CAMERA");
        AppSettings settings = AppSettings.getInstance();
        // Each key is "Address_" followed by an address the app names, and its value is where
        // requests go instead. The http and https forms of the API both point to the same path.
        settings.putString("Address_http://cloud-server.example/WebApi/Cloud/Service.ashx", WEB + "/WebApi/Cloud/Service.ashx");
        settings.putString("Address_http://support.service.example/webble/Service/ZJ001.ashx", WEB + "/webble/Service/ZJ001.ashx");
        settings.putString("Address_http://api.service.example/WebMagicHome/api/", WEB + "/WebMagicHome/api/");
        settings.putString("Address_https://api.service.example/WebMagicHome/api/", WEB + "/WebMagicHome/api/");
    }

    /** Closes the app's live links to the lights, so that a test's links end with it. */
    public static void closeLinks() {
        // This is skipped when no DeviceManager exists yet.
        if (DeviceManager.getInstance() != null) {
            DeviceManager.getInstance().clearAll();
        }
    }

    /** Idles the main looper until done, for at most the given time; false when it timed out. */
    public static boolean await(long millis, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        // The condition is checked before each idle, so one that is already true returns true even
        // with zero time.
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            // Idling runs the work posted to the main thread. The sleep gives background threads
            // time to post their results.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return true;
    }

    /** The next activity the app started, created and resumed from its intent; null if none. */
    public static Activity next() {
        // Each call takes the intent off the queue, so every started activity is built once.
        Intent intent = shadowOf(app()).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        try {
            // asSubclass throws if the component is not an Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Chooses the item labelled label on the action sheet (ActionSheetPopup) shown last. */
    public static void pickSheetItem(String label) {
        // Only the most recent popup is searched, so the action sheet must be the last one shown.
        ListView items = shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.uc_pop_actionsheet_lstView);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (((ListValueItem) items.getAdapter().getItem(i)).label.equals(label)) {
                // No row view is passed, so the click listener gets null for it.
                items.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no item " + label);
    }

    /** The texts a screen shows: every visible TextView (buttons, list rows included), in layout order. */
    public static StringBuilder texts(View view, StringBuilder out) {
        // A view that is not visible is skipped along with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        // AdapterView is tested first because it is also a ViewGroup, and its children are only
        // the rows on screen.
        if (view instanceof AdapterView) {
            // every row of the list, also those scrolled out of sight
            AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                texts(list.getAdapter().getView(i, null, list), out);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
        return out;
    }
}
