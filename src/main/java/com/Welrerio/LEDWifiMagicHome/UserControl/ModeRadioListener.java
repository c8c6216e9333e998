/*
 * Keeps an RgbcwTimerModePicker's flipper in step with its segmented radio group: each of the
 * three tab ids calls the matching show method, and any other id is ignored.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.widget.RadioGroup;

import com.Welrerio.LEDWifiMagicHera.R;

class ModeRadioListener implements RadioGroup.OnCheckedChangeListener {
    final RgbcwTimerModePicker owner;

    ModeRadioListener(RgbcwTimerModePicker p) {
        owner = p;
    }

    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.uc_pop_timermode_picker_rgbcw_rdbtnColor)
            owner.showColor();
        else if (checkedId == R.id.uc_pop_timermode_picker_rgbcw_rdbtnCCT)
            owner.showCct();
        else if (checkedId == R.id.uc_pop_timermode_picker_rgbcw_rdbtnBuiltIn)
            owner.showBuiltIn();
    }
}
