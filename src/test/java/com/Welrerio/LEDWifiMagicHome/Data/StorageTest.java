/*
 * Checks the local SQLite storage and the per-light settings. The first test confirms that the
 * database helper creates the expected tables. It then saves the same light twice under one
 * network name with a new address, and expects a single row that holds the newer address. The
 * second test checks that the router-setup flag defaults to true for an unseen MAC and that
 * clearing it for one MAC leaves the others unchanged.
 */
package com.Welrerio.LEDWifiMagicHome.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;


import com.Welrerio.LEDWifiMagicHome.Common.AppSettings;
import com.Welrerio.LEDWifiMagicHome.Model.DeviceEntry;
import com.Welrerio.LEDWifiMagicHome.database.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** The SQLite schema with the discovered-light rows, and the settings the start screen reads. */
@RunWith(RobolectricTestRunner.class)
public class StorageTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void schemaAndDiscoveredLightsPerNetwork() {
        SQLiteDatabase db = new DatabaseHelper(context).getReadableDatabase();
        Set<String> tables = new HashSet<>();
        // sqlite_master lists every schema object, and type='table' drops indexes and views so
        // that only table names are collected.
        Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null);
        while (c.moveToNext()) {
            tables.add(c.getString(0));
        }
        // The cursor is closed before the database it reads from.
        c.close();
        db.close();
        // containsAll rather than equals, so extra tables such as Android's own android_metadata
        // do not fail the check.
        assertTrue(tables.containsAll(Arrays.asList("CustomMode", "ModeColorItem", "GroupInfo", "GroupDevice",
                "NetworkModuleItem", "SceneItemInfo", "SceneDeviceDetailsInfo", "WaitUploadDevName")));

        // Each parsed string holds an IP address, a MAC and a module id, in that order, as the
        // assertions below bear out.
        ModeDataUtil.saveDeviceSettings(context,
                Arrays.asList(DeviceEntry.parse("10.55.0.2,ACCF23000002,HF-LPB100-ZJ002")), "HomeNet");
        // The same light found again at a new address updates its row.
        ModeDataUtil.saveDeviceSettings(context,
                Arrays.asList(DeviceEntry.parse("10.55.0.9,ACCF23000002,HF-LPB100-ZJ002")), "HomeNet");
        DeviceRepository repository = new DeviceRepository(context);
        assertEquals(Arrays.asList("10.55.0.9"), repository.listIpAddressesBySsid("HomeNet"));
        assertEquals("HF-LPB100-ZJ002", repository.findByMacAndSsid("ACCF23000002", "HomeNet").getModuleId());
        // Rows are scoped by network name, so another SSID sees none of them.
        assertTrue(repository.listIpAddressesBySsid("OtherNet").isEmpty());
    }

    @Test
    public void routerSetupFlagPerLight() {
        AppSettings settings = AppSettings.getInstance();
        assertFalse(settings.getDeviceUniId().isEmpty());
        // A MAC with no stored flag reads as needing router setup.
        assertTrue(settings.needToSetRouter("ACCF23000003"));
        settings.saveNeedToSettingToRouter("ACCF23000003", false);
        assertFalse(settings.needToSetRouter("ACCF23000003"));
        // The flag is kept per MAC, so clearing it for ...03 leaves ...04 at its default of true.
        assertTrue(settings.needToSetRouter("ACCF23000004"));
    }
}
