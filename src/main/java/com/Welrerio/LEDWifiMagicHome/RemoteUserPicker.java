/*
 * Action sheet tied to one account. Choosing any entry calls updateAuthor with that account's
 * UserID and the activity's macAddress. The chosen index and item are never read, so every entry
 * leads to the same call.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Context;

import com.Welrerio.LEDWifiMagicHome.Model.ListValueItem;
import com.Welrerio.LEDWifiMagicHome.UserControl.ActionSheetPopup;
import com.Welrerio.LEDWifiMagicHome.WebService.Models.SOUserAccount;

class RemoteUserPicker extends ActionSheetPopup {
   
   final SettingDeviceRemoteActivityForAccount activity;
   final SOUserAccount account;
   
   RemoteUserPicker(SettingDeviceRemoteActivityForAccount activity, Context context,
                    SOUserAccount account) {
      super(context);
      this.activity = activity;
      this.account = account;
   }
   
   @Override
   public void onItemChosen(int index, ListValueItem item) {
      activity.updateAuthor(account.UserID, activity.macAddress);
   }
}
