/*
 * Robolectric tests that run WifiModuleCommands against lights at fixed 10.55.0.x addresses. The
 * first test reads the module's station SSID, sets another one, and checks the new SSID, auth and
 * link state before putting the module back. The second test maps addresses in AppSettings to
 * other lights and checks the MAC and model each lookup returns. The first test leaves the light
 * changed unless its last two calls run, and the next run then fails its first assertion.
 */
package com.Welrerio.LEDWifiMagicHome.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.Welrerio.LEDWifiMagicHome.Common.AppSettings;
import com.Welrerio.LEDWifiMagicHome.device.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Wi-Fi module's AT exchange with a stand-in light (stubs/lights, up through stubs/with-lights.sh). */
@RunWith(RobolectricTestRunner.class)
public class WifiModuleCommandsTest {
    static final String LIGHT = "10.55.0.3";

    @Test
    public void stationSsidIsReadAndSet() {
        WifiModuleCommands.WifiConfig before = WifiModuleCommands.readWifiConfig(LIGHT, true).getData();
        assertEquals("LightsLAN", before.ssid);
        assertTrue(before.staMode && before.fvewEnabled);
        assertEquals(2, before.linkState);
        Result<Integer> set = WifiModuleCommands.configureStation(LIGHT, "Upstairs", "WPA2PSK", "AES", "p=1");
        assertEquals(0, (int) set.getData());
        WifiModuleCommands.WifiConfig after = WifiModuleCommands.readWifiConfig(LIGHT, false).getData();
        assertEquals("Upstairs", after.ssid);
        assertEquals("WPA2PSK", after.staAuth);
        assertEquals(1, after.linkState); // not joined to the lights' network any more
        assertTrue(WifiModuleCommands.reloadModule(LIGHT).getData()); // back to the module's defaults (AP mode)
        WifiModuleCommands.setStationConfig(LIGHT, "LightsLAN", "WPA2PSK", "AES", "lights123"); // and on the lights' network
    }

    @Test
    public void moduleInfoComesFromTheAddressesInTheSettings() {
        AppSettings settings = AppSettings.getInstance();
        // Each key redirects the named address to a 10.55.0.x light, so both lookups are expected
        // to answer from these lights.
        settings.putString("Address_10.10.123.3", "10.55.0.4");
        settings.putString("Address_10.10.123.2", "10.55.0.4");
        settings.putString("Address_192.168.43.1", "10.55.0.5");
        assertEquals("ACCF23000004", WifiModuleCommands.getModuleInfo().getData().getMac());
        assertEquals("HF-LPB100-ZJ002", WifiModuleCommands.getModuleInfoViaClient().getData().getModel());
    }
}
