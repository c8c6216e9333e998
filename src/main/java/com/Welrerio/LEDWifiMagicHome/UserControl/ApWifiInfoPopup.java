/*
 * Edits the Wi-Fi module's access-point settings in a full-screen modal popup. The constructor
 * inflates the layout, sets the fixed SSID prefix label and wires the cancel, confirm and
 * password-toggle listeners. fillWifiInfo loads a WifiConfig into the fields. The password row
 * stays visible only while the password check box is ticked. Subclasses receive the result through
 * onConfirm.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.network.WifiModuleCommands.WifiConfig;

import smb.android.controls.ViewInflater;

public abstract class ApWifiInfoPopup extends ViewInflater {
    EditText ssidInput;
    Button cancelButton;
    Button confirmButton;
    EditText passwordInput;
    CheckBox passwordCheckBox;
    LinearLayout passwordLayout;
    private TextView ssidPrefixView;
    PopupWindow popup;

    public abstract void onConfirm(String SSID, boolean EncryptionMode, String Password);

    public ApWifiInfoPopup(Context ctx2) {
        super(ctx2);
        inflate(R.layout.uc_pop_apwifi_info);
        initViews();
    }

    private void initViews()
    {
        ssidPrefixView = (TextView) getView2().findViewById(R.id.uc_pop_apwifi_info_txtSSIDprefix);
        ssidInput = (EditText)getView2().findViewById(R.id.uc_pop_apwifi_info_txtSSID);
        cancelButton = (Button)getView2().findViewById(R.id.uc_pop_apwifi_info_btnCancel);
        confirmButton = (Button)getView2().findViewById(R.id.uc_pop_apwifi_info_btnConfirm);
        passwordInput = (EditText)getView2().findViewById(R.id.uc_pop_apwifi_info_txtPassword);
        passwordCheckBox = (CheckBox)getView2().findViewById(R.id.uc_pop_apwifi_info_chkRequestPWD);
        passwordLayout = (LinearLayout)getView2().findViewById(R.id.uc_pop_apwifi_info_layoutPassword);

        // Fixed prefix label; the editable SSID field holds only the part after it.
        ssidPrefixView.setText("LEDnet");
        cancelButton.setOnClickListener(new PopupDismissListener4(this));
        confirmButton.setOnClickListener(new SsidConfirmListener(this));
        passwordCheckBox.setOnClickListener(new PasswordToggleListener(this));
    }

    public void showPopup(View parent, int gravity, int x, int y) {
        // -1 sizes are MATCH_PARENT, so the popup fills the screen behind a grey backdrop at alpha
        // 200.
        popup = new PopupWindow(getView2(), -1, -1, true);
        ColorDrawable cd = new ColorDrawable(Color.argb(200, 100, 100, 100));
        popup.setBackgroundDrawable(cd);
        popup.setOutsideTouchable(false);
        popup.setFocusable(true);
        popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popup.showAtLocation(parent, gravity, x, y);
    }

    public void fillWifiInfo(WifiConfig info)
    {
        // the 6-character SSID prefix is shown in its own label
        String s = info.apMode;
        // Only an apMode longer than 6 characters loses its first 6. For example, 12 characters
        // leave the last 6, while a value of 6 or fewer characters is shown whole.
        if (s.length() > 6)
            s = info.apMode.substring(6);
        ssidInput.setText(s);
        // An OPEN auth value, in any letter case, unticks the box, hides the password row and
        // leaves the password field as it was. Any other value ticks the box, shows the row and
        // fills in apKey.
        if (info.apAuth.equalsIgnoreCase("OPEN"))
        {
            passwordCheckBox.setChecked(false);
            passwordLayout.setVisibility(View.GONE);
        } else {
            passwordCheckBox.setChecked(true);
            passwordLayout.setVisibility(View.VISIBLE);
            passwordInput.setText(info.apKey);
        }
    }
    /**
     * Does nothing before showPopup has created the window.
     */
    public void dismiss()
    {
        if (popup != null)
            popup.dismiss();
    }
}
