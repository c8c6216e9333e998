/*
 * Click handler that lowers the owner's progress, then, if a speed listener is set, reports the
 * speed bar progress divided by 100, e.g. 40 gives 0.4.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.view.View;

class SeekBarAdjustableClickListener implements View.OnClickListener {
    final SeekBarAdjustableView owner;
    SeekBarAdjustableClickListener(SeekBarAdjustableView p) {
        owner = p;
    }

    public void onClick(View v) {
        owner.decreaseProgress();

        SeekBarAdjustableView.OnSpeedChangeListener listener = owner.listener;

        if (listener != null) {
            float speed = owner.speedBar.getProgress() / 100.0f;
            listener.onSpeedDecreased(speed);
        }
    }
}
