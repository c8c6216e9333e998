/*
 * Asks for the password of one Wi-Fi network in a full-screen popup that shows the network's SSID.
 * Two listeners share its wifi and popup fields. WifiDismissListener closes the window.
 * PasswordConfirmListener validates the input against the network's encryption, closes the window
 * and calls onPasswordConfirmed, which subclasses implement.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.Model.WifiInfo;

import smb.android.controls.ViewInflater;

public abstract class WifiPasswordPopup extends ViewInflater {

    TextView ssidView;
    EditText passwordInput;
    Button cancelButton;
    Button confirmButton;

    /**
     * The same object is passed to onPasswordConfirmed; for WEP networks its encryption may be
     * rewritten first.
     */
    WifiInfo wifi;
    /**
     * Null until show(); both listeners check for null before dismissing.
     */
    PopupWindow popup;

    /**
     * wifi must be non-null, since its SSID is read right after the views are bound.
     */
    public WifiPasswordPopup(Context context, WifiInfo wifi) {
        super(context);
        this.wifi = wifi;
        inflate(R.layout.uc_pop_wifipassword);
        initViews();
        ssidView.setText(wifi.getSsid());
    }

    private void initViews() {
        ssidView = getView2().findViewById(R.id.uc_pop_wifipassword_tvSSID);

        cancelButton = getView2().findViewById(R.id.uc_pop_wifipassword_btnCancel);
        confirmButton = getView2().findViewById(R.id.uc_pop_wifipassword_btnConfirm);
        passwordInput = getView2().findViewById(R.id.uc_pop_wifipassword_txtPassword);

        cancelButton.setOnClickListener(new WifiDismissListener(this));
        confirmButton.setOnClickListener(new PasswordConfirmListener(this));
    }

    public void show(View parent, int gravity, int x, int y) {
        popup = new PopupWindow(getView2(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // Alpha 200 over gray dims what lies behind the popup.
        popup.setBackgroundDrawable(new ColorDrawable(Color.argb(200, 100, 100, 100)));
        popup.setOutsideTouchable(false);
        popup.setFocusable(true);
        popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popup.showAtLocation(parent, gravity, x, y);
    }

    public abstract void onPasswordConfirmed(WifiInfo wifi, String password);
}
