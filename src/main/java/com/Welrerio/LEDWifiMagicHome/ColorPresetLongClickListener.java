/*
 * Long-press handler for the five colour preset slots of the RGB wheel. Pressing a slot's layout
 * saves the fragment's current colour and brightness-bar progress in AppSettings under that slot's
 * numbered keys, then reloads the slot's image and label so they show the new preset. The slot is
 * found by comparing the pressed view with each preset layout by identity.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

import com.Welrerio.LEDWifiMagicHome.Common.AppSettings;

class ColorPresetLongClickListener implements View.OnLongClickListener {
    final RgbWheelFragment owner;

    ColorPresetLongClickListener(RgbWheelFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onLongClick(View view) {
        // Progress is read once before the branch, so the colour and brightness saved for a slot
        // come from the same moment.
        int progress = this.owner.brightnessBar.getProgress();
        if (view == owner.presetLayout1) {
            // The keys are a base name plus the slot number; slot 1 uses RGBFramgentColor1 and
            // RGBFramgentBrightness1. The spelling must stay as it is for values already stored
            // under these keys.
            AppSettings.getInstance().putInt("RGBFramgentColor1", owner.currentColor);
            AppSettings.getInstance().putInt("RGBFramgentBrightness1", progress);
            owner.loadPresetSlot(owner.presetImage1, owner.presetLabel1, 1);
            // Returning true consumes the long press, so no normal click follows it.
            return true;
        } else if (view == owner.presetLayout2) {
            AppSettings.getInstance().putInt("RGBFramgentColor2", owner.currentColor);
            AppSettings.getInstance().putInt("RGBFramgentBrightness2", progress);
            owner.loadPresetSlot(owner.presetImage2, owner.presetLabel2, 2);
            return true;
        } else if (view == owner.presetLayout3) {
            AppSettings.getInstance().putInt("RGBFramgentColor3", owner.currentColor);
            AppSettings.getInstance().putInt("RGBFramgentBrightness3", progress);
            owner.loadPresetSlot(owner.presetImage3, owner.presetLabel3, 3);
            return true;
        } else if (view == owner.presetLayout4) {
            AppSettings.getInstance().putInt("RGBFramgentColor4", owner.currentColor);
            AppSettings.getInstance().putInt("RGBFramgentBrightness4", progress);
            owner.loadPresetSlot(owner.presetImage4, owner.presetLabel4, 4);
            return true;
        } else if (view == owner.presetLayout5) {
            AppSettings.getInstance().putInt("RGBFramgentColor5", owner.currentColor);
            AppSettings.getInstance().putInt("RGBFramgentBrightness5", progress);
            owner.loadPresetSlot(owner.presetImage5, owner.presetLabel5, 5);
            return true;
        }
        // Any other view leaves the long press unhandled.
        return false;
    }
}
