package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

/**
 * Maps each preset or custom slot view of the fragment to the editor for that slot.
 */
class PresetLongClickListener implements View.OnLongClickListener {
    final CctProfilesFragment fragment;

    PresetLongClickListener(CctProfilesFragment cctProfilesFragment) {
        this.fragment = cctProfilesFragment;
    }

    /**
     * Slots 11 to 13 open the mode editor, 14 to 32 the dimmer editor, 33 and 34 the preset
     * editor. The four custom slots pass their own bitmap, value and option.
     */
    @Override
    public boolean onLongClick(View v) {
        // Views are matched by reference, so each slot must be a distinct view object held by the
        // fragment.
        if (v == this.fragment.presetLayout11) {
            this.fragment.setModeOptionItem(this.fragment.presetLayout11, 11);
            return true;
        } else if (v == this.fragment.presetLayout12) {
            this.fragment.setModeOptionItem(this.fragment.presetLayout12, 12);
            return true;
        } else if (v == this.fragment.presetLayout13) {
            this.fragment.setModeOptionItem(this.fragment.presetLayout13, 13);
            return true;
        } else if (v == this.fragment.presetLayout14) {
            this.fragment.setDimmerOptionItem(this.fragment.presetLayout14, 14);
            return true;
        } else if (v == this.fragment.presetLayout21) {
            this.fragment.setDimmerOptionItem(this.fragment.presetLayout21, 21);
            return true;
        } else if (v == this.fragment.presetLayout22) {
            this.fragment.setDimmerOptionItem(this.fragment.presetLayout22, 22);
            return true;
        } else if (v == this.fragment.presetLayout23) {
            this.fragment.setDimmerOptionItem(this.fragment.presetLayout23, 23);
            return true;
        } else if (v == this.fragment.presetLayout24) {
            this.fragment.setDimmerOptionItem(this.fragment.presetLayout24, 24);
            return true;
        } else if (v == this.fragment.presetLayout31) {
            this.fragment.setDimmerOptionItem(this.fragment.presetLayout31, 31);
            return true;
        } else if (v == this.fragment.presetLayout32) {
            this.fragment.setDimmerOptionItem(this.fragment.presetLayout32, 32);
            return true;
        } else if (v == this.fragment.presetLayout33) {
            this.fragment.setPresetItem(this.fragment.presetLayout33, 33);
            return true;
        } else if (v == this.fragment.presetLayout34) {
            this.fragment.setPresetItem(this.fragment.presetLayout34, 34);
            return true;
        } else if (v == this.fragment.customLayout1) {
            this.fragment.setPresetItemProperty(this.fragment.customLayout1, this.fragment.customBitmap1, this.fragment.customValue1, this.fragment.customOption1);
            return true;
        } else if (v == this.fragment.customLayout2) {
            this.fragment.setPresetItemProperty(this.fragment.customLayout2, this.fragment.customBitmap2, this.fragment.customValue2, this.fragment.customOption2);
            return true;
        } else if (v == this.fragment.customLayout3) {
            this.fragment.setPresetItemProperty(this.fragment.customLayout3, this.fragment.customBitmap3, this.fragment.customValue3, this.fragment.customOption3);
            return true;
        } else if (v != this.fragment.customLayout4) {
            return false;
        } else {
            this.fragment.setPresetItemProperty(this.fragment.customLayout4, this.fragment.customBitmap4, this.fragment.customValue4, this.fragment.customOption4);
            return true;
        }
    }
}
