/*
 * Tests scenes on the two-bulb RGBW screen and group handling and renaming on the device list.
 * Each step is judged both by the state the lights report and by the app's stores: SceneItemDao,
 * LampBeanStore, GroupInfoDao and GroupDeviceUtil. Each test calls connect, then drives the UI
 * through helpers: row finds a list child by text, pick chooses an action-sheet item, and type
 * fills and confirms the latest input dialog. newScene walks the add tile through gallery, crop
 * and naming, feeding each result back with receiveResult. close shuts Host's links after every
 * test.
 */
package com.Welrerio.LEDWifiMagicHome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TabWidget;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.DeviceStateInfoBase2014;
import com.Welrerio.LEDWifiMagicHome.Common.AppSettings;
import com.Welrerio.LEDWifiMagicHome.Data.GroupDeviceUtil;
import com.Welrerio.LEDWifiMagicHome.Data.GroupInfoDao;
import com.Welrerio.LEDWifiMagicHome.Data.LampBean;
import com.Welrerio.LEDWifiMagicHome.Data.LampBeanStore;
import com.Welrerio.LEDWifiMagicHome.Data.SceneItemDao;
import com.Welrerio.LEDWifiMagicHome.Model.DeviceEntry;
import com.Welrerio.LEDWifiMagicHome.View.SceneLampView;
import com.Welrerio.LEDWifiMagicHome.device.DeviceManager;
import com.Welrerio.LEDWifiMagicHome.device.command.DeviceRequests;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.Predicate;

/** Issue 9: scenes (tab of the RGBW bulb screen), groups and light names on the list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h640dp")
public class ScenesGroupsTest {
    /**
     * The first two REPLIES entries; the scene screen opens with both, and each scene is checked
     * on each.
     */
    static final String BULB = "10.55.0.2", BULB2 = "10.55.0.60";
    /**
     * connect takes the first n entries; the third has a different model field and is the light a
     * group refuses.
     */
    static final String[] REPLIES = {"10.55.0.2,ACCF23000002,AK001-ZJ200", "10.55.0.60,ACCF23000060,AK001-ZJ200",
            "10.55.0.4,ACCF23000004,HF-A11-ZJ201"};

    /** The host's media store: the gallery's picked picture is the file at path. */
    public static class Media extends ContentProvider {
        /**
         * Static so newScene can set it before the provider is registered; every query returns it
         * as a single row.
         */
        static String path;
        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] cols, String s, String[] a, String o) {
            // The row holds one value, so the projection must name exactly one column, because
            // MatrixCursor rejects a row of any other length.
            MatrixCursor c = new MatrixCursor(cols);
            c.addRow(new Object[]{path});
            return c;
        }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @After
    public void close() {
        Host.closeLinks();
    }

    /**
     * Runs queued main-looper work so views and dialogs reflect the last action before they are
     * read.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The phone on the lights' network with storage, the lights of the given count connected. */
    static void connect(int lights) throws Exception {
        Host.phone(true, true);
        // Mounted storage gives getExternalFilesDir a place for scene pictures, which picture()
        // checks.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // a first run (AppSettings outlives the Robolectric application of an earlier test)
        AppSettings.getInstance().putBoolean("LEDSceneFragmentIsInit", true);
        ArrayList<DeviceEntry> entries = new ArrayList<>();
        // connect(2) gives both bulbs; connect(3) adds the light of the other model.
        for (int i = 0; i < lights; i++) entries.add(DeviceEntry.parse(REPLIES[i]));
        DeviceManager m = DeviceManager.init(entries, Host.app(), Host.SSID);
        m.reconnectAll();
        // Waits up to 10 seconds for every listed light to reach signalStrength 1.
        assertTrue(Host.await(10000, () -> m.getAllDevices().stream().allMatch(d -> d.signalStrength == 1)));
    }

    /** Asks the light its state until ok holds (commands go out on the live link). */
    static void state(String ip, Predicate<DeviceStateInfoBase2014> ok) throws Exception {
        // Each poll sends a fresh state request; null data or a failing predicate means try again
        // until 5 seconds pass.
        assertTrue(ip, Host.await(5000, () -> {
            DeviceStateInfoBase2014 s = DeviceRequests.queryDeviceStateLegacy(ip, 3000).getData();
            return s != null && ok.test(s);
        }));
    }

    static Predicate<DeviceStateInfoBase2014> rgbw(int color, int white) {
        // Bytes are compared unsigned; the white check looks at warmWhite only.
        return s -> (s.red & 255) == Color.red(color) && (s.green & 255) == Color.green(color)
                && (s.blue & 255) == Color.blue(color) && (s.warmWhite & 255) == white;
    }

    /** The row or tile of a list or grid that shows text. */
    static View row(ViewGroup list, String text) {
        // Idles so a list changed by the last action is laid out, then returns the first child
        // whose texts contain the string, or null. The match is by substring and covers only
        // children currently present.
        idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Host.texts(list.getChildAt(i), new StringBuilder()).toString().contains(text)) return list.getChildAt(i);
        }
        return null;
    }

    /** Chooses the item labelled label on the action sheet shown last. */
    static void pick(String label) {
        idle();
        // Idles on both sides so the sheet is shown before the choice and its effect applied
        // after.
        Host.pickSheetItem(label);
        idle();
    }

    static void pick(int label) {
        pick(Host.app().getString(label));
    }

    /** Types text into the input dialog shown last and confirms it. */
    static void type(String text) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // The first EditText found in the dialog's view tree is taken as the input.
        EditText in = (EditText) find(d.getWindow().getDecorView());
        in.setText(text);
        // type("") is used to provoke the blank-name toast; the next type call works only if an
        // input dialog is again the latest one.
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    static View find(View v) {
        // Searches depth-first in child order; returns null when the tree holds no EditText.
        if (v instanceof EditText) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i));
            if (f != null) return f;
        }
        return null;
    }

    static DeviceListActivity list() {
        return Robolectric.buildActivity(DeviceListActivity.class,
                new Intent(Host.app(), DeviceListActivity.class).setAction("FromStartActivity")).setup().get();
    }

    /** The two bulbs' screen from its intent, on its scene tab. */
    static SceneFragment scenes(TabRGBWBlubActivity[] tab) {
        Intent i = new Intent(Host.app(), TabRGBWBlubActivity.class).putExtra("DeviceType", 68).putExtra("ProtocalType", 3)
                .putExtra("LEDVersionNum", 4).putStringArrayListExtra("AddressList", new ArrayList<>(Arrays.asList(BULB, BULB2)));
        // The one-element array hands the activity back alongside the fragment; the tab at index 4
        // is then clicked and idled to reach the scene fragment.
        tab[0] = Robolectric.buildActivity(TabRGBWBlubActivity.class, i).setup().get();
        ((TabWidget) tab[0].findViewById(android.R.id.tabs)).getChildAt(4).performClick();
        idle();
        return (SceneFragment) tab[0].getSupportFragmentManager().findFragmentByTag("TAB_RGB_SCENE");
    }

    static ViewGroup grid(SceneFragment f) {
        return f.getView().findViewById(R.id.fragment_scene_gridView1);
    }

    /** Add tile, a green picture from the gallery, cropped, named: the SceneActivity it opens. */
    static SceneActivity newScene(Activity tab, SceneFragment f, String name) throws Exception {
        // An all-green 200x200 PNG in the cache dir is the picture the gallery returns, through
        // Media.
        File pic = new File(Host.app().getCacheDir(), "pic.png");
        Bitmap bm = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        bm.eraseColor(Color.GREEN);
        try (FileOutputStream o = new FileOutputStream(pic)) { bm.compress(Bitmap.CompressFormat.PNG, 100, o); }
        Media.path = pic.getPath();
        // Registered under "media" so the content Uri returned below resolves, through
        // Media.query, to this file's path.
        Robolectric.setupContentProvider(Media.class, "media");
        ViewGroup grid = grid(f);
        // The last grid tile is the add tile; the sheet choice then asks the gallery for a
        // picture.
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        pick(R.string.scene_profiles_selectedepot);
        IntentForResult gallery = shadowOf(tab).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        // The gallery answers with a content Uri; the app turns it into a file path via Media,
        // which the next assert checks as the crop request's data.
        shadowOf(tab).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        idle();
        IntentForResult crop = shadowOf(tab).getNextStartedActivityForResult();
        assertEquals(Uri.fromFile(pic), crop.intent.getData());
        // The crop request names its output Uri in the "output" extra; the test writes the green
        // PNG there itself, then reports success.
        try (FileOutputStream o = new FileOutputStream(((Uri) crop.intent.getParcelableExtra("output")).getPath())) {
            bm.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        shadowOf(tab).receiveResult(crop.intent, Activity.RESULT_OK, null);
        idle();
        type(name);
        // Confirming the name starts SceneActivity for a result, and that intent builds the
        // returned activity.
        return Robolectric.buildActivity(SceneActivity.class, shadowOf(tab).getNextStartedActivityForResult().intent).setup().get();
    }

    /** Drags a marker so its foot is at (x, y) of the scene picture's view. */
    static void drag(SceneActivity s, View lamp, float x, float y) {
        int[] at = new int[2];
        // Only y is shifted by the content layout's top on screen, not x; the DOWN at (0, 0) just
        // starts the gesture.
        s.contentLayout.getLocationOnScreen(at);
        long t = SystemClock.uptimeMillis();
        float[][] path = {{0, 0}, {x, at[1] + y}, {x, at[1] + y}};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) {
            // The three events share one time stamp; idling after each lets the view react before
            // the next.
            lamp.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], path[i][0], path[i][1], 0));
            idle();
        }
    }

    static File picture(String sceneId) {
        // A scene's picture is named by its scene id under the external pictures dir.
        return new File(Host.app().getExternalFilesDir(Environment.DIRECTORY_PICTURES), sceneId);
    }

    @Test
    public void aDefaultSceneIsAppliedToTwoLights() throws Exception {
        connect(2);
        SceneFragment f = scenes(new TabRGBWBlubActivity[1]);
        row(grid(f), "steppe").performClick();
        // Both lights take each default scene's colour with white 0.
        state(BULB, rgbw(Color.BLUE, 0));
        state(BULB2, rgbw(Color.BLUE, 0));
        row(grid(f), "dusk").performClick();
        state(BULB, rgbw(Color.YELLOW, 0));
        state(BULB2, rgbw(Color.YELLOW, 0));
        // Applying scenes adds no rows, so only the three default scenes exist.
        assertEquals(3, new SceneItemDao(Host.app()).getAll().size());
    }

    @Test
    public void aSceneIsCreatedSavedReopenedAppliedAndDeleted() throws Exception {
        connect(2);
        TabRGBWBlubActivity[] tab = new TabRGBWBlubActivity[1];
        SceneFragment f = scenes(tab);
        SceneActivity s = newScene(tab[0], f, "Garden");
        String id = s.sceneId;
        // One marker per light in the AddressList.
        assertEquals(2, s.lampViews.size());
        View sv = s.findViewById(R.id.activity_scene_layout_SceneView1);
        // marker 1 onto the picture (colour sent live), marker 2 into the white zone above it
        drag(s, s.lampViews.get(0), 100, sv.getHeight() - 20);
        drag(s, s.lampViews.get(1), 250, 60);
        // The colour the first marker took from the green picture; the hex string shows it if the
        // check fails.
        int green = s.lampViews.get(0).getSceneLampBeans().get(0).getColor();
        assertTrue(Integer.toHexString(green), Color.green(green) > 240 && Color.red(green) < 16);
        state(BULB, rgbw(green, 0));
        // The marker left off the picture sends black and full white.
        state(BULB2, rgbw(Color.BLACK, 255));
        // the brightness bar sets the selected marker's (the white one's) level
        SeekBar bar = s.findViewById(R.id.activity_scene_layout_seekBar1);
        for (int a : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // A tap at the bar's centre. white follows from the 0..100 progress: 50 gives 50 * 255
            // / 100 = 127, and the range check allows for where the tap lands.
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, a, bar.getWidth() / 2f, bar.getHeight() / 2f, 0));
        }
        int white = bar.getProgress() * 255 / 100;
        assertTrue(white > 60 && white < 200);
        state(BULB2, rgbw(Color.BLACK, white));
        s.findViewById(R.id.activity_scene_layout_btnSave).performClick();
        assertTrue(s.isFinishing());
        // Save finishes the activity; its result is handed to the tab by hand.
        shadowOf(tab[0]).receiveResult(s.getIntent(), shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        // the scene's row, its lamps' rows and its picture are kept
        assertTrue(picture(id).exists());
        assertTrue(new SceneItemDao(Host.app()).getAll().stream().anyMatch(i -> i.getUniId().equals(id) && i.getSceneName().equals("Garden")));
        LampBeanStore lamps = new LampBeanStore(Host.app());
        // Lamp rows are found by scene id and device id.
        LampBean b1 = lamps.findBySceneAndDevice(id, "ACCF23000002"), b2 = lamps.findBySceneAndDevice(id, "ACCF23000060");
        assertEquals(green, b1.getColor());
        assertEquals(white, b2.getWarmBrightness());
        // reopened from the tile's Edit: the markers where they were left
        row(grid(f), "Garden").performLongClick();
        pick(R.string.txt_Edit);
        SceneActivity again = Robolectric.buildActivity(SceneActivity.class, shadowOf(tab[0]).getNextStartedActivityForResult().intent).setup().get();
        assertNotNull(again.scenePicture);
        assertEquals(2, again.lampViews.size());
        for (SceneLampView v : again.lampViews) { // (the selected one is drawn 6dp up and left)
            LampBean stored = v.getSceneLampBeans().get(0).getDeviceUniId().equals("ACCF23000002") ? b1 : b2;
            assertEquals(stored.getPointX(), v.getX(), 7);
            assertEquals(stored.getPointY(), v.getY(), 13);
        }
        again.findViewById(R.id.activity_scene_layout_btnBack).performClick();
        // applied: each light takes its own lamp's colour or white
        row(grid(f), "steppe").performClick();
        // steppe turns the second bulb blue first, so its white afterwards shows Garden was
        // applied again rather than left over.
        state(BULB2, rgbw(Color.BLUE, 0));
        row(grid(f), "Garden").performClick();
        state(BULB, rgbw(green, 0));
        state(BULB2, rgbw(Color.BLACK, white));
        // deleted: rows, lamps and picture gone
        row(grid(f), "Garden").performLongClick();
        pick(R.string.txt_delete);
        assertNull(row(grid(f), "Garden"));
        // Deleting Garden leaves just the three default scenes.
        assertEquals(3, new SceneItemDao(Host.app()).getAll().size());
        assertNull(lamps.findBySceneAndDevice(id, "ACCF23000002"));
        assertFalse(picture(id).exists());
    }

    @Test
    public void aNewSceneLeftUnsavedKeepsNoPictureAndNoRow() throws Exception {
        connect(2);
        TabRGBWBlubActivity[] tab = new TabRGBWBlubActivity[1];
        SceneFragment f = scenes(tab);
        SceneActivity s = newScene(tab[0], f, "Draft");
        // The picture is written when the scene is created, before any save.
        assertTrue(picture(s.sceneId).exists());
        s.findViewById(R.id.activity_scene_layout_btnBack).performClick();
        // Back also delivers a result; after it the unsaved picture must be gone.
        shadowOf(tab[0]).receiveResult(s.getIntent(), shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        assertFalse(picture(s.sceneId).exists());
        assertEquals(3, new SceneItemDao(Host.app()).getAll().size());
        assertNull(row(grid(f), "Draft"));
    }

    @Test
    public void aGroupOfTwoLightsIsSwitchedRenamedAndDeleted() throws Exception {
        connect(3);
        DeviceListActivity a = list();
        ViewGroup lv = a.deviceListView;
        row(lv, "ACCF23000002").performLongClick();
        pick(R.string.LIST_Add_To_Group);
        // The first light goes into a new group, named through the input dialog.
        type("Living");
        row(lv, "ACCF23000060").performLongClick();
        pick(R.string.LIST_Add_To_Group);
        // The second light joins the existing group, chosen by name on the sheet.
        pick("Living");
        // The group's header row shows its device count, here 2.
        assertNotNull(row(lv, "2 " + a.getString(R.string.LIST_GROUP_d_device)));
        String group = new GroupInfoDao(Host.app()).getAll().get(0).getUniID();
        // The only group row; the second light must carry its id.
        assertEquals(group, GroupDeviceUtil.getGroupDevice("ACCF23000060", Host.app()).getGroupUniID());
        // a light of another type is refused
        row(lv, "ACCF23000004").performLongClick();
        pick(R.string.LIST_Add_To_Group);
        pick("Living");
        // The other model is refused with a dialog titled by LIST_Cannot_add_to_group, and no
        // group id is kept.
        assertEquals(a.getString(R.string.LIST_Cannot_add_to_group), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertNull(GroupDeviceUtil.getGroupDevice("ACCF23000004", Host.app()).getGroupUniID());
        // the group's off and on buttons switch both lights
        row(lv, "Living").findViewById(R.id.uc_cell_group_header_btnPowerOff).performClick();
        // The header's buttons act on both members.
        state(BULB, s -> !s.isOn());
        state(BULB2, s -> !s.isOn());
        row(lv, "Living").findViewById(R.id.uc_cell_group_header_btnPowerOn).performClick();
        state(BULB, s -> s.isOn());
        state(BULB2, s -> s.isOn());
        // renamed: a blank name is asked again
        row(lv, "Living").performLongClick();
        pick(R.string.txt_Rename);
        // A blank name shows the must-input toast; the following type renames the group Kitchen.
        type("");
        assertEquals(a.getString(R.string.LIST_groupName_mustInput), ShadowToast.getTextOfLatestToast());
        type("Kitchen");
        assertNotNull(row(lv, "Kitchen"));
        assertEquals("Kitchen", new GroupInfoDao(Host.app()).getAll().get(0).getGroupName());
        // deleted: the lights stay, in no group
        row(lv, "Kitchen").performLongClick();
        pick(R.string.LIST_Delete_Group);
        // The group row goes, but its lights stay on the list without a group id.
        assertNull(row(lv, "Kitchen"));
        assertNotNull(row(lv, "ACCF23000060"));
        assertTrue(new GroupInfoDao(Host.app()).getAll().isEmpty());
        assertNull(GroupDeviceUtil.getGroupDevice("ACCF23000002", Host.app()).getGroupUniID());
    }

    @Test
    public void aLightIsRenamedOnTheListAndKeepsItsName() throws Exception {
        connect(1);
        DeviceListActivity a = list();
        row(a.deviceListView, "ACCF23000002").performLongClick();
        pick(R.string.txt_Rename);
        // A blank name is refused with a toast, as for groups.
        type("");
        assertEquals(a.getString(R.string.LIST_Type_Device_rename_mustInput), ShadowToast.getTextOfLatestToast());
        type("Desk");
        assertTrue(Host.texts(row(a.deviceListView, "ACCF23000002"), new StringBuilder()).toString().contains("Desk"));
        // The name is kept against the device's id, not only on the row.
        assertEquals("Desk", GroupDeviceUtil.getGroupDevice("ACCF23000002", Host.app()).getDeviceName());
        // found again after a restart: the list takes the kept name
        DeviceManager.getInstance().clearAll();
        // A new manager built from the same entry, without reconnecting, must take the kept name.
        DeviceManager m = DeviceManager.init(Arrays.asList(DeviceEntry.parse(REPLIES[0])), Host.app(), Host.SSID);
        assertEquals("Desk", m.findByIp(BULB).getName());
    }
}
