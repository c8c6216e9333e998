/*
 * Keeps TimerModePickerPopup's page in step with its segmented control. Checking the color button
 * shows flipper page 0, checking the built-in button shows page 1, and any other id is ignored.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.widget.RadioGroup;

import com.Welrerio.LEDWifiMagicHera.R;

class ModeRadioListener2 implements RadioGroup.OnCheckedChangeListener {
    final TimerModePickerPopup owner;

    ModeRadioListener2(TimerModePickerPopup owner) {
        this.owner = owner;
    }

    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if(checkedId == R.id.uc_pop_timermode_picker_rdbtnColor) {
            this.owner.showColorPage();
        } else if(checkedId == R.id.uc_pop_timermode_picker_rdbtnBuiltIn) {
            this.owner.showBuiltInPage();
        }

    }
}
