/*
 * Confirm handler for RgbcwTimerModePicker: looks at which tab is checked, turns that panel's
 * values into six bytes for sendCommand, then closes the window.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.graphics.Color;
import android.view.View;
import android.widget.PopupWindow;

import com.Welrerio.LEDWifiMagicHera.R;

class ConfirmClickListener2 implements View.OnClickListener {
    final RgbcwTimerModePicker owner;

    ConfirmClickListener2(RgbcwTimerModePicker p) {
        owner = p;
    }

    public void onClick(View v) {
        byte Mode, r, g, b, cw, ww;

        if (owner.modeGroup.getCheckedRadioButtonId() == R.id.uc_pop_timermode_picker_rgbcw_rdbtnColor) {
            int color = owner.colorPicker.computeColor();

            r = (byte) Color.red(color);
            g = (byte) Color.green(color);
            b = (byte) Color.blue(color);
            cw = (byte) 0;
            ww = (byte) 0;

            // pickerType 2 sends mode 0x41 and any other type 0x61; both white bytes are 0 on this
            // tab.
            if(owner.pickerType == 2)
                Mode = 0x41;
            else
                Mode = 0x61;

            owner.sendCommand(Mode, r, g, b, cw, ww);

        } else if (owner.modeGroup.getCheckedRadioButtonId() == R.id.uc_pop_timermode_picker_rgbcw_rdbtnCCT) {
            float rValue = owner.cctPicker.getCoolValue();
            float gValue = owner.cctPicker.getWarmValue();

            // Fractions become 0–255 by truncation, e.g. 0.5 gives 127, and 1.0 gives 255, which
            // reads as -1 in a byte but keeps the bits 0xFF.
            cw = (byte) (255 * rValue);
            ww = (byte) (255 * gValue);

            Mode = 0x61;
            r = g = b = 0;

            // warm white goes in param4 and cool white in param5, as the editor and the list read them
            owner.sendCommand(Mode, r, g, b, ww, cw);
        } else if (owner.modeGroup.getCheckedRadioButtonId() == R.id.uc_pop_timermode_picker_rgbcw_rdbtnBuiltIn) {
            byte custom = owner.builtInPicker.getModeValue();
            byte speed = owner.builtInPicker.getSpeedValue();

            // The built-in mode value itself is the command byte; speed goes in the first value
            // and the rest are 0.
            owner.sendCommand(custom, speed, (byte) 0, (byte) 0, (byte) 0, (byte) 0);
        }

        // Closes after any tab, and also when no tab id matches, in which case nothing is sent.
        PopupWindow popupWindow = owner.popupWindow;
        if (popupWindow != null)
            popupWindow.dismiss();
    }
}
