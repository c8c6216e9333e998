/*
 * Makes five radio buttons and their surrounding rows act as one single-choice group for the
 * device-type popup, and records the chosen type number, 1 to 5, in the owner's selectedType. Each
 * branch handles one choice: it unchecks the other four buttons, checks its own button when the
 * row was clicked, and stores that choice's number.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.view.View;

import com.Welrerio.LEDWifiMagicHera.R;

class DeviceTypeClickListener implements View.OnClickListener {
    final DeviceTypePopup owner;

    DeviceTypeClickListener(DeviceTypePopup owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        // a clicked radio button checks itself; a clicked row checks its radio button
        if (v.getId() == R.id.hera_device_type_radioButton1 || v.getId() == R.id.hera_device_type_itemView1) {
            if (v.getId() == R.id.hera_device_type_itemView1) {
                owner.radioButton1.setChecked(true);
            }
            // Clearing the other four leaves only this choice checked after the click.
            owner.radioButton2.setChecked(false);
            owner.radioButton3.setChecked(false);
            owner.radioButton4.setChecked(false);
            owner.radioButton5.setChecked(false);
            // The confirm listener saves selectedType as the wiring type and passes it on.
            owner.selectedType = 1;
        } else if (v.getId() == R.id.hera_device_type_radioButton2 || v.getId() == R.id.hera_device_type_itemView2) {
            owner.radioButton1.setChecked(false);
            if (v.getId() == R.id.hera_device_type_itemView2) {
                owner.radioButton2.setChecked(true);
            }
            owner.radioButton3.setChecked(false);
            owner.radioButton4.setChecked(false);
            owner.radioButton5.setChecked(false);
            owner.selectedType = 2;
        } else if (v.getId() == R.id.hera_device_type_radioButton3 || v.getId() == R.id.hera_device_type_itemView3) {
            owner.radioButton1.setChecked(false);
            owner.radioButton2.setChecked(false);
            if (v.getId() == R.id.hera_device_type_itemView3) {
                owner.radioButton3.setChecked(true);
            }
            owner.radioButton4.setChecked(false);
            owner.radioButton5.setChecked(false);
            owner.selectedType = 3;
        } else if (v.getId() == R.id.hera_device_type_radioButton4 || v.getId() == R.id.hera_device_type_itemView4) {
            owner.radioButton1.setChecked(false);
            owner.radioButton2.setChecked(false);
            owner.radioButton3.setChecked(false);
            if (v.getId() == R.id.hera_device_type_itemView4) {
                owner.radioButton4.setChecked(true);
            }
            owner.radioButton5.setChecked(false);
            owner.selectedType = 4;
        } else if (v.getId() == R.id.hera_device_type_radioButton5 || v.getId() == R.id.hera_device_type_itemView5) {
            owner.radioButton1.setChecked(false);
            owner.radioButton2.setChecked(false);
            owner.radioButton3.setChecked(false);
            owner.radioButton4.setChecked(false);
            if (v.getId() == R.id.hera_device_type_itemView5) {
                owner.radioButton5.setChecked(true);
            }
            owner.selectedType = 5;
        }
    }
}
