/*
 * Each change of the checked radio button sends the mode again; group and checkedId are not read
 * here.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.widget.RadioGroup;

    class CustomEditRadioListener implements RadioGroup.OnCheckedChangeListener {
        private final CustomEditModeActivity activity;
        CustomEditRadioListener(CustomEditModeActivity activity) {
            this.activity=activity;
        }
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            activity.sendMode();
        }
    }
