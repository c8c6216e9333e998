/*
 * Validates the SSID and optional password typed into ApWifiInfoPopup and passes them to its
 * onConfirm. A failed check shows a toast and returns without calling it.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.view.View;
import android.widget.Toast;

import com.Welrerio.LEDWifiMagicHera.R;

class SsidConfirmListener implements View.OnClickListener {
    final ApWifiInfoPopup parent;

    SsidConfirmListener(ApWifiInfoPopup parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        // Neither field is trimmed, so an SSID of only spaces passes.
        String password = parent.passwordInput.getText().toString();
        String ssid = parent.ssidInput.getText().toString();

        if (ssid.equalsIgnoreCase("")) {
            Toast.makeText(parent.getContext(), R.string.txt_SSID_must_input, Toast.LENGTH_LONG).show();
            return;
        }

        // The 8-character minimum applies only when the password checkbox is ticked.
        if (parent.passwordCheckBox.isChecked() && password.length() < 8) {
            Toast.makeText(parent.getContext(), R.string.txt_password_8_more, Toast.LENGTH_LONG).show();
            return;
        }

        if (parent.passwordCheckBox.isChecked()) {
            parent.onConfirm(ssid, true, password);
        } else {
            // When the box is unticked, any typed password is dropped and an empty string is sent.
            parent.onConfirm(ssid, false, "");
        }
    }
}
