/*
 * Confirms the device-type choice: closes the popup, saves selectedType as the wiring type for the
 * owner's device model, and then may open the TabRGBCWBothActivity screen.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.content.Intent;
import android.view.View;

import com.Welrerio.LEDWifiMagicHome.Common.AppSettings;
import com.Welrerio.LEDWifiMagicHome.TabRGBCWBothActivity;

class WiringConfirmClickListener implements View.OnClickListener {
    final DeviceTypePopup owner;

    WiringConfirmClickListener(DeviceTypePopup owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        if (owner.popupWindow != null)
            owner.popupWindow.dismiss();
        AppSettings.getInstance().saveWiringType(owner.deviceModel, owner.selectedType);
        // The screen opens only when powerState is set, carrying savedState plus the chosen
        // WiringType; otherwise the choice is only saved.
        if (owner.powerState)
        {
            owner.savedState.putInt("WiringType", owner.selectedType);
            Intent intent = new Intent(owner.context2, TabRGBCWBothActivity.class);
            intent.putExtras(owner.savedState);
            owner.context2.startActivity(intent);
        }
    }
}
