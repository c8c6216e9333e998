/*
 * Drives lights from music. It plays playlist tracks with MediaPlayer, captures the waveform
 * through a Visualizer attached to the player's audio session, and sends colors to every device in
 * addressList in a command form chosen by device type and version. Setup runs in onViewCreated:
 * the views are bound, the record-audio permission is requested, and once that is settled
 * startCapture creates the player and a timer that fires every 10 seconds. onPause stops playback
 * and releases the visualizer and timer. onResume rebuilds the visualizer if a player exists, and
 * MusicCompletionListener advances through the playlist with playNext.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.audiofx.Visualizer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.Common.App;
import com.Welrerio.LEDWifiMagicHome.Data.MusicItem;
import com.Welrerio.LEDWifiMagicHome.View.CircleView;
import com.Welrerio.LEDWifiMagicHome.View.SegmentedRadioGroup;
import com.Welrerio.LEDWifiMagicHome.device.DeviceManager;
import com.Welrerio.LEDWifiMagicHome.device.command.CommandBuilder;
import com.Welrerio.LEDWifiMagicHome.device.command.CommandCodec;
import com.Welrerio.LEDWifiMagicHome.device.command.DeviceCommands;

import java.util.ArrayList;
import java.util.Timer;

public class MusicFragment extends ControlFragment {
    private boolean audioPermitted = false;
    CircleView circleView;
    int counter;
    /**
     * Index into playlist of the current track. playNext and playPrevious wrap it around at both
     * ends.
     */
    int currentIndex;
    int lastLevel;
    MediaPlayer mediaPlayer;
    ImageButton nextButton;
    /**
     * Six fully saturated colors: red, green, blue, yellow, cyan and magenta.
     */
    int[] palette = {Color.rgb(255, 0, 0), Color.rgb(0, 255, 0), Color.rgb(0, 0, 255), Color.rgb(255, 255, 0), Color.rgb(0, 255, 255), Color.rgb(255, 0, 255)};
    ArrayList<MusicItem> playlist;
    ImageButton playButton;
    /**
     * Reset to 0 whenever a new track is started by playNext or playPrevious.
     */
    int position;
    ImageButton prevButton;
    Button selectButton;
    MusicFragment self;
    SegmentedRadioGroup segmentGroup;
    ImageButton stopButton;
    TextView musicNameText;
    /**
     * Null while inactive. release cancels it and clears the field.
     */
    Timer timer;
    /**
     * Null before setup, after release, and whenever the record-audio permission is missing.
     * onResume relies on the null to know that it must rebuild it.
     */
    Visualizer visualizer;

    public MusicFragment() {
        MusicFragment musicFragment = this;
        this.self = musicFragment;
        this.playlist = new ArrayList<>();
        this.currentIndex = 0;
        this.position = 0;
        this.counter = 0;
    }

    void bindListeners() {
        this.playButton.setOnClickListener(new MusicPlayClickListener(this));
        this.nextButton.setOnClickListener(new MusicNextClickListener(this));
        this.stopButton.setOnClickListener(new MusicPauseClickListener(this));
        this.prevButton.setOnClickListener(new PlayClickListener(this));
    }

    private void bindViews(View view) {
        this.selectButton = (Button) view.findViewById(R.id.fragment_music_btnSelectMusic);
        this.playButton = (ImageButton) view.findViewById(R.id.fragment_music_btnPlay);
        this.nextButton = (ImageButton) view.findViewById(R.id.fragment_music_btnNext);
        this.prevButton = (ImageButton) view.findViewById(R.id.fragment_music_btnPrev);
        this.stopButton = (ImageButton) view.findViewById(R.id.fragment_music_btnStop);
        this.musicNameText = (TextView) view.findViewById(R.id.fragment_music_tvmusicName);
        this.segmentGroup = (SegmentedRadioGroup) view.findViewById(R.id.fragment_music_segment_Group);
        this.circleView = (CircleView) view.findViewById(R.id.fragment_music_circleView1);
        // Normal is the default segment. sendColor reads the segment only for special-type
        // devices.
        this.segmentGroup.check(R.id.fragment_music_rdbtnNormal);
        this.musicNameText.setText("");
        this.selectButton.setOnClickListener(new ShowDialogClickListener(this));
    }

    // Sum of the squares of the first two captured bytes, truncated to a byte.
    byte computeLevel(byte[] audioData) {
        // Java bytes are signed, but squaring makes negative samples positive. Bytes 3 and 4 give
        // 9 + 16 = 25. A sum of 300 becomes 44 after the byte cast, and sums from 128 to 255 come
        // out negative. audioData needs at least two entries.
        int[] level = new int[1];
        for (int i = 0; i < level.length; i++) {
            int j = i << 1;
            level[i] = (audioData[j] * audioData[j]) + (audioData[j + 1] * audioData[j + 1]);
        }
        return (byte) level[0];
    }

    final void sendColor(int color, int level) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        // Colors with any channel at one of these gray levels are not sent.
        if (red == 221 || green == 221 || blue == 221 || red == 204 || green == 204 || blue == 204 || red == 187 || green == 187 || blue == 187 || red == 153 || green == 153 || blue == 153 || red == 136 || green == 136 || blue == 136 || red == 86 || green == 86 || blue == 86) {
            return;
        }
        // Only the branches for types 4, 129 and 51 pass level on. Type 51 skips everything below
        // and falls through to the secondary color command at the end.
        int i2 = this.deviceType;
        if (i2 == 4 || i2 == 129) {
            // Versions up to 2 get the effect command; later versions get the secondary color
            // command with the flag false.
            if (this.minDeviceVersion <= 2) {
                sendCommand(CommandCodec.buildEffectCommand(red, green, blue, level));
                return;
            } else {
                sendCommand(CommandBuilder.buildSecondaryColorCommand(red, green, blue, level, false));
                return;
            }
        }
        if (i2 != 51) {
            // Types 68 and 84 use the command that carries white, with a white value of 0.
            if (i2 == 68 || i2 == 84) {
                sendCommand(CommandBuilder.buildSecondaryColorWithWhiteCommand(red, green, blue, 0, false));
                return;
            }
            // The special-type check comes before the checks for 37, 20 and 1, so a special type
            // never reaches those branches. Rock sends with the last flag false, and any other
            // segment sends with it true.
            if (LedDeviceInfo.isSpecialType(i2)) {
                if (this.segmentGroup.getCheckedRadioButtonId() == R.id.fragment_music_rdbtnRock) {
                    sendCommand(CommandBuilder.buildSecondaryRgbCommand(red, green, blue, false));
                    return;
                } else {
                    sendCommand(CommandBuilder.buildSecondaryRgbCommand(red, green, blue, true));
                    return;
                }
            }
            int i3 = this.deviceType;
            // Type 37 always sends RGB. Types 20 and 1 choose their command by whether
            // minDeviceVersion is at least 1. Any other type sends nothing.
            if (i3 == 37) {
                sendCommand(CommandBuilder.buildSecondaryRgbCommand(red, green, blue, false));
                return;
            } else if (i3 == 20) {
                if (this.minDeviceVersion >= 1) {
                    sendCommand(DeviceCommands.buildExtendedRgbCommand(red, green, blue));
                    return;
                } else {
                    sendCommand(DeviceCommands.buildWhiteCommand(red, green, blue));
                    return;
                }
            } else if (i3 == 1) {
                if (this.minDeviceVersion >= 1) {
                    sendCommand(DeviceCommands.buildRgbCommand(red, green, blue));
                    return;
                } else {
                    sendCommand(DeviceCommands.buildColorCommand(red, green, blue));
                    return;
                }
            } else {
                return;
            }
        }
        sendCommand(CommandBuilder.buildSecondaryColorCommand(red, green, blue, level, false));
    }

    private void startTimer(int interval) {
        this.timer = new Timer();
        // interval is in seconds. The first run starts at once and then repeats every interval *
        // 1000 milliseconds, so startCapture's 10 gives a RandomColorTask every 10 seconds.
        this.timer.schedule(new RandomColorTask(this), 0L, interval * 1000);
    }

    /**
     * On API 23 and higher it may only ask for the permission and return; the permission result
     * then continues setup through startCapture.
     */
    @TargetApi(23)
    private void requestAudioPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            String[] STOARGE = {"android.permission.RECORD_AUDIO"};
            // A result of 0 means granted. The code 110 is the one onRequestPermissionsResult
            // matches.
            if (getActivity().checkSelfPermission("android.permission.RECORD_AUDIO") != 0) {
                requestPermissions(STOARGE, 110);
                return;
            }
        }
        // Below API 23 the permission is granted at install, so capture starts right away.
        this.audioPermitted = true;
        startCapture();
    }

    /**
     * Creates the player and starts the random-color timer.
     */
    private void startCapture() {
        initPlayer();
        startTimer(10);
    }

    private void initPlayer() {
        // The visualizer is built from this player's session id, and updatePlayUi reads isPlaying,
        // so the player must be created first.
        this.mediaPlayer = new MediaPlayer();
        setupVisualizer();
        updatePlayUi();
    }

    private void setupVisualizer() {
        if (!this.audioPermitted) {
            return;
        }
        this.visualizer = new Visualizer(this.mediaPlayer.getAudioSessionId());
        // Index 1 of the capture size range is the largest size the platform allows.
        this.visualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
        Visualizer visualizer = this.visualizer;
        MusicVisualizerListener visualizerListener = new MusicVisualizerListener(this);
        int maxCaptureRate = Visualizer.getMaxCaptureRate();
        // Captures only the waveform (third argument true, FFT false), at half the maximum capture
        // rate.
        visualizer.setDataCaptureListener(visualizerListener, maxCaptureRate / 2, true, false);
    }

    final void updatePlayUi() {
        // The play and stop buttons swap, so only the action that applies is visible.
        if (this.mediaPlayer.isPlaying()) {
            this.playButton.setVisibility(View.GONE);
            this.stopButton.setVisibility(View.VISIBLE);
        } else {
            this.playButton.setVisibility(View.VISIBLE);
            this.stopButton.setVisibility(View.GONE);
        }
        // The index check means an empty playlist, or an index past its end, leaves the track name
        // unchanged instead of failing.
        if (this.currentIndex <= this.playlist.size() - 1) {
            MusicItem musicItem = this.playlist.get(this.currentIndex);
            this.musicNameText.setText(musicItem.getDisplayName());
        }
    }

    @Override
    public void onPause() {
        // Stops playback and the timer whenever the fragment leaves the foreground. After this,
        // visualizer is released and set to null.
        release();
        cancelSession();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // After onPause the visualizer is null. If a player from an earlier setup exists, the
        // visualizer is recreated here, and setupVisualizer still skips it when permission is
        // missing.
        if (this.visualizer == null && this.mediaPlayer != null) {
            setupVisualizer();
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The views are bound in onViewCreated, not here.
        return LayoutInflater.from(getActivity()).inflate(R.layout.fragment_music, (ViewGroup) null);
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        if (i == 110) {
            // An empty result array counts as a denial.
            if (iArr.length <= 0 || iArr[0] != 0) {
                this.audioPermitted = false;
                // When the system will not ask again, the user is offered the app settings
                // screen to grant it by hand.
                if (!shouldShowRequestPermissionRationale("android.permission.RECORD_AUDIO")) {
                    String string = getString(R.string.permission_apply);
                    String string2 = getString(R.string.apply_permission_message);
                    getControlActivity().showYesNoDialog(string, string2, boolFlag -> {
                        if (boolFlag) {
                            Uri parse = Uri.parse("package:" + App.getInstance().packageName);
                            startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", parse));
                        }
                    });
                }
            } else {
                this.audioPermitted = true;
            }
            // Capture setup runs whether or not permission was granted. Because setupVisualizer
            // checks audioPermitted, a denial yields a player and timer but no visualizer.
            startCapture();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        bindViews(view);
        // On API 23 and later without the permission, this returns before the player exists; the
        // player is then created in onRequestPermissionsResult.
        requestAudioPermission();
        bindListeners();
        int i = this.deviceType;
        // Types 1 and 51 use a frequency interval of 2 and an amplitude interval of 60. Every
        // other type uses 1 and 120.
        int freqInterval = (i == 1 || i == 51) ? 2 : 1;
        int amplitudeInterval = (i == 1 || i == 51) ? 60 : 120;
        startSession(amplitudeInterval, freqInterval);
    }

    void playTrack(MusicItem musicItem) {
        try {
            this.visualizer.setEnabled(true);
            // reset clears any previous source so that a new one can be set. prepare is
            // synchronous, so start runs only once the file is ready.
            this.mediaPlayer.reset();
            this.mediaPlayer.setDataSource(musicItem.getPath());
            this.mediaPlayer.prepare();
            this.mediaPlayer.start();
            this.mediaPlayer.setOnCompletionListener(new MusicCompletionListener(this));
        } catch (Exception unused) {
        }
    }

    @Override
    public void onDataReceived(byte[] bArr) {
        DeviceManager.getInstance().sendCommandToAll(this.self.addressList, bArr);
    }

    public void release() {
        MediaPlayer mediaPlayer = this.mediaPlayer;
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
        Visualizer visualizer = this.visualizer;
        if (visualizer != null) {
            visualizer.release();
            // Cleared so that onResume knows to rebuild it.
            this.visualizer = null;
        }
        Timer timer = this.timer;
        if (timer != null) {
            timer.cancel();
            this.timer = null;
        }
    }

    void playPrevious() {
        int i = this.currentIndex;
        // At index 0 it wraps to the last track: with 5 tracks, i becomes 5 and the new index is
        // 4.
        if (i < 1) {
            i = this.playlist.size();
        }
        this.currentIndex = i - 1;
        this.position = 0;
        playTrack(this.playlist.get(this.currentIndex));
    }

    void seek(int position) {
        this.mediaPlayer.seekTo(position);
        // The visualizer is re-enabled before playback resumes from the new position, given in
        // milliseconds.
        this.visualizer.setEnabled(true);
        this.mediaPlayer.start();
    }

    void playNext() {
        // After the last track it wraps to 0: with 5 tracks, index 4 goes to 0 and index 2 goes to
        // 3.
        if (this.currentIndex < this.playlist.size() - 1) {
            this.currentIndex++;
        } else {
            this.currentIndex = 0;
        }
        this.position = 0;
        playTrack(this.playlist.get(this.currentIndex));
    }
}
