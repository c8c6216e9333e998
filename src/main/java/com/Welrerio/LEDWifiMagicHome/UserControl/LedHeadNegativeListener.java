/*
 * Click handler that reports onPowerChanged(true) to the LEDHeadView's listener, doing nothing
 * when no listener is set.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.view.View;

class LedHeadNegativeListener implements View.OnClickListener {
    final LEDHeadView owner;
    LedHeadNegativeListener(LEDHeadView p){
        owner=p;
    }
    public void onClick(View v) {
        LEDHeadView.LEDHeadViewListener listener = owner.listener;

        if (listener != null) {
            listener.onPowerChanged(true);
        }
    }
}
