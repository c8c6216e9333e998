/*
 * Drives the app from its launcher entry point under Robolectric and checks where it lands. launch
 * builds StartActivity from the package's own launch intent. listReached waits for that activity
 * to finish and takes the next started activity as the device list. Each test first sets the
 * phone's state through Host.phone, then reads either the list's text or the dialog the start
 * screen raises.
 */
package com.Welrerio.LEDWifiMagicHome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.provider.Settings;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The app started from its launcher intent, as a user starts it, with the stand-in lights up. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Builds the activity from the intent the package manager returns for this package, so it
     * starts the way the launcher starts it; setup() takes it through create, start and resume.
     */
    private Activity launch() {
        Intent intent = Host.app().getPackageManager().getLaunchIntentForPackage(Host.app().getPackageName());
        return Robolectric.buildActivity(StartActivity.class, intent).setup().get();
    }

    private Activity listReached(Activity start) throws Exception {
        // Host.await gets a 10000 ms bound; StartActivity must finish on its own before anything
        // else is checked.
        assertTrue(Host.await(10000, start::isFinishing));
        // Whatever activity Host.next hands back must be the device list, or the class check below
        // fails.
        Activity list = Host.next();
        assertEquals(DeviceListActivity.class, list.getClass());
        return list;
    }

    @Test
    public void findsAndListsEveryLight() throws Exception {
        Host.phone(true, true);
        String shown = Host.texts(listReached(launch()).getWindow().getDecorView(), new StringBuilder()).toString();
        // Checks lights 2 to 6 by MAC, ACCF23000002 through ACCF23000006; the phone text is passed
        // as the message so a failure shows what was listed.
        for (int light = 2; light <= 6; light++) {
            assertTrue(shown, shown.contains("ACCF2300000" + light));
        }
    }

    @Test
    public void withoutWifiOpensTheEmptyList() throws Exception {
        Host.phone(false, true);
        String shown = Host.texts(listReached(launch()).getWindow().getDecorView(), new StringBuilder()).toString();
        // With the first Host.phone flag false, the list must open with no MAC of this family in
        // its text.
        assertTrue(shown, !shown.contains("ACCF23"));
    }

    @Test
    public void withLocationOffAsksToTurnItOn() throws Exception {
        Host.phone(true, false);
        Activity start = launch();
        // The start screen raises the dialog itself while launching, so the latest shown dialog is
        // the one to inspect.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals(start.getString(R.string.open_location), message.getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The button's handler is posted, so the main looper must run before the started activity
        // is recorded.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS,
                shadowOf(start).getNextStartedActivityForResult().intent.getAction());
    }
}
