/*
 * Checks the name typed in the rename dialog. Blank input shows a toast and reopens the dialog for
 * the same device, and any other input is saved through the activity.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;

class RenameDeviceDialogListener implements DialogInterface.OnClickListener {
    final SettingDeviceActivity activity;
    final LedDeviceInfo info;
    final EditText text;

    RenameDeviceDialogListener(SettingDeviceActivity context, EditText et, LedDeviceInfo info) {
        this.activity = context;
        this.text = et;
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String value = this.text.getText().toString();
        // Only the check trims, so the saved name keeps its spaces: "  Lamp " is stored exactly as
        // typed, while "   " is rejected.
        if (value.trim().equals("")) {
            Toast.makeText(this.activity.self, this.activity.getString(R.string.LIST_Type_Device_rename_mustInput), Toast.LENGTH_LONG).show();
            this.activity.showRenameDialog(this.info);
            return;
        }
        this.activity.saveDeviceName(this.info, value);
    }
}
