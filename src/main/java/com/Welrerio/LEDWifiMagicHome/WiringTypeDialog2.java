/*
 * Action sheet that saves the chosen wiring type for a named device and, if requested, opens
 * TabRGBMiniActivity with that type added to the given extras.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.Welrerio.LEDWifiMagicHome.Common.AppSettings;
import com.Welrerio.LEDWifiMagicHome.Model.ListValueItem;
import com.Welrerio.LEDWifiMagicHome.UserControl.ActionSheetPopup;

class WiringTypeDialog2 extends ActionSheetPopup
{
    final SettingActivityForAccount account;
    final String name;
    final boolean launchTab;
    final Bundle extras;

    WiringTypeDialog2(
            SettingActivityForAccount account, Context context, String name, boolean launchTab, Bundle extras)
    {
        super(context);
        this.account = account;
        this.name = name;
        this.launchTab = launchTab;
        this.extras = extras;
    }

    @Override
    public void onItemChosen(int position, ListValueItem item)
    {
        int wiringType;
        // Values 0, 1 and 2 pass through unchanged, and any other value falls back to 0; for
        // example, 5 is saved as 0.
        switch (item.value)
        {
            case 0:
                wiringType = 0;
                break;
            case 1:
                wiringType = 1;
                break;
            case 2:
                wiringType = 2;
                break;
            default:
                wiringType = 0;
        }

        // The type is saved before any navigation, so it is stored even when no activity is
        // launched.
        AppSettings.getInstance().saveWiringType(name, wiringType);

        // Launches only when launchTab is set and extras is non-null. The passed Bundle is changed
        // in place before it is copied into the intent.
        if (launchTab && extras != null)
        {
            extras.putInt("WiringType", wiringType);
            Intent intent = new Intent(account.getActivity(), TabRGBMiniActivity.class);
            intent.putExtras(extras);
            account.getActivity().startActivity(intent);
        }
    }
}
