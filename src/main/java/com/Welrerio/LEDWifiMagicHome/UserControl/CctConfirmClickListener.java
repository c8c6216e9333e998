/*
 * Handles the confirm tap of the CCT picker popup by reading both seek bars as fractions from 0 to
 * 1. When the picker's mode is 34 it lowers cool so that warm plus cool stays at most 1. It then
 * saves the slot's values, and its name if one was typed, before calling the popup's onConfirmed
 * and dismissing its window.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.view.View;

import com.Welrerio.LEDWifiMagicHome.Common.AppSettings;

class CctConfirmClickListener implements View.OnClickListener {

    final CustomCctPickerPopup owner;

    CctConfirmClickListener(CustomCctPickerPopup owner) {
        this.owner = owner;
    }


    @Override
    public void onClick(View v) {
        float warmValue = owner.warmSeekBar.getProgress() * 1.0f / 100;
        float coolValue = owner.coolSeekBar.getProgress() * 1.0f / 100;
        String name = owner.nameEditText.getText().toString().trim();

        // mode 34 keeps warm + cool at most 100%
        if (owner.mode == 34)
        {
            // For example, warm 0.7 and cool 0.5 sum to 1.2, so cool becomes about 0.3. Only the
            // saved and reported value changes; the cool seek bar is left where it was.
            if (warmValue + coolValue > 1)
                coolValue = 1 - warmValue;
        }
        // A name that is blank after trimming is not saved, so any earlier stored name stays.
        // onConfirmed still receives the empty string.
        if (!name.equals(""))
            AppSettings.getInstance().saveCctShortcutName(owner.index, name);
        AppSettings.getInstance().saveCctShortcutValues(owner.index, warmValue, coolValue);


        owner.onConfirmed(warmValue, coolValue, name, owner.index, owner.image);
        if (owner.popupWindow != null)
            owner.popupWindow.dismiss();
    }
}
