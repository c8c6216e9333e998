/*
 * Confirm handler of TimerModePickerPopup2. It reads which tab is checked, turns that tab's state
 * into a type byte and four value bytes, hands them to applyTimer, then dismisses the window. On
 * the color tab the values are red, green, blue and a brightness byte; on the built-in tab they
 * are mode and speed followed by zeros. If neither tab is checked, nothing is applied but the
 * window still closes.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.graphics.Color;
import android.view.View;
import android.widget.PopupWindow;

import com.Welrerio.LEDWifiMagicHera.R;

class ColorModeConfirmListener implements View.OnClickListener {
    final TimerModePickerPopup2 owner;

    ColorModeConfirmListener(TimerModePickerPopup2 owner) {
        this.owner = owner;
    }

    public void onClick(View view) {
        byte first;
        byte second;
        if(this.owner.modeSegment.getCheckedRadioButtonId() == R.id.uc_pop_timermode_picker_rdbtnColor) {
            int color = this.owner.colorPanel.getColor();
            // Scales the 0–1 level to 0–255 and truncates, e.g. 0.5 → 127. Values above 127 wrap
            // to negative bytes but keep the same bit pattern.
            byte brightness = (byte)((int)(this.owner.colorPanel.getWarmLevel() * 255.0F));
            int red = Color.red(color);
            int green = Color.green(color);
            int blue = Color.blue(color);
            TimerModePickerPopup2 popupOwner = this.owner;
            // The type byte depends on the protocol: protocol 2 keeps the first value and every
            // other protocol uses the second.
            second = 65;
            if(this.owner.protocolType != 2) {
                second = 97;
            }

            // Color components are 0–255, so each byte cast keeps the low eight bits, e.g. 200
            // becomes -56.
            popupOwner.applyTimer(second, (byte)red, (byte)green, (byte)blue, brightness);
        } else if(this.owner.modeSegment.getCheckedRadioButtonId() == R.id.uc_pop_timermode_picker_rdbtnBuiltIn) {
            first = this.owner.functionPanel.getModeValue();
            second = this.owner.functionPanel.getSpeedValue();
            this.owner.applyTimer(first, second, (byte)0, (byte)0, (byte)0);
        }

        PopupWindow popup = this.owner.popup;
        if(popup != null) {
            popup.dismiss();
        }

    }
}
