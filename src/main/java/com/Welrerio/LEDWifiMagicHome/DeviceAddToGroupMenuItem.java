/*
 * Action sheet that lists groups for one device; choosing a group sets the device to that group's
 * UniID, assigns it through GroupDeviceUtil and refreshes the device list. A group that already
 * has members is checked first. A device of a different type is refused with a message, while a
 * device the activity reports as mixed is still added, after a long toast warning.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.Data.DeviceGroup;
import com.Welrerio.LEDWifiMagicHome.Data.GroupDeviceUtil;
import com.Welrerio.LEDWifiMagicHome.Model.ListValueItem;
import com.Welrerio.LEDWifiMagicHome.UserControl.ActionSheetPopup;

    class DeviceAddToGroupMenuItem extends ActionSheetPopup {
        final DeviceListActivity activity;
        final LedDeviceInfo device;
        DeviceAddToGroupMenuItem(DeviceListActivity devicelistactivity, Context context, LedDeviceInfo leddeviceinfo)
        {
            super(context);
            activity = devicelistactivity;
            device = leddeviceinfo;
        }

        @Override
        public void onItemChosen(int i, ListValueItem listvalueitem)
        {
            // Each item's extra must hold the DeviceGroup it stands for; any other object makes
            // this cast throw.
            DeviceGroup devicegroup = (DeviceGroup)listvalueitem.extra;
            String s = devicegroup.getUniID();
            // An empty group accepts any device, so the type checks only run once the group has
            // members.
            if (devicegroup.getDevices().size() > 0)
            {
                if (!activity.isSameTypeAsGroup(devicegroup, device))
                {
                    // The {GroupName} placeholder in the title text is replaced with the chosen
                    // group's name.
                    String s1 = activity.getString(R.string.LIST_Cannot_add_to_group_Title).replace("{GroupName}", devicegroup.getGroupName());
                    activity.getActivity().showMessage(activity.getString(R.string.LIST_Cannot_add_to_group), s1);
                    return;
                }
                // This check does not stop the move; it only warns before the assignment below
                // goes ahead.
                if (activity.hasMixedDevices(devicegroup, device))
                {
                    Activity activity1 = activity.activity;
                    Toast.makeText(activity1, activity1.getString(R.string.different_versions), Toast.LENGTH_LONG).show();
                }
            }
            // The device's group id is set to the group's UniID before the device is assigned.
            device.setGroupUniId(s);
            GroupDeviceUtil.assignDeviceToGroup(device, s, activity.activity);
            activity.refreshDevices();
        }
    }
