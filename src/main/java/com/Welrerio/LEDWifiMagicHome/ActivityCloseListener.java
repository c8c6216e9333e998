/*
 * Click listener that closes its CustomEditModeActivity by calling finish whenever the view it is
 * attached to is clicked.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

class ActivityCloseListener implements View.OnClickListener {

    final CustomEditModeActivity owner;

    ActivityCloseListener(CustomEditModeActivity activity) {
        this.owner = activity;
    }

    @Override
    public void onClick(View v) {
        owner.finish();
    }
}
