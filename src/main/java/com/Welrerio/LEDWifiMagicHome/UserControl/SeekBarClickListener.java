/*
 * On each click, steps the SeekBarAdjustableView with increaseProgress. If a listener is set, it
 * reports the new speedBar progress through onSpeedDecreased, so 40 becomes 0.4.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.view.View;

class SeekBarClickListener implements View.OnClickListener {
    final SeekBarAdjustableView seekBarView;

    SeekBarClickListener(SeekBarAdjustableView seekBarAdjustableView) {
        this.seekBarView = seekBarAdjustableView;
    }

    @Override
    public void onClick(View v) {
        this.seekBarView.increaseProgress();
        if (this.seekBarView.listener != null) {
            this.seekBarView.listener.onSpeedDecreased(((float) this.seekBarView.speedBar.getProgress()) / 100.0f);
        }
    }
}
