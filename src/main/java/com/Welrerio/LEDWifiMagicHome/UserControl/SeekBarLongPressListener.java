/*
 * Long-press handler that lowers a SeekBarAdjustableView. When a press starts, it calls
 * decreaseProgress once and reports the new speedBar fraction through onSpeedDecreased. When the
 * press ends, it reports the fraction again through onSpeedChanged.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import com.Welrerio.LEDWifiMagicHome.View.LongPressImageButtom;

class SeekBarLongPressListener implements LongPressImageButtom.OnLongPressTrackListener {

    final SeekBarAdjustableView seekBarView;

    SeekBarLongPressListener(SeekBarAdjustableView seekBarAdjustableView) {
        this.seekBarView = seekBarAdjustableView;
    }

    @Override
    public void onLongPressStarted(LongPressImageButtom button) {
        this.seekBarView.decreaseProgress();
        if (this.seekBarView.listener != null) {
            // Skipped when no listener is set; progress 25 is sent as 0.25.
            this.seekBarView.listener.onSpeedDecreased(((float) this.seekBarView.speedBar.getProgress()) / 100.0f);
        }
    }

    @Override
    public void onLongPressEnded(LongPressImageButtom button) {
        // The final value is reported when the long press ends.
        if (this.seekBarView.listener != null) {
            this.seekBarView.listener.onSpeedChanged(((float) this.seekBarView.speedBar.getProgress()) / 100.0f);
        }
    }
}
