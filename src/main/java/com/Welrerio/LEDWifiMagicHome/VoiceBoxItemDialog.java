/*
 * Action sheet for one online voice-box device. The chosen item's value selects a dialog: 1 opens
 * text input with SettingCallback, 2 opens type-2 input with VoiceBoxNumberCallback, and 3 opens a
 * yes/no with VoiceBoxDeleteCallback. Any other value does nothing.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Context;

import com.Welrerio.LEDWifiMagicHome.Data.VoiceBoxOnlineDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.Model.ListValueItem;
import com.Welrerio.LEDWifiMagicHome.UserControl.ActionSheetPopup;

    class VoiceBoxItemDialog extends ActionSheetPopup {
      final VoiceBoxActivity activity;
      /**
       * Package-private and shared with the callbacks; VoiceBoxNumberCallback writes a new port
       * into it before building its command.
       */
      final VoiceBoxOnlineDeviceInfo info;

      VoiceBoxItemDialog(VoiceBoxActivity activity, Context context, VoiceBoxOnlineDeviceInfo deviceInfo) {
        super(context);
        this.activity = activity;
        this.info = deviceInfo;
      }

      @Override
      public void onItemChosen(int position, ListValueItem item) {
        if (item.value == 1) {
          activity.showTextInputDialog("修改位置", "位置名称", "", new SettingCallback(this));
        } else if (item.value == 2) {
          activity.showInputTypeDialog(2, "修改编号", "编号名称", "", new VoiceBoxNumberCallback(this));
        } else if (item.value == 3) {
          activity.showYesNoDialog("删除", "是否删除", new VoiceBoxDeleteCallback(this));
        }
      }
    }
