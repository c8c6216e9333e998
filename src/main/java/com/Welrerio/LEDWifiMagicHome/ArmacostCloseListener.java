/*
 * Click handler that closes the HelpArmacost screen by finishing that activity whenever its view
 * is clicked.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

class ArmacostCloseListener implements View.OnClickListener {

    private final HelpArmacost activity;

    ArmacostCloseListener(HelpArmacost activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
