/*
 * Tests for the home-screen widgets. place creates a widget through Robolectric's shadow
 * AppWidgetManager and returns its view; a click on one of its buttons records a started service,
 * and runStartedService runs that service with the recorded intent. Results are read back from the
 * lights at 10.55.0.x with the app's own state queries, from the saved device records, or from the
 * latest toast and started activity. Each test calls Host.phone first, and the started-service
 * queue is cleared after placing when only a click's service is wanted.
 */
package com.Welrerio.LEDWifiMagicHome.AppWidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Intent;
import android.view.View;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.DeviceStateInfoBase2014;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.RGBDeviceStateInfo2013;
import com.Welrerio.LEDWifiMagicHome.Data.DeviceRecord;
import com.Welrerio.LEDWifiMagicHome.Data.DeviceRepository;
import com.Welrerio.LEDWifiMagicHome.Data.ModeDataUtil;
import com.Welrerio.LEDWifiMagicHome.Host;
import com.Welrerio.LEDWifiMagicHome.Model.DeviceEntry;
import com.Welrerio.LEDWifiMagicHome.StartActivity;
import com.Welrerio.LEDWifiMagicHome.device.command.DeviceRequests;
import com.Welrerio.LEDWifiMagicHome.device.command.DeviceStateFetcher;
import com.Welrerio.LEDWifiMagicHome.device.command.DeviceStateFetcher2014;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;

/** The home-screen widgets (the host's AppWidgetManager) and their service against the stand-in lights. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    /** The widget placed on the home screen: its provider's update applied to the widget's view. */
    static View place(Class<? extends AppWidgetProvider> provider) {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(Host.app()));
        // The widget is created with widget_layout_small, so the button ids looked up in the tests
        // come from that layout.
        return widgets.getViewFor(widgets.createWidget(provider, R.layout.widget_layout_small));
    }

    /** The host starts the service the widget's PendingIntent named, with its intent. */
    static Intent runStartedService() {
        Intent intent = shadowOf(Host.app()).getNextStartedService();
        // Creates the service and delivers one start command (flags 0, start id 1) carrying the
        // recorded intent.
        Robolectric.buildService(MagicHomeService.class, intent).create().startCommand(0, 1);
        return intent;
    }

    static boolean allAre(boolean on) {
        // Each light is read with the query for its frame generation. A null answer from any of
        // them makes the check false, so the waiting caller tries again.
        DeviceStateInfoBase2014 strip = DeviceRequests.queryDeviceStateLegacy("10.55.0.3", 3000).getData();
        DeviceStateInfoBase2014 ufo = DeviceStateFetcher2014.queryBase("10.55.0.5", 3000).getData();
        RGBDeviceStateInfo2013 old = DeviceStateFetcher.queryRgb("10.55.0.6", 3000).getData();
        return strip != null && ufo != null && old != null && strip.isOn() == on && ufo.isOn() == on && old.isOn() == on;
    }

    @Test
    public void onAndOffSwitchTheLightsSavedForTheNetwork() throws Exception {
        Host.phone(true, true);
        ArrayList<DeviceEntry> saved = new ArrayList<>();
        for (String light : new String[]{"10.55.0.3,ACCF23000003,HF-LPB100-ZJ200", "10.55.0.5,ACCF23000005,HF-LPB100-ZJ002",
                "10.55.0.6,ACCF23000006,HF-LPB100-ZJ001"}) { // one light of each frame generation
            saved.add(DeviceEntry.parse(light));
        }
        ModeDataUtil.saveDeviceSettings(Host.app(), saved, Host.SSID);
        View widget = place(AppWidgetBig.class);
        // Cleared so the next started service is the one a button click starts, not one the
        // placement's update may have started.
        shadowOf(Host.app()).clearStartedServices();
        // Off first, then on: each pass clicks the matching button, runs its service and waits
        // until all three lights report that state, so both directions are checked.
        for (boolean on : new boolean[]{false, true}) {
            widget.findViewById(on ? R.id.widget_layout_small_btnOpen : R.id.widget_layout_small_btnClose).performClick();
            runStartedService();
            assertTrue(Host.await(10000, () -> allAre(on)));
        }
        // The title text opens the app, so the next started activity must be StartActivity.
        widget.findViewById(R.id.widget_layout_small_tvMagicColor).performClick();
        assertEquals(StartActivity.class.getName(), shadowOf(Host.app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withWifiOffTheButtonsOnlySayWhy() throws Exception {
        Host.phone(false, true);
        View widget = place(AppWidgetSmall.class);
        shadowOf(Host.app()).clearStartedServices();
        widget.findViewById(R.id.widget_layout_small_btnClose).performClick();
        // With the first phone argument false, the only result checked is the failure toast the
        // service shows.
        runStartedService();
        assertEquals(Host.app().getString(R.string.Power_off_failed_WiFi_on), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anUpdateStartsDiscoveryThatSavesTheLightsFound() throws Exception {
        Host.phone(true, true);
        DeviceDiscoverManager.instance = null; // a new process: none left holding an earlier test's application
        place(AppWidgetSmall.class);
        // The queue is not cleared in this test, so the service started by the placement's own
        // update is the one run, and its action is checked.
        assertEquals("LEDWifiMagicHome.AppWidgetMain.Discover", runStartedService().getAction());
        DeviceRepository repository = new DeviceRepository(Host.app());
        HashMap<String, DeviceRecord> found = new HashMap<>();
        // found is filled again from the repository on every poll, keyed by MAC, until the last
        // expected light has been saved.
        assertTrue(Host.await(25000, () -> {
            repository.listBySsid(Host.SSID).forEach(r -> found.put(r.getMac(), r));
            return found.containsKey("ACCF23000040");
        }));
        // Each entry is ip,mac,module. The record saved for the MAC must carry the same IP and
        // module id; they are compared as one string so a failure shows both.
        for (String light : new String[]{"10.55.0.2,ACCF23000002,AK001-ZJ200", "10.55.0.6,ACCF23000006,HF-LPB100-ZJ001",
                "10.55.0.40,ACCF23000040,ZJ-Voice001"}) {
            String[] f = light.split(",");
            DeviceRecord record = found.get(f[1]);
            assertNotNull(light, record);
            assertEquals(f[0] + "," + f[2], record.getIpAddress() + "," + record.getModuleId());
        }
    }
}
