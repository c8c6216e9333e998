package com.Welrerio.LEDWifiMagicHome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.Data.VoiceBoxOnlineDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.Model.DeviceEntry;
import com.Welrerio.LEDWifiMagicHome.device.DeviceManager;
import com.Welrerio.LEDWifiMagicHome.device.command.VoiceBoxCommands;
import com.Welrerio.LEDWifiMagicHome.device.command.VoiceBoxRequests;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/** The voice box screen against the stand-in voice box at 10.55.0.40, whose sub-devices are the lights .2-.4. */
@RunWith(RobolectricTestRunner.class)
public class VoiceBoxTest {
    static final String BOX = "10.55.0.40";

    VoiceBoxActivity open() throws Exception {
        Host.phone(true, true);
        Intent intent = new Intent(Host.app(), VoiceBoxActivity.class)
                .putStringArrayListExtra("AddressList", new ArrayList<>(Arrays.asList(BOX)));
        VoiceBoxActivity box = Robolectric.buildActivity(VoiceBoxActivity.class, intent).setup().get();
        // Rows are read through the adapter, so the test waits until one is set.
        assertTrue(Host.await(10000, () -> box.deviceListView.getAdapter() != null));
        return box;
    }

    /**
     * The location name is held in the ipAddress field and the number in the port field.
     */
    static VoiceBoxOnlineDeviceInfo row(VoiceBoxActivity box, int i) {
        return (VoiceBoxOnlineDeviceInfo) box.deviceListView.getAdapter().getItem(i);
    }

    /** What the stand-in box keeps for that MAC (null: nothing), read with the app's own request. */
    static VoiceBoxOnlineDeviceInfo kept(String mac) {
        // This asks the box itself, so the result is what the box stores, not what the screen
        // shows.
        for (VoiceBoxOnlineDeviceInfo d : VoiceBoxRequests.getOnlineDevices(BOX).getData()) {
            if (d.getMacAddress().equals(mac)) {
                return d;
            }
        }
        return null;
    }

    /** Taps the pen of the first row, picks menu entry 1 place, 2 number or 3 delete; the dialog it opens. */
    static AlertDialog menu(VoiceBoxActivity box, int entry) {
        ListView list = box.deviceListView;
        // Child 0 is the first visible row, which is item 0 only while the list is not scrolled.
        View first = list.getChildAt(0);
        first.findViewById(R.id.uc_cell_deivce_for_voicebox_iv_pen).performClick();
        ListView sheet = shadowOf(Host.app()).getLatestPopupWindow().getContentView().findViewById(R.id.uc_pop_actionsheet_lstView);
        // Menu entries are counted from 1 and sheet positions from 0.
        sheet.performItemClick(null, entry - 1, entry - 1);
        // Runs the posted click so the dialog is showing before it is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static void enter(AlertDialog dialog, String text) {
        ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The refresh button as the device list leaves it: a live link to the box; the box scans, the list reloads. */
    static void scan(VoiceBoxActivity box) throws Exception {
        DeviceManager manager = DeviceManager.init(Arrays.asList(DeviceEntry.parse(BOX + ",ACCF23000040,ZJ-Voice001")), Host.app(), Host.SSID);
        manager.reconnectAll();
        // signalStrength 1 is the connected state, and the refresh goes over this live link.
        assertTrue(Host.await(10000, () -> manager.getAllDevices().iterator().next().signalStrength == 1));
        // A reload shows up as a new adapter object, so the old one is kept for the comparison.
        Object before = box.deviceListView.getAdapter();
        box.refreshButton.performClick();
        // the app waits 10 s for the box's scan; Robolectric's clock runs that at once, so the
        // test waits (main looper held, list not yet reloaded) until the ping reached the box and
        // it lists its three lights again
        for (int i = 0; i < 100 && VoiceBoxRequests.getOnlineDevices(BOX).getData().size() < 3; i++) {
            Thread.sleep(50);
        }
        assertTrue(Host.await(20000, () -> box.deviceListView.getAdapter() != before));
    }

    @After
    public void closeLinks() {
        Host.closeLinks();
    }

    @Test
    public void listsTheSubDevicesTheBoxKeeps() throws Exception {
        VoiceBoxActivity box = open();
        String shown = Host.texts(box.getWindow().getDecorView(), new StringBuilder()).toString();
        for (String mac : new String[]{"ACCF23000002", "ACCF23000003", "ACCF23000004"}) {
            // Each row reads "No.", then the number and two spaces. The number is checked against
            // the box's own record.
            assertTrue(shown, shown.contains("No." + kept(mac).getPort() + "  ") && shown.contains(mac));
        }
    }

    @Test
    public void renamesTheLocationAndChangesTheNumberOfASubDevice() throws Exception {
        VoiceBoxActivity box = open();
        String mac = row(box, 0).getMacAddress();
        enter(menu(box, 1), "Hall");
        assertTrue(Host.await(10000, () -> "Hall".equals(row(box, 0).getIpAddress())));
        enter(menu(box, 2), ""); // no number: nothing changes
        enter(menu(box, 2), "7");
        assertTrue(Host.await(10000, () -> row(box, 0).getPort() == 7));
        // Read back from the box, so the change was stored there and not only on the screen.
        assertEquals("Hall", kept(mac).getIpAddress());
        assertEquals(7, kept(mac).getPort());
        assertTrue(Host.texts(box.deviceListView, new StringBuilder()).toString().contains("No.7  Hall"));
    }

    @Test
    public void deletesASubDeviceOnlyWhenConfirmedAndAScanFindsItAgain() throws Exception {
        VoiceBoxActivity box = open();
        String mac = row(box, 0).getMacAddress();
        // Cancelling the delete must leave the box's record in place.
        menu(box, 3).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(kept(mac));
        menu(box, 3).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Three sub-devices minus the deleted one leaves two.
        assertTrue(Host.await(10000, () -> box.deviceListView.getAdapter().getCount() == 2));
        assertNull(kept(mac));
        assertFalse(Host.texts(box.deviceListView, new StringBuilder()).toString().contains(mac));
        // The scan brings the deleted light back, so later tests again see all three.
        scan(box);
        assertTrue(Host.texts(box.deviceListView, new StringBuilder()).toString().contains(mac));
    }

    @Test
    public void aChangeTheBoxRefusesOrNeverAnswersShowsTheFailure() throws Exception {
        VoiceBoxActivity box = open();
        String failed = box.getString(R.string.java_SettingFailed_try_again);
        char[] tooLong = new char[300]; // the frame's length byte wraps: the box drops the frame, no answer
        Arrays.fill(tooLong, 'x');
        enter(menu(box, 1), new String(tooLong));
        // The refused change shows the failure toast once.
        assertTrue(Host.await(10000, () -> ShadowToast.shownToastCount() == 1));
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
        // gone from the box behind the screen's back: the box answers "no such device"
        VoiceBoxRequests.sendVoiceBoxCommand(BOX, VoiceBoxCommands.buildDeviceIdCommand(row(box, 0)));
        enter(menu(box, 1), "Hall");
        assertTrue(Host.await(10000, () -> ShadowToast.shownToastCount() == 2));
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
        // Puts the dropped sub-device back for the tests that follow.
        scan(box);
    }
}
