/*
 * Builds an add-network form with an SSID field, a password field and a security-type spinner,
 * shown in a full-screen PopupWindow. Subclasses supply onNetworkConfirmed, which
 * AddNetworkConfirmListener calls with the shared WifiInfo and the password after validating them.
 * The cancel button goes to AddNetworkDismissListener and spinner choices go to
 * SecurityTypeSelectListener. The constructor must call inflate before initViews, because
 * initViews looks up every child view inside the inflated layout.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Spinner;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.Model.WifiInfo;
import smb.android.controls.ViewInflater;

public abstract class AddNetworkPopup extends ViewInflater {
    /**
     * These fields are package-private so the listener classes in this package can read the inputs
     * and the window directly.
     */
    Button cancelButton, confirmButton;
    EditText ssidInput, passwordInput;
    View passwordLayout;
    /**
     * Created empty in the constructor and changed in place by the listeners; this same instance
     * is what onNetworkConfirmed receives.
     */
    WifiInfo wifiInfo;
    PopupWindow popupWindow;

    private Spinner securitySpinner;
    private ArrayAdapter<String> securityAdapter;
    /**
     * Labels shown by the spinner; initViews replaces entry 0 with a localized string before the
     * adapter is built.
     */
    private String[] securityOptions = {"NONE", "WPA/WPA2 PSK", "WEP"};

    public abstract void onNetworkConfirmed(WifiInfo wifiInfo, String password);

    public AddNetworkPopup(Context context) {
        super(context);
        inflate(R.layout.uc_pop_add_network);
        initViews();
        // Assigned after initViews has attached the listeners; the confirm listener reads it only
        // on a click, which comes after construction.
        wifiInfo = new WifiInfo();
    }

    private void initViews() {
        passwordLayout = getView2().findViewById(R.id.uc_pop_add_network_layoutPwd);
        ssidInput = (EditText) getView2().findViewById(R.id.uc_pop_add_network_etSSID);
        cancelButton = (Button) getView2().findViewById(R.id.uc_pop_add_network_btnCancel);
        confirmButton = (Button) getView2().findViewById(R.id.uc_pop_add_network_btnConfirm);
        passwordInput = (EditText) getView2().findViewById(R.id.uc_pop_add_network_etPwd);

        securitySpinner = (Spinner) getView2().findViewById(R.id.uc_pop_add_network_spinner);
        securityOptions[0] = getContext().getString(R.string.add_network_none);
        // uc_cell_add_network_item2 lays out the closed spinner, and uc_cell_add_network_item lays
        // out each dropdown row.
        securityAdapter = new ArrayAdapter<String>(getContext(), R.layout.uc_cell_add_network_item2, securityOptions);
        securityAdapter.setDropDownViewResource(R.layout.uc_cell_add_network_item);
        securitySpinner.setAdapter(securityAdapter);
        securitySpinner.setOnItemSelectedListener(new SecurityTypeSelectListener(this));

        cancelButton.setOnClickListener(new AddNetworkDismissListener(this));
        confirmButton.setOnClickListener(new AddNetworkConfirmListener(this));
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Each call creates a new window and replaces the field, so the listeners dismiss the
        // latest one. The final true makes the window focusable, which the text fields need in
        // order to take keyboard input.
        popupWindow = new PopupWindow(getView2(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // A grey backdrop with alpha 200 of 255 fills the full-screen window behind the form.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(200, 100, 100, 100)));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        // Resize mode lets the layout shrink when the soft keyboard opens, so the input fields
        // stay reachable.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAtLocation(parent, gravity, x, y);
    }
}
