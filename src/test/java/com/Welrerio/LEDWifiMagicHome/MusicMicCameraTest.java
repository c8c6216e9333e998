/*
 * Drives the music, microphone and camera tabs of the RGBW controller screen under Robolectric and
 * checks each result in the colour the light reports back. Each test goes through open, which
 * connects the light via DeviceManager, launches the screen from an intent and clicks one tab.
 * Input then comes from a shadow: the playing song's waveform byte through the Visualizer source,
 * a square wave through AudioRecord, or one-colour NV21 frames through the camera's preview
 * callback. Assertions poll light() with Host.await, and close tears down the screen, any bound
 * RecordService and the DeviceManager.
 */
package com.Welrerio.LEDWifiMagicHome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.media.audiofx.Visualizer;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TabHost;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.DeviceStateInfoBase2014;
import com.Welrerio.LEDWifiMagicHome.Model.DeviceEntry;
import com.Welrerio.LEDWifiMagicHome.Record.RecordService;
import com.Welrerio.LEDWifiMagicHome.adapter.MusicListAdapter;
import com.Welrerio.LEDWifiMagicHome.device.DeviceManager;
import com.Welrerio.LEDWifiMagicHome.device.command.DeviceStateFetcher2014;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVisualizer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import javax.imageio.ImageIO;

/**
 * Music, microphone and camera colour on the RGBW controller screen (TabRGBWUFOActivity) of the
 * stand-in light 10.55.0.5 (2014 frames), its colour read back through the app's state request.
 * The host's part: MediaStore audio rows, MediaPlayer, Visualizer, AudioRecord and Camera shadows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {MusicMicCameraTest.Yuv.class, MusicMicCameraTest.Wave.class})
public class MusicMicCameraTest {
    // The one light every helper works on: open lists and connects it, and light() queries its
    // state.
    static final String LIGHT = "10.55.0.5";
    // Order matters because it is the provider's row order, so list row i and WAVE[i] both belong
    // to SONGS[i].
    static final String[] SONGS = {"alpha", "beta", "gamma"};
    // Index i is the byte the visualizer source writes while SONGS[i] plays; only the first byte
    // of each capture is set.
    static final int[] WAVE = {15, 12, 8}; // waveform bytes: levels 225, 144, 64

    ActivityController<TabRGBWUFOActivity> screen;
    // Only mic creates it, so close skips the unbind while it stays null.
    ServiceController<RecordService> service;
    // Written by mic and hear on the test thread and read inside the AudioRecord source at each
    // read; volatile makes a new level visible to whichever thread does the reading.
    volatile int amplitude;

    /** The host's graphics: YuvImage's JPEG encoder (native on a phone), NV21 to RGB, then JPEG. */
    @Implements(YuvImage.class)
    public static class Yuv {
        /**
         * Injected by Robolectric as the YuvImage being compressed, giving the shadow its NV21
         * bytes, width and height.
         */
        @RealObject YuvImage yuv;

        @Implementation
        protected boolean compressToJpeg(Rect r, int quality, OutputStream out) throws Exception {
            // NV21 holds a full Y plane of width*height bytes followed by interleaved V,U pairs at
            // half resolution both ways, so uv is the offset where chroma begins.
            byte[] d = yuv.getYuvData();
            int w = yuv.getWidth(), uv = w * yuv.getHeight();
            BufferedImage img = new BufferedImage(r.width(), r.height(), BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < r.height(); y++) {
                for (int x = 0; x < r.width(); x++) {
                    // Each chroma row serves two luma rows and is w bytes long, and px & ~1 rounds
                    // x down to the even byte where its pair starts. For 640x480 at px 5, py 3: c
                    // = 307200 + 1*640 + 4 = 307844.
                    int py = r.top + y, px = r.left + x, c = uv + py / 2 * w + (px & ~1);
                    // V is stored before U; both are centred on zero by subtracting 128, and & 255
                    // reads the signed bytes as 0..255.
                    float l = d[py * w + px] & 255, v = (d[c] & 255) - 128, u = (d[c + 1] & 255) - 128;
                    // BT.601 YUV to RGB, clamped because the sums can leave 0..255. The red frame
                    // from frame() has Y 76, V 255, U 85, so v 127 and u -43, giving R 254, G 0, B
                    // 0.
                    img.setRGB(x, y, Color.rgb(clamp(l + 1.402f * v), clamp(l - 0.344f * u - 0.714f * v), clamp(l + 1.772f * u)));
                }
            }
            // ImageIO.write returns false when no JPEG writer is found, and that becomes
            // compressToJpeg's result; the app sees pixels after lossy JPEG, hence the tolerance
            // in sees.
            return ImageIO.write(img, "jpg", out);
        }

        /**
         * Rounds to nearest, then bounds to 0..255; shared by the decoder above and the encoder in
         * frame so both round alike.
         */
        static int clamp(float f) {
            return Math.max(0, Math.min(255, Math.round(f)));
        }
    }

    /** The host's visualizer: the capture sizes a phone's audio framework offers. */
    @Implements(Visualizer.class)
    public static class Wave extends ShadowVisualizer {
        @Implementation
        protected static int[] getCaptureSizeRange() {
            // Smallest and largest capture size, as the two-element array
            // Visualizer.getCaptureSizeRange reports.
            return new int[]{128, 1024};
        }
    }

    /** MediaStore's audio rows: three songs, in title order. */
    public static class Songs extends ContentProvider {
        public boolean onCreate() { return true; }
        /**
         * Ignores projection, selection, arguments and sort order, so every query gets the same
         * seven columns and all three rows in SONGS order.
         */
        public Cursor query(Uri uri, String[] p, String s, String[] a, String order) {
            MatrixCursor c = new MatrixCursor(new String[]{"title", "artist", "album", "_size", "duration", "_data", "_display_name"});
            for (String song : SONGS) {
                // The 60000 ms duration matches the MediaInfo registered in music, and _data is
                // the same path(song) key the player and visualizer source use.
                c.addRow(new Object[]{song, "<unknown>", "", 1000, 60000, path(song), song + ".mp3"});
            }
            return c;
        }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues v) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    // One key shared by the provider's _data column, ShadowMediaPlayer.addMediaInfo and the
    // data-source comparison in the visualizer source; all three must build the same string.
    static String path(String song) {
        return "/sdcard/Music/" + song + ".mp3";
    }

    @Before
    public void phone() throws Exception {
        Host.phone(true, true);
    }

    /** The controller screen opened from its intent (as the list opens it), then the given tab. */
    <T> T open(String tag) throws Exception {
        DeviceManager manager = DeviceManager.init(Arrays.asList(DeviceEntry.parse(LIGHT + ",ACCF23000005,HF-LPB100-ZJ002")), Host.app(), Host.SSID);
        manager.reconnectAll();
        // Blocks until the manager reports signalStrength 1 for the light, so the screen opens on
        // a connected device; after 10 seconds without it the assert fails.
        assertTrue(Host.await(10000, () -> manager.findByIp(LIGHT).signalStrength == 1));
        Intent intent = new Intent(Host.app(), TabRGBWUFOActivity.class).putExtra("Title", "UFO").putExtra("DeviceType", 4)
                .putStringArrayListExtra("AddressList", new ArrayList<>(Arrays.asList(LIGHT))).putExtra("ProtocalType", 1);
        // setup() runs create, start and resume, so the tab views exist when the next lines look
        // them up.
        screen = Robolectric.buildActivity(TabRGBWUFOActivity.class, intent).setup();
        TabHost tabs = screen.get().findViewById(android.R.id.tabhost);
        // The position comes from tabTags, so the click follows the tag rather than a fixed index;
        // it reaches a real TabWidget child only because RealTabHost lets Android's TabHost code
        // run.
        tabs.getTabWidget().getChildTabViewAt(screen.get().tabTags.indexOf(tag)).performClick();
        // Runs the main-looper work the click queued before the fragment is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        // Unchecked cast: the caller's declared type has to match the tab's fragment class, or the
        // assignment throws ClassCastException.
        return (T) screen.get().getSupportFragmentManager().findFragmentByTag(tag);
    }

    @After
    public void close() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        if (service != null) {
            // Balances the onBind(null) call mic made to obtain the binder.
            service.get().onUnbind(null);
            service.destroy();
        }
        DeviceManager.getInstance().clearAll();
    }

    /** The light's R, G, B and W (the 2014 parser names them warmWhite, coldWhite, scene, musicMode). */
    static int[] light() {
        // Null data yields four zeros, which reads as a dark light; the polls in lightFollows,
        // hear and sees then just try again.
        DeviceStateInfoBase2014 s = DeviceStateFetcher2014.queryBase(LIGHT, 3000).getData();
        return s == null ? new int[4] : new int[]{s.warmWhite & 255, s.coldWhite & 255, s.scene & 255, s.musicMode & 255};
    }

    // Brightest of R, G and B only; the W byte at c[3] is left out.
    static int max(int[] c) {
        return Math.max(c[0], Math.max(c[1], c[2]));
    }

    // ---- music ----

    /** The music tab (microphone permission asked first if prompt); the song playing gives its level. */
    MusicFragment music(boolean prompt) throws Exception {
        // Each path gets 60-second media info, which ShadowMediaPlayer needs before accepting it
        // as a data source; that length is what lets the 61-second idle end a song.
        for (String song : SONGS) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path(song)), new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
        // Registered under the "media" authority before open, so the music tab's queries reach the
        // Songs rows.
        Robolectric.setupContentProvider(Songs.class, "media");
        if (prompt) {
            // Starting from a denied permission makes the screen ask, which the branch below
            // answers.
            shadowOf(Host.app()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        }
        MusicFragment f = open("TAB_RGB_MUSIC");
        if (prompt) { // the user allows it
            ShadowActivity.PermissionsRequest asked = shadowOf(screen.get()).getLastRequestedPermission();
            // The grant is set before the result is delivered, so a permission check inside the
            // callback already sees it allowed.
            shadowOf(Host.app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
            screen.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        }
        ShadowVisualizer visualizer = Shadow.extract(f.visualizer);
        // Called on each capture: the first byte becomes the WAVE level of whichever song is
        // playing, and with nothing playing the buffer is left as it came. Returning 0 is
        // Visualizer.SUCCESS.
        visualizer.setSource(new ShadowVisualizer.VisualizerSource() {
            public int getWaveForm(byte[] w) {
                ShadowMediaPlayer player = Shadow.extract(f.mediaPlayer);
                for (int i = 0; i < SONGS.length; i++) {
                    if (f.mediaPlayer.isPlaying() && player.getDataSource().equals(DataSource.toDataSource(path(SONGS[i])))) {
                        w[0] = (byte) WAVE[i];
                    }
                }
                return 0;
            }
        });
        return f;
    }

    /** Ticks the given rows of the music list (or "select all" when none) and confirms. */
    static void pick(MusicFragment f, int... rows) throws Exception {
        f.selectButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.activity_music_list_lstView);
        // The list rows are bound after the dialog shows, hence the wait for all three.
        assertTrue(Host.await(5000, () -> list.getChildCount() == SONGS.length));
        if (rows.length == 0) {
            dialog.findViewById(R.id.activity_music_checkBox1).performClick();
        }
        // Each click toggles a row's box, so a row given twice ends unticked and the count check
        // below fails.
        for (int row : rows) {
            list.getChildAt(row).findViewById(R.id.uc_music_item_checkBox1).performClick();
        }
        // pick(f, 0, 2) waits for 2 checked items; pick(f) waits for all 3.
        int picked = rows.length == 0 ? SONGS.length : rows.length;
        assertTrue(Host.await(5000, () -> ((MusicListAdapter) list.getAdapter()).getCheckedItems().size() == picked));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the visualizer capture until the light shows the level (its W byte and brightest channel). */
    static void lightFollows(MusicFragment f, int level) throws Exception {
        ShadowVisualizer visualizer = Shadow.extract(f.visualizer);
        // Each poll triggers one capture and reads the light back; it passes only when the W byte
        // and the brightest colour channel both equal the level, within 8 seconds.
        assertTrue("level " + level, Host.await(8000, () -> {
            visualizer.triggerDataCapture();
            int[] c = light();
            return c[3] == level && max(c) == level;
        }));
    }

    @Test
    public void twoPickedSongsPlayAndTheLightFollowsTheirLevel() throws Exception {
        MusicFragment f = music(false);
        // Rows 0 and 2 are alpha and gamma; beta is left out, so the song after alpha must be
        // gamma.
        pick(f, 0, 2);
        assertEquals("alpha", f.musicNameText.getText().toString());
        lightFollows(f, 225);
        // Idling past the 60-second duration lets the player complete alpha and the fragment move
        // on to the next picked song.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61)); // alpha ends, gamma plays
        assertEquals(DataSource.toDataSource(path("gamma")), ((ShadowMediaPlayer) Shadow.extract(f.mediaPlayer)).getDataSource());
        lightFollows(f, 64);
    }

    @Test
    public void nextAndPreviousChangeTheSong() throws Exception {
        MusicFragment f = music(false);
        pick(f);
        // With all three picked, next from alpha gives beta (level 144) and prev returns to alpha
        // (225).
        f.nextButton.performClick();
        assertEquals("beta", f.musicNameText.getText().toString());
        lightFollows(f, 144);
        f.prevButton.performClick();
        assertEquals("alpha", f.musicNameText.getText().toString());
        lightFollows(f, 225);
    }

    @Test
    public void aSongPlaysAgainAfterTheScreenWasPausedAndResumed() throws Exception {
        MusicFragment f = music(false);
        pick(f);
        // After pause and resume the player must still be usable: next still starts playback.
        screen.pause().resume();
        f.nextButton.performClick();
        assertTrue(f.mediaPlayer.isPlaying());
    }

    @Test
    public void stylesMapTheLevelAndSongListsWrapAround() throws Exception {
        MusicFragment f = music(false);
        f.playButton.performClick(); // nothing picked yet
        assertEquals(f.getString(R.string.music_select), ShadowToast.getTextOfLatestToast());
        pick(f);
        f.segmentGroup.check(R.id.fragment_music_rdbtnRock);
        f.prevButton.performClick(); // from the first song to the last: gamma, under Rock's floor
        assertEquals("gamma", f.musicNameText.getText().toString());
        lightFollows(f, 0);
        f.nextButton.performClick(); // from the last to the first: alpha, kept by Rock
        lightFollows(f, 225);
        f.segmentGroup.check(R.id.fragment_music_rdbtnClassical);
        f.prevButton.performClick();
        // prev from alpha wraps to gamma, and Classical maps its 64 to (int) (255 * (0.251 * 0.6 +
        // 0.2)) = (int) 89.4 = 89.
        lightFollows(f, (int) (255 * (64 / 255f * 0.6f + 0.2f)));
        HashSet<Integer> colours = new HashSet<>();
        // The set drops repeats, so the assert holds only if every palette entry turned up at
        // least once in 300 runs.
        for (int i = 0; i < 300; i++) {
            new RandomColorTask(f).run();
            colours.add(f.lastLevel);
        }
        assertEquals(f.palette.length, colours.size());
    }

    @Test
    public void musicIsColouredAfterTheMicrophoneIsAllowedAtThePrompt() throws Exception {
        MusicFragment f = music(true);
        // Row 1 is beta, so the light should show 144 once music colouring runs with the granted
        // microphone.
        pick(f, 1);
        lightFollows(f, 144);
    }

    // ---- microphone ----

    /** The microphone: a square wave of the current amplitude, delivered in real time. */
    RecordFragment mic(int sensitivity) throws Exception {
        // Reset on every call so a test starts quiet whatever the previous input was.
        amplitude = 100;
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            public int readInShortArray(short[] b, int off, int n, boolean blocking) {
                for (int i = 0; i < n; i++) {
                    // Alternating +amplitude and -amplitude, so every sample's magnitude equals
                    // amplitude; values up to 10000 fit in a short.
                    b[off + i] = (short) (i % 2 == 0 ? amplitude : -amplitude);
                }
                try {
                    // Paces reads at about one per 20 ms; an interrupt is kept as the thread's
                    // flag rather than dropped.
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return n;
            }
        });
        service = Robolectric.buildService(RecordService.class).create();
        // Registered before open so the bind the record tab makes receives this service's binder.
        shadowOf(Host.app()).setComponentNameAndServiceForBindService(new ComponentName(Host.app(), RecordService.class), service.get().onBind(null));
        RecordFragment f = open("TAB_RGB_RECORD");
        // Waits up to 2 seconds for the binder to reach the fragment before the sensitivity bar is
        // set.
        assertTrue(Host.await(2000, () -> f.recordBinder != null));
        ((SeekBar) f.getView().findViewById(R.id.fragment_record_seekBarCorrection)).setProgress(sensitivity);
        return f;
    }

    /** Sets the input loudness and waits until the light is lit (full colour) or dark. */
    boolean hear(int input, boolean lit, long ms) throws Exception {
        // Lit means some channel at 255, dark means all three at 0. The await result is returned
        // so callers can also assert the light did not change.
        amplitude = input;
        return Host.await(ms, () -> {
            int[] c = light();
            return lit ? max(c) == 255 : max(c) == 0;
        });
    }

    @Test
    public void micModeLightFollowsLoudAndQuietInput() throws Exception {
        mic(60);
        // At sensitivity 60 an input of 100 keeps the light dark, 10000 lights it, and dropping
        // back darkens it again.
        assertTrue(hear(100, false, 8000));
        assertTrue(hear(10000, true, 8000));
        assertTrue(hear(100, false, 8000));
    }

    @Test
    public void lowSensitivityLeavesTheLightDarkForTheSameInput() throws Exception {
        RecordFragment f = mic(0);
        assertTrue(hear(100, false, 8000));
        // Expected to stay false, so a 2-second wait keeps it short; the same 10000 lights the
        // light once sensitivity is raised to 60.
        assertFalse(hear(10000, true, 2000));
        ((SeekBar) f.getView().findViewById(R.id.fragment_record_seekBarCorrection)).setProgress(60);
        assertTrue(hear(100, false, 8000));
        assertTrue(hear(10000, true, 8000));
    }

    // ---- camera ----

    /** A 640x480 NV21 camera frame of one colour. */
    static byte[] frame(int rgb) {
        // n is the Y plane size of 640x480; the array adds half as much again for the chroma
        // pairs.
        int r = Color.red(rgb), g = Color.green(rgb), b = Color.blue(rgb), n = 640 * 480;
        byte[] d = new byte[n * 3 / 2];
        // Every pixel gets the same BT.601 luma; red gives round(76.245) = 76.
        Arrays.fill(d, 0, n, (byte) Math.round(0.299 * r + 0.587 * g + 0.114 * b));
        for (int i = n; i < d.length; i += 2) {
            // V first and U second, as the decoder reads them; red gives V clamp(255.5) = 255 and
            // U clamp(84.9) = 85.
            d[i] = (byte) Yuv.clamp(0.5f * r - 0.419f * g - 0.081f * b + 128);
            d[i + 1] = (byte) Yuv.clamp(-0.169f * r - 0.331f * g + 0.5f * b + 128);
        }
        return d;
    }

    /** Shows the frame to the camera until the light has the colour (each channel within 24). */
    static boolean sees(CameraColorFragment f, int rgb, long ms) throws Exception {
        ShadowCamera camera = Shadow.extract(ReflectionHelpers.getField(f, "camera"));
        int[] want = {Color.red(rgb), Color.green(rgb), Color.blue(rgb)};
        return Host.await(ms, () -> {
            // A fresh frame goes out on every poll; the per-channel tolerance of 24 absorbs
            // rounding and JPEG loss, since pure red already decodes to (254, 0, 0) before
            // compression.
            camera.invokePreviewCallback(frame(rgb));
            int[] c = light();
            return Math.abs(c[0] - want[0]) < 24 && Math.abs(c[1] - want[1]) < 24 && Math.abs(c[2] - want[2]) < 24;
        });
    }

    @Test
    public void autoCameraSendsTheColourOfEachFrame() throws Exception {
        CameraColorFragment f = open("TAB_RGB_CAMERA");
        // Auto mode sends each frame's colour without any touch, so red and then blue must both
        // show.
        f.getView().findViewById(R.id.fragment_camera_radioAuto).performClick();
        assertTrue(sees(f, Color.rgb(255, 0, 0), 8000));
        assertTrue(sees(f, Color.rgb(0, 0, 255), 8000));
    }

    @Test
    public void manualCameraSendsOnlyWhileHeldAndBlackAsDimmest() throws Exception {
        CameraColorFragment f = open("TAB_RGB_CAMERA");
        android.view.View button = f.getView().findViewById(R.id.fragment_camera_btnColorPix);
        // The press is held from here to the ACTION_UP below; frames reach the light only in
        // between.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertTrue(sees(f, Color.rgb(0, 255, 0), 8000));
        assertTrue(sees(f, Color.BLACK, 8000));
        // Black is sent as 1 on each colour channel rather than 0.
        assertEquals(Arrays.asList(1, 1, 1), Arrays.asList(light()[0], light()[1], light()[2]));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        // After release a red frame must not reach the light; the 1.5-second wait keeps the
        // expected failure short.
        assertFalse(sees(f, Color.rgb(255, 0, 0), 1500));
    }
}
