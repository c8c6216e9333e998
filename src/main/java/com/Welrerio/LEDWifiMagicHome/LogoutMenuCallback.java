/*
 * Handles the account action sheet. Choosing value 1 logs out locally: it disables the web API
 * flag, restores the login prompt, blanks the stored password and marks the adapter unbound. Any
 * other item does nothing.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Context;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.Common.AppSettings;
import com.Welrerio.LEDWifiMagicHome.Model.ListValueItem;
import com.Welrerio.LEDWifiMagicHome.UserControl.ActionSheetPopup;
import com.Welrerio.LEDWifiMagicHome.command2.WebApi;

class LogoutMenuCallback extends ActionSheetPopup {
    final SettingActivityForAccount account;

    LogoutMenuCallback(SettingActivityForAccount account, Context context) {
        super(context);
        this.account = account;
    }

    @Override
    public void onItemChosen(int i, ListValueItem item) {
        if (item.value == 1) {
            // The flag is static, so every WebApi user in the process sees the logout at once.
            WebApi.enabled = false;
            this.account.loginText.setText(this.account.self.getString(R.string.ETAcct_LoginOrRegister));
            AppSettings.getInstance().putString("AccountUserPwd", "");
            this.account.adapter.updateBindState(false, null);
        }
    }
}
