/*
 * Checks the typed Wi-Fi password against the network's encryption. If it passes, it closes
 * WifiPasswordPopup and hands the network and password to onPasswordConfirmed.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.view.View;
import android.widget.Toast;

import com.Welrerio.LEDWifiMagicHera.R;

class PasswordConfirmListener implements View.OnClickListener {
    final WifiPasswordPopup parent;

    PasswordConfirmListener(WifiPasswordPopup parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {

        // Trimmed, so surrounding spaces neither count toward the length nor reach the callback.
        String pass = parent.passwordInput.getText().toString().trim();

        if (parent.wifi.getEncryption().startsWith("WEP")) {
            // 5 or 13 characters are the text form of 40- and 104-bit WEP keys, and 10 or 26 the
            // hex form. The wifi object's encryption is rewritten before the callback sees it. Any
            // other length shows a toast and keeps the popup open.
            if (pass.length() == 5 || pass.length() == 13) {
                parent.wifi.setEncryption("WEP-A");
            } else if (pass.length() == 10 || pass.length() == 26) {
                parent.wifi.setEncryption("WEP-H");
            } else {
                Toast.makeText(parent.getContext(), R.string.ToRouter_password_WEP, Toast.LENGTH_LONG).show();
                return;
            }
        } else if (!parent.wifi.getEncryption().equalsIgnoreCase("NONE")) {
            // Every other encryption needs at least 8 characters after trimming.
            if (pass.length() < 8) {
                Toast.makeText(parent.getContext(), R.string.txt_password_8_more, Toast.LENGTH_LONG).show();
                return;
            }
        }

        if (parent.popup != null) {
            parent.popup.dismiss();
        }

        parent.onPasswordConfirmed(parent.wifi, pass);
    }
}
