/*
 * Action sheet for picking a device's wiring type. The choice is saved in AppSettings for the
 * address and, when requested, the mini RGB control screen is opened with it.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.Welrerio.LEDWifiMagicHome.Common.AppSettings;
import com.Welrerio.LEDWifiMagicHome.Model.ListValueItem;
import com.Welrerio.LEDWifiMagicHome.UserControl.ActionSheetPopup;

class WiringTypeSelectListener2 extends ActionSheetPopup {
    final SettingActivity activity;
    final String deviceAddress;
    final boolean startAfterSelect;
    final Bundle extras;

    WiringTypeSelectListener2(SettingActivity activity, Context context, String deviceAddress, boolean startAfterSelect, Bundle extras) {
        super(context);
        this.activity = activity;
        this.deviceAddress = deviceAddress;
        this.startAfterSelect = startAfterSelect;
        this.extras = extras;
    }

    @Override
    public void onItemChosen(int i, ListValueItem listValueItem) {
        // Only values 1 and 2 pass through; any other item value, including 0, is saved as 0.
        int value = 0;
        if (listValueItem.value == 1) {
            value = 1;
        } else if (listValueItem.value == 2) {
            value = 2;
        }

        // The wiring type is stored under the device address followed by "WiringType".
        AppSettings.getInstance().saveWiringType(this.deviceAddress, value);
        // The screen opens only when requested and when extras exist; WiringType is written into
        // the caller's own Bundle before putExtras copies it into the Intent.
        if (this.startAfterSelect && this.extras != null) {
            this.extras.putInt("WiringType", value);
            Intent intent = new Intent(this.activity.getActivity(), TabRGBMiniActivity.class);
            intent.putExtras(this.extras);
            this.activity.getActivity().startActivity(intent);
        }
    }
}
