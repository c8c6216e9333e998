/*
 * Handles long presses on the CCT profile fragment's preset tiles by matching the pressed view
 * against each tile field and routing it to a fragment action. Tiles 11 to 13 open preset options,
 * tiles 14 and 21 to 32 open slot editing, and tiles 33 and 34 open the timer popup. The four
 * custom-slot tiles refresh themselves with their own bitmap, image and label. Every handled press
 * returns true, so the long press is consumed.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

class PresetLongClickListener implements View.OnLongClickListener {
    final CctProfilesFragment fragment;

    PresetLongClickListener(CctProfilesFragment cctProfilesFragment) {
        this.fragment = cctProfilesFragment;
    }

    @Override
    public boolean onLongClick(View v) {
        // Views are compared with ==, so this listener must be set on the very objects the
        // fragment holds in these fields.
        if (v == this.fragment.cctLayout11) {
            // The number passed repeats the digits of the field name; for example, cctLayout12
            // passes 12.
            this.fragment.showPresetOptions(this.fragment.cctLayout11, 11);
            return true;
        } else if (v == this.fragment.cctLayout12) {
            this.fragment.showPresetOptions(this.fragment.cctLayout12, 12);
            return true;
        } else if (v == this.fragment.cctLayout13) {
            this.fragment.showPresetOptions(this.fragment.cctLayout13, 13);
            return true;
        } else if (v == this.fragment.cctLayout14) {
            this.fragment.openSlotEdit(this.fragment.cctLayout14, 14);
            return true;
        } else if (v == this.fragment.cctLayout21) {
            this.fragment.openSlotEdit(this.fragment.cctLayout21, 21);
            return true;
        } else if (v == this.fragment.cctLayout22) {
            this.fragment.openSlotEdit(this.fragment.cctLayout22, 22);
            return true;
        } else if (v == this.fragment.cctLayout23) {
            this.fragment.openSlotEdit(this.fragment.cctLayout23, 23);
            return true;
        } else if (v == this.fragment.cctLayout24) {
            this.fragment.openSlotEdit(this.fragment.cctLayout24, 24);
            return true;
        } else if (v == this.fragment.cctLayout31) {
            this.fragment.openSlotEdit(this.fragment.cctLayout31, 31);
            return true;
        } else if (v == this.fragment.cctLayout32) {
            this.fragment.openSlotEdit(this.fragment.cctLayout32, 32);
            return true;
        } else if (v == this.fragment.cctLayout33) {
            this.fragment.openTimerPopup(this.fragment.cctLayout33, 33);
            return true;
        } else if (v == this.fragment.cctLayout34) {
            this.fragment.openTimerPopup(this.fragment.cctLayout34, 34);
            return true;
        } else if (v == this.fragment.cctLayoutCs1) {
            // Each custom slot passes its own matching fields, so slot 1 gets bitmap1, image1 and
            // cctLabel1.
            this.fragment.refreshSlot(this.fragment.cctLayoutCs1, this.fragment.bitmap1, this.fragment.image1, this.fragment.cctLabel1);
            return true;
        } else if (v == this.fragment.cctLayoutCs2) {
            this.fragment.refreshSlot(this.fragment.cctLayoutCs2, this.fragment.bitmap2, this.fragment.image2, this.fragment.cctLabel2);
            return true;
        } else if (v == this.fragment.cctLayoutCs3) {
            this.fragment.refreshSlot(this.fragment.cctLayoutCs3, this.fragment.bitmap3, this.fragment.image3, this.fragment.cctLabel3);
            return true;
        } else if (v != this.fragment.cctLayoutCs4) {
            return false;
        } else {
            this.fragment.refreshSlot(this.fragment.cctLayoutCs4, this.fragment.bitmap4, this.fragment.image4, this.fragment.cctLabel4);
            return true;
        }
    }
}
