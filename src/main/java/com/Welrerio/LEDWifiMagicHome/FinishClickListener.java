/*
 * Closes the help screen by finishing the activity reached through the given HelpActivity's self
 * field when the view is clicked.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final HelpActivity activity;

    FinishClickListener(HelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.self.finish();
    }
}
