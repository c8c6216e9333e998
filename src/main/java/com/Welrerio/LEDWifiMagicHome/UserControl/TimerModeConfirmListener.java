/*
 * Confirm handler of TimerModePickerPopup. It checks which tab is selected, builds a type byte
 * plus four value bytes from that page, passes them to applyMode, then dismisses the window. The
 * color page yields red, green and blue with a trailing zero; the built-in page yields mode and
 * speed followed by zeros. With neither tab checked, the window just closes.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.graphics.Color;
import android.view.View;
import android.widget.PopupWindow;

import com.Welrerio.LEDWifiMagicHera.R;

class TimerModeConfirmListener implements View.OnClickListener {
    final TimerModePickerPopup owner;

    TimerModeConfirmListener(TimerModePickerPopup owner) {
        this.owner = owner;
    }

    public void onClick(View view) {
        byte first;
        byte second;
        if(this.owner.modeGroup.getCheckedRadioButtonId() == R.id.uc_pop_timermode_picker_rdbtnColor) {
            // Components range 0–255; the byte casts below keep their low eight bits, so 255
            // becomes -1.
            int color = this.owner.colorPage.computeColor();
            int red = Color.red(color);
            int green = Color.green(color);
            int blue = Color.blue(color);
            TimerModePickerPopup popupOwner = this.owner;
            // The leading type byte depends on the protocol type. Protocol 2 uses one value and
            // every other protocol uses another.
            if(this.owner.protocolType == 2) {
                first = 65;
            } else {
                first = 97;
            }

            popupOwner.applyMode(first, (byte)red, (byte)green, (byte)blue, (byte)0);
        } else if(this.owner.modeGroup.getCheckedRadioButtonId() == R.id.uc_pop_timermode_picker_rdbtnBuiltIn) {
            first = this.owner.builtInPage.getModeValue();
            second = this.owner.builtInPage.getSpeedValue();
            this.owner.applyMode(first, second, (byte)0, (byte)0, (byte)0);
        }

        PopupWindow popup = this.owner.popup;
        if(popup != null) {
            popup.dismiss();
        }

    }
}
