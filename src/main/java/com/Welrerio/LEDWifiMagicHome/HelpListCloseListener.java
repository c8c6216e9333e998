/*
 * Click handler that closes the help list screen by finishing the activity held in its self field.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

class HelpListCloseListener implements View.OnClickListener {

    private final HelpListActivity activity;

    HelpListCloseListener(HelpListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.self.finish();
    }
}
