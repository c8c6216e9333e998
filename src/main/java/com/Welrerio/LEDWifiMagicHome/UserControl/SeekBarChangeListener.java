/*
 * Relays every speedBar change of a SeekBarAdjustableView to its optional listener as a 0–1
 * fraction, together with the fromUser flag. It also calls onSpeedIncreased once when a drag ends.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.widget.SeekBar;

class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

    final SeekBarAdjustableView seekBarView;

    SeekBarChangeListener(SeekBarAdjustableView seekBarAdjustableView) {
        this.seekBarView = seekBarAdjustableView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (this.seekBarView.listener != null) {
            // Uses the bar's own progress rather than the progress argument, so 75 is sent as
            // 0.75.
            this.seekBarView.listener.onSpeedChangedByUser(((float) this.seekBarView.speedBar.getProgress()) / 100.0f, fromUser);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (this.seekBarView.listener != null) {
            this.seekBarView.listener.onSpeedIncreased(((float) this.seekBarView.speedBar.getProgress()) / 100.0f);
        }
    }
}
