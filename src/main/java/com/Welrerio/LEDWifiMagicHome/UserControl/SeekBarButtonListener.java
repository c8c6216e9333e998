/*
 * Long-press handler that raises a SeekBarAdjustableView. When a press starts, it calls
 * increaseProgress and reports the new speedBar fraction through onSpeedDecreased. When the press
 * ends, it reports the fraction again through onSpeedChanged.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import com.Welrerio.LEDWifiMagicHome.View.LongPressImageButtom;

class SeekBarButtonListener implements LongPressImageButtom.OnLongPressTrackListener {

    final SeekBarAdjustableView seekBarView;

    SeekBarButtonListener(SeekBarAdjustableView seekBarAdjustableView) {
        this.seekBarView = seekBarAdjustableView;
    }

    @Override
    public void onLongPressStarted(LongPressImageButtom button) {
        this.seekBarView.increaseProgress();
        // The listener is optional; without one, the progress still changes. Progress 37 is sent
        // as 0.37.
        if (this.seekBarView.listener != null) {
            this.seekBarView.listener.onSpeedDecreased(((float) this.seekBarView.speedBar.getProgress()) / 100.0f);
        }
    }

    @Override
    public void onLongPressEnded(LongPressImageButtom button) {
        // The final value is reported when the press ends.
        if (this.seekBarView.listener != null) {
            this.seekBarView.listener.onSpeedChanged(((float) this.seekBarView.speedBar.getProgress()) / 100.0f);
        }
    }
}
