/*
 * Routes taps, long presses and power toggles from the expandable device list. Device actions are
 * chosen by the pair of visible and signalStrength. Group taps are blocked while the group has an
 * unselected device. Power changes pass the current on state to the activity's query.
 */
package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.DeviceStateInfoBase;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.Data.DeviceGroup;
import com.Welrerio.LEDWifiMagicHome.adapter.DeviceExpandableAdapter;
import com.Welrerio.LEDWifiMagicHome.device.DeviceManager;

import java.util.ArrayList;

class DeviceListItemListener implements DeviceExpandableAdapter.DeviceActionListener {
    final DeviceListActivity activity;

    DeviceListItemListener(DeviceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDeviceClick(LedDeviceInfo device) {
        // A visible device in state 2 is set to 0 before reconnecting. notifyChanged then lets
        // observers redraw the list with the new state.
        if (device.visible && device.signalStrength == 2) {
            device.signalStrength = 0;
            DeviceManager.getInstance().connect(device.getIp(), device);
            DeviceManager.getInstance().notifyChanged();
        } else if (device.visible && device.signalStrength == 1) {
            this.activity.activity.openDevice(device);
        } else if (!device.visible && device.signalStrength == 3) {
            // Hidden device with signal state 3 opens the remote screen with its MAC as the only
            // address.
            ArrayList<String> addresses = new ArrayList<>();
            addresses.add(device.getMac());
            this.activity.activity.openRemoteDeviceScreen(device.getName(), addresses, device.getProductId(), device.getControlLevel(), device.getVersion());
        } else if (!device.visible && device.signalStrength == 4) {
            DeviceListActivity deviceListActivity = this.activity;
            deviceListActivity.activity.showMessage("", deviceListActivity.getString(R.string.list_remote_not_online_note));
        }
    }

    @Override
    public void onDeviceLongPress(LedDeviceInfo device) {
        this.activity.activity.showDeviceMenu(device);
    }

    @Override
    public void onDevicePowerChange(LedDeviceInfo device) {
        DeviceStateInfoBase deviceState = device.getState();
        // When the device has no state yet, null is passed instead of an on/off value.
        if (deviceState != null) {
            this.activity.queryDevice(device, deviceState.isOn());
        } else {
            this.activity.queryDevice(device, null);
        }
    }

    @Override
    public void onGroupClick(DeviceGroup group) {
        // When hasUnselectedDevice reports true, a note is shown and the group is not opened.
        if (group.hasUnselectedDevice()) {
            DeviceListActivity deviceListActivity = this.activity;
            deviceListActivity.activity.showMessage("", deviceListActivity.getString(R.string.LIST_GroupClickNote));
            return;
        }
        this.activity.activity.openGroup(group);
    }

    @Override
    public void onGroupLongPress(DeviceGroup group) {
        this.activity.activity.showGroupMenu(group);
    }

    @Override
    public void onGroupPowerChange(DeviceGroup group, boolean on) {
        // The requested on/off value is sent to every device returned by the group.
        this.activity.activity.sendPowerToDevices(group.getDevices(), on);
    }
}
