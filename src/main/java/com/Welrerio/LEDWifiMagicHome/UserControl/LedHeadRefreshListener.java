/*
 * Forwards a click to onClockClicked of the LEDHeadView's listener, which must be set before any
 * click.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.view.View;

class LedHeadRefreshListener implements View.OnClickListener {
    final LEDHeadView owner;
    LedHeadRefreshListener(LEDHeadView p){owner=p;}
    public void onClick(View v) {
        owner.listener.onClockClicked();
    }
}
