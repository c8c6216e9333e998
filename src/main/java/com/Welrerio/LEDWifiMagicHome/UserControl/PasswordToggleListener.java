/*
 * After each click on the password check box, shows the password row if the box is now ticked and
 * hides it otherwise.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.view.View;
import android.widget.LinearLayout;

class PasswordToggleListener implements View.OnClickListener {
    final ApWifiInfoPopup owner;

    PasswordToggleListener(ApWifiInfoPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        owner.passwordLayout.setVisibility(owner.passwordCheckBox.isChecked() ? View.VISIBLE : View.GONE);
    }
}
