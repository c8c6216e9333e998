/*
 * Drives FunctionModePanel's speed bar. The speed text follows every change, while the value is
 * reported through onValueChanged only once the user lets go.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.widget.SeekBar;

class SeekProgressListener implements SeekBar.OnSeekBarChangeListener {
    final FunctionModePanel owner;

    SeekProgressListener(FunctionModePanel owner) {
        this.owner = owner;
    }

    /**
     * Runs on programmatic changes too, since fromUser is not checked, so the text stays in step
     * however the bar moves.
     */
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        this.owner.speedValueText.setText(String.valueOf(this.owner.getSpeed()));
    }

    public void onStartTrackingTouch(SeekBar bar) {
    }

    /**
     * Reports once per drag, with the current wheel item and the speed as a fraction, e.g. 80 →
     * 0.8.
     */
    public void onStopTrackingTouch(SeekBar bar) {
        float speed = (float)this.owner.getSpeed() / 100.0F;
        this.owner.speedValueText.setText(String.valueOf(this.owner.getSpeed()));
        this.owner.onValueChanged(this.owner.wheelView.getCurrentItem(), speed);
    }
}
