/*
 * Validates what was typed into an AddNetworkPopup when its confirm button is pressed. It then
 * closes the popup and passes the popup's WifiInfo and the password to onNetworkConfirmed.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.view.View;
import android.widget.Toast;

import com.Welrerio.LEDWifiMagicHera.R;

class AddNetworkConfirmListener implements View.OnClickListener {
    final AddNetworkPopup popup;

    AddNetworkConfirmListener(AddNetworkPopup popup) {
        this.popup = popup;
    }

    @Override
        public void onClick(View v) {
            // Both fields are trimmed first, so surrounding spaces count toward neither the stored
            // SSID nor the password length checks below.
            String pwd = popup.passwordInput.getText().toString().trim();
            String ssid = popup.ssidInput.getText().toString().trim();
            // The SSID is written into the shared WifiInfo before validation, so it stays updated
            // even when a toast rejects the password and the method returns early.
            popup.wifiInfo.setSsid(ssid);
            if (popup.wifiInfo.getEncryption().startsWith("WEP")) {
                // A WEP key of 5 or 13 characters is tagged WEP-A, and one of 10 or 26 is tagged
                // WEP-H; a 7-character key reaches the else branch, shows a toast and leaves the
                // popup open.
                if (pwd.length() == 5 || pwd.length() == 13) {
                    popup.wifiInfo.setEncryption("WEP-A");
                } else if (pwd.length() == 10 || pwd.length() == 26) {
                    popup.wifiInfo.setEncryption("WEP-H");
                } else {
                    Toast.makeText(popup.getContext(), R.string.ToRouter_password_WEP, Toast.LENGTH_LONG).show();
                    return;
                }
            } else if (!popup.wifiInfo.getEncryption().equalsIgnoreCase("NONE") && pwd.length() < 8) {
                Toast.makeText(popup.getContext(), R.string.txt_password_8_more, Toast.LENGTH_LONG).show();
                return;
            }
            // popupWindow stays null until showAtLocation runs, hence the check; the window is
            // closed before the callback fires.
            if (popup.popupWindow != null) {
                popup.popupWindow.dismiss();
            }
            popup.onNetworkConfirmed(popup.wifiInfo, pwd);
    }
}
