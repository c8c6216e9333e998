/*
 * Every click on the attached view saves the mode through the activity, whichever view it was.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

    class CustomEditClickListener implements View.OnClickListener {
        private final CustomEditModeActivity activity;
        CustomEditClickListener(CustomEditModeActivity activity) {
            this.activity=activity;
        }
        @Override
        public void onClick(View v) {
            activity.saveMode();
        }
    }
