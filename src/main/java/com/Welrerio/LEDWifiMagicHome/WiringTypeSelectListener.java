/*
 * Action sheet for picking a device's wiring type. The chosen item is mapped to 0, 1 or 2 and
 * saved per device in AppSettings. If a control page was requested at construction and extras were
 * given, the value is also passed on as the WiringType extra when the RGB mini control activity
 * opens. Saving always comes first, so the setting is kept even when no page opens.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.Welrerio.LEDWifiMagicHome.Common.AppSettings;
import com.Welrerio.LEDWifiMagicHome.Model.ListValueItem;
import com.Welrerio.LEDWifiMagicHome.UserControl.ActionSheetPopup;

class WiringTypeSelectListener extends ActionSheetPopup {
    final DeviceListActivity activity;
    private final String deviceId;
    private final boolean openControlPage;
    /**
     * Extras for the control page; they are changed in place when WiringType is added.
     */
    private final Bundle extras;

    WiringTypeSelectListener(DeviceListActivity deviceListActivity, Context context, String str, boolean z, Bundle bundle) {
        super(context);
        this.activity = deviceListActivity;
        this.deviceId = str;
        this.openControlPage = z;
        this.extras = bundle;
    }

    @Override
    public void onItemChosen(int position, ListValueItem item) {
        // any value other than 1 or 2 falls back to wiring type 0
        int wiringType = 0;
        if (item.value == 1) {
            wiringType = 1;
        } else if (item.value == 2) {
            wiringType = 2;
        }
        AppSettings.getInstance().saveWiringType(this.deviceId, wiringType);
        // When openControlPage is false or extras is null, only the setting is stored and no
        // activity starts.
        if (this.openControlPage && this.extras != null) {
            this.extras.putInt("WiringType", wiringType);
            this.activity.getActivity().startActivity(new Intent(this.activity.getActivity(), TabRGBMiniActivity.class).putExtras(this.extras));
        }
    }
}
