/*
 * Turns captured audio waveforms into colour updates for MusicFragment. Each capture is reduced to
 * a level from 0 to 255, and small changes are dropped. The circle view shows the raw level, while
 * the chosen music style reshapes the level into a factor f that blends the current colour and
 * sets the brightness that is sent.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.media.audiofx.Visualizer;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.Common.Logger;

import lib.color.util.ColorBlender;

class MusicVisualizerListener implements Visualizer.OnDataCaptureListener {

    final MusicFragment owner;

    MusicVisualizerListener(MusicFragment musicFragment) {
        this.owner = musicFragment;
    }

    @Override
    public void onFftDataCapture(Visualizer visualizer, byte[] bArr, int i) {
    }

    @Override
    public void onWaveFormDataCapture(Visualizer visualizer, byte[] bArr, int i) {
        int level = this.owner.computeLevel(bArr) & 255;
        // ignore small changes to avoid flooding the device
        if (Math.abs(this.owner.counter - level) < 10) {
            Logger.logDebug("Skip!!!!!");
            return;
        }
        this.owner.counter = level;
        this.owner.circleView.setLevel(this.owner.counter / 255.0f, this.owner.lastLevel);
        float f = level / 255.0f;
        if (this.owner.segmentGroup.getCheckedRadioButtonId() == R.id.fragment_music_rdbtnRock) {
            // Rock cuts quiet levels: below 100 becomes 0, 100 to 149 becomes 30, and 150 and
            // above stay as they are. Jazz maps into about 0.1 to 0.9 and classical into 0.2 to
            // 0.8, so level 255 under jazz gives brightness 229.
            if (level < 100) {
                level = 0;
            } else if (level < 150) {
                level = 30;
            }
            f = level / 255.0f;
        } else if (this.owner.segmentGroup.getCheckedRadioButtonId() == R.id.fragment_music_rdbtnJazz) {
            f = ((level / 255.0f) * 0.79999995f) + 0.1f;
        } else if (this.owner.segmentGroup.getCheckedRadioButtonId() == R.id.fragment_music_rdbtnClassical) {
            f = ((level / 255.0f) * 0.6f) + 0.2f;
        }
        Logger.logDebug("----_currentColor :" + String.valueOf(this.owner.lastLevel));
        // lastLevel holds a colour, which RandomColorTask sets from the palette, and f scales it.
        int color = ColorBlender.blend(this.owner.lastLevel, f);
        this.owner.sendColor(color, (int) (255.0f * f));
    }
}
