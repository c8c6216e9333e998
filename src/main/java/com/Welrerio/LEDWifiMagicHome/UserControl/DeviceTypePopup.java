/*
 * Lets the user pick one of five wiring types for a device model from radio rows in a full-screen
 * PopupWindow. The constructor stores the model, the power flag and the Bundle, and inflates the
 * layout. initViews then checks the radio button for the type stored in AppSettings for that
 * model, and attaches one shared DeviceTypeClickListener to every row and radio button. Confirm
 * goes to WiringConfirmClickListener and cancel goes to PopupDismissListener; both receive this
 * popup and can read its package-private fields.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.Common.AppSettings;
import smb.android.controls.ViewInflater;

public abstract class DeviceTypePopup extends ViewInflater {
    Context context2;
    RadioButton radioButton1, radioButton2, radioButton3, radioButton4, radioButton5;
    Button cancelButton, confirmButton;
    /**
     * Starts at -1. initViews replaces it with the stored type, or with 3 when nothing is stored.
     * The raw value is kept, so a stored 7 stays 7 even though radioButton5 is the one checked.
     */
    int selectedType = -1;

    String deviceModel = "";
    /**
     * powerState and savedState are only stored; nothing in this class reads them.
     */
    boolean powerState = false;
    Bundle savedState = null;
    PopupWindow popupWindow;

    /**
     * Field initializers run before the constructor body, so this single listener exists by the
     * time initViews attaches it to all ten views.
     */
    DeviceTypeClickListener itemClickListener = new DeviceTypeClickListener(this);

    public DeviceTypePopup(Context context, String model, boolean power, Bundle saved) {
        super(context);
        context2 = context;
        // deviceModel must be set before initViews, because initViews uses it to look up the
        // stored wiring type.
        deviceModel = model;
        powerState = power;
        savedState = saved;
        inflate(R.layout.uc_pop_hera_device_type);
        initViews();
    }

    private void initViews() {
        View itemView1, itemView2, itemView3, itemView4, itemView5;
        itemView1 = getView2().findViewById(R.id.hera_device_type_itemView1);
        itemView2 = getView2().findViewById(R.id.hera_device_type_itemView2);
        itemView3 = getView2().findViewById(R.id.hera_device_type_itemView3);
        itemView4 = getView2().findViewById(R.id.hera_device_type_itemView4);
        itemView5 = getView2().findViewById(R.id.hera_device_type_itemView5);

        radioButton1 = (RadioButton) getView2().findViewById(R.id.hera_device_type_radioButton1);
        radioButton2 = (RadioButton) getView2().findViewById(R.id.hera_device_type_radioButton2);
        radioButton3 = (RadioButton) getView2().findViewById(R.id.hera_device_type_radioButton3);
        radioButton4 = (RadioButton) getView2().findViewById(R.id.hera_device_type_radioButton4);
        radioButton5 = (RadioButton) getView2().findViewById(R.id.hera_device_type_radioButton5);

        // A stored value of -1 counts as nothing stored and falls back to type 3, so a model with
        // nothing saved opens with radioButton3 checked.
        selectedType = AppSettings.getInstance().getWiringType(deviceModel);
        if (selectedType == -1) {
            selectedType = 3;
        }
        // Types 1 to 4 check the matching button; any other value, such as 5 or 0, checks
        // radioButton5.
        switch (selectedType) {
            case 1:     radioButton1.setChecked(true);      break;
            case 2:     radioButton2.setChecked(true);      break;
            case 3:     radioButton3.setChecked(true);      break;
            case 4:     radioButton4.setChecked(true);      break;
            default:    radioButton5.setChecked(true);      break;
        }

        cancelButton = (Button) getView2().findViewById(R.id.hera_deivce_type_btnCancel);
        confirmButton = (Button) getView2().findViewById(R.id.hera_deivce_type_btnConfirm);

        cancelButton.setOnClickListener(new PopupDismissListener(this));
        confirmButton.setOnClickListener(new WiringConfirmClickListener(this));
        // The row containers and the radio buttons share one listener, so a tap on any part of a
        // row reaches the same handler.
        itemView1.setOnClickListener(itemClickListener);
        itemView2.setOnClickListener(itemClickListener);
        itemView3.setOnClickListener(itemClickListener);
        itemView4.setOnClickListener(itemClickListener);
        itemView5.setOnClickListener(itemClickListener);
        radioButton1.setOnClickListener(itemClickListener);
        radioButton2.setOnClickListener(itemClickListener);
        radioButton3.setOnClickListener(itemClickListener);
        radioButton4.setOnClickListener(itemClickListener);
        radioButton5.setOnClickListener(itemClickListener);
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        popupWindow = new PopupWindow(getView2(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // #C8000000 is black with alpha 200, a darker backdrop than the grey used by the other
        // popups in this package.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#C8000000")));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAtLocation(parent, gravity, x, y);
    }
}
