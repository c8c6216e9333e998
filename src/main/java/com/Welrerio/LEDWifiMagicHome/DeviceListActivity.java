/*
 * Shows the phone's LED controllers as an expandable list grouped by saved groups, and opens the
 * matching control screen when an entry is tapped. Entries come from one of two sources: in local
 * mode from DeviceManager (filled by a LAN scan), and in remote mode from the cloud module list
 * that a background task hands to showRemoteModules. Both sources pass through populateDeviceList,
 * which sorts, groups and installs a fresh adapter. The activity observes DeviceManager, so power
 * changes made here or on a control screen call notifyChanged and update redraws the list.
 * selectedMode is the shared state that decides which source refreshDevices and openSettings use.
 * onCreate must create networkHelper before startDeviceManager, because that method reads it.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.wifi.camera.WifiHelper;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.Common.App;
import com.Welrerio.LEDWifiMagicHome.Common.AppSettings;
import com.Welrerio.LEDWifiMagicHome.Common.DeviceTypeHelper;
import com.Welrerio.LEDWifiMagicHome.Common.Logger;
import com.Welrerio.LEDWifiMagicHome.Common.NetworkHelper;
import com.Welrerio.LEDWifiMagicHome.Data.ModeDataUtil;
import com.Welrerio.LEDWifiMagicHome.Data.DeviceGroup;
import com.Welrerio.LEDWifiMagicHome.View.SegmentedRadioGroup;
import com.Welrerio.LEDWifiMagicHome.device.DeviceManager;

import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Implements Observer so that DeviceManager.notifyChanged reaches update(). The activity registers
 * itself in startDeviceManager and in onNewIntent, and deregisters in onDestroy.
 */
public class DeviceListActivity extends LEDActivityBase implements Observer {
    /**
     * Always replaced together with groups: each rebuild creates a new adapter over the new groups
     * list, so neither field should be reassigned on its own.
     */
    com.Welrerio.LEDWifiMagicHome.adapter.DeviceExpandableAdapter groupAdapter;
    ArrayList<DeviceGroup> groups;
    LinearLayout rootLayout;
    ExpandableListView deviceListView;
    ImageButton settingButton;
    ImageButton scanButton;
    TextView titleView; //标题
    TextView scanInfoView; //扫描设备信息
    TextView emptyView; //设备列表空提示
    ProgressBar scanProgress; //扫描进度
    Button allOnButton;
    Button allOffButton;
    Button addGroupButton;
    Button smartLinkButton;
    SegmentedRadioGroup modeGroup;
    NetworkHelper networkHelper;
    /**
     * Alias of this that is passed to the menu, dialog and callback helpers next to this, and is
     * used for calls back into the activity.
     */
    DeviceListActivity activity = this;
    /**
     * Holds the last cloud module list handed to showRemoteModules. switchToRemoteMode redraws
     * from it instead of fetching again when it is non-empty, and refreshDevices in remote mode
     * always redraws from it.
     */
    List<com.Welrerio.LEDWifiMagicHome.WebService.Models.SOModuleItem> remoteModules = new ArrayList<>();
    /**
     * Set to true by onNewIntent for its three recognised actions, and reset to false in every
     * onStart.
     */
    boolean fromNewIntent = false;
    /**
     * Also picks the path refreshDevices takes and which settings screen openSettings starts.
     */
    int selectedMode = 1; //1本地模式、2远程模式

    /**
     * Sent to the settings screen as the "update" extra by openSettings.
     */
    private boolean pendingUpdate = false;

    public DeviceListActivity() {
    }

    /**
     * Orders devices by MAC string with String.compareTo, so the order is lexical and
     * case-sensitive. For example, "AC01" sorts before "ac01", and "A9" sorts after "A10". Both
     * MACs must be non-null.
     */
    public class MacAddressComparator implements Comparator<LedDeviceInfo> {

        public MacAddressComparator() {
        }

        @Override
        public int compare(LedDeviceInfo left, LedDeviceInfo right) {
            return left.getMac().compareTo(right.getMac());
        }
    }

    /**
     * Opens a text input that starts empty. DeviceInfoCallback receives the entered group name
     * together with this device.
     */
    void promptAddGroup(LedDeviceInfo ledDeviceInfo) {
        showTextInputDialog(getString(R.string.LIST_Add_Group),
                getString(R.string.LIST_Group_name),
                "",
                new DeviceInfoCallback(this, ledDeviceInfo));
    }

    /**
     * Shows the loading indicator first, then runs PowerToggleTask in the background with the
     * device's control level, the device and the requested power state. The task is responsible
     * for ending the progress display.
     */
    void queryDevice(LedDeviceInfo ledDeviceInfo, Boolean powerOn) {
        int controlLevel = ledDeviceInfo.getControlLevel();
        showProgress(getString(R.string.txt_Loading));
        final LedDeviceInfo finalItem = ledDeviceInfo;
        final Boolean finalValue = powerOn;
        new PowerToggleTask(this, controlLevel, finalItem, finalValue).execute(ledDeviceInfo);
    }

    /**
     * Item values are what DeviceListItemMenu acts on: 1 deletes the group and 2 renames it. The
     * popup is anchored to rootLayout.
     */
    void showGroupMenu(DeviceGroup group) {
        ArrayList<com.Welrerio.LEDWifiMagicHome.Model.ListValueItem> items = new ArrayList<>();
        items.add(new com.Welrerio.LEDWifiMagicHome.Model.ListValueItem(1, getString(R.string.LIST_Delete_Group)));
        items.add(new com.Welrerio.LEDWifiMagicHome.Model.ListValueItem(2, getString(R.string.txt_Rename)));

        com.Welrerio.LEDWifiMagicHome.UserControl.ActionSheetPopup dialog = new DeviceListItemMenu(this, activity, group);
        dialog.setItems(items);
        dialog.showPopup(rootLayout);
    }

    /**
     * The values are listed in reverse of their display order (2 dimmer, then 1 RGB), so the
     * listener must go by value, not by position. openDeviceScreen passes the prepared bundle with
     * navigateAfter true. openRemoteDeviceScreen passes a null bundle with navigateAfter false.
     */
    void showControllerTypeMenu(String ip, Bundle bundle, boolean navigateAfter) {
        ArrayList<com.Welrerio.LEDWifiMagicHome.Model.ListValueItem> items = new ArrayList<>();
        items.add(new com.Welrerio.LEDWifiMagicHome.Model.ListValueItem(2, getString(R.string.ctrler_type_dimmer)));
        items.add(new com.Welrerio.LEDWifiMagicHome.Model.ListValueItem(1, getString(R.string.ctrler_type_rgb)));

        com.Welrerio.LEDWifiMagicHome.UserControl.ActionSheetPopup dialog = new WiringTypeSelectListener(this, activity, ip, navigateAfter, bundle);
        dialog.setItems(items);
        dialog.showPopup(rootLayout);
    }

    /**
     * Builds the extras shared by every control screen; the key "ProtocalType" is spelled exactly
     * as the screens read it. It then picks the screen class with an ordered if-chain on the
     * device type. Explicit codes are tested before LedDeviceInfo.isSpecialType, so an explicit
     * code keeps its screen even if isSpecialType would accept it. A type matching no branch
     * returns without opening anything. The screen is started with startActivity, so no result
     * comes back here, unlike the remote path.
     */
    private void openDeviceScreen(String title, ArrayList<String> macList, int deviceType, int controlLevel, int version) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("AddressList", macList);
        bundle.putString("Title", title);
        bundle.putInt("DeviceType", deviceType);
        bundle.putInt("LEDVersionNum", version);
        bundle.putInt("ProtocalType", controlLevel);

        com.Welrerio.LEDWifiMagicHome.Common.Logger.logDebug("Connect Device Type :" + deviceType);

        Intent intent;

        if (deviceType == 4) {
            intent = new Intent(this.getActivity(), TabRGBWUFOActivity.class);
        }
        else if (deviceType == 128) {
            intent = new Intent(this.getActivity(), TabFishActivity.class);
        }
        else if (deviceType == 129) {
            intent = new Intent(this.getActivity(), TabStripActivity.class);
        }
        else if (deviceType == 161 || deviceType == 160) {
            intent = new Intent(this.getActivity(), TabLampHolderActivity.class);
        }
        else if (deviceType == 20 || deviceType == 68 || deviceType == 84) {
            intent = new Intent(this.getActivity(), TabRGBWBlubActivity.class);
        }
        else if (deviceType == 19 || deviceType == 34 || deviceType == 50) {
            intent = new Intent(this.getActivity(), TabCCTBlubActivity.class);
        }
        else if (deviceType == 3) {
            intent = new Intent(this.getActivity(), TabMiniCCTActivity.class);
        }
        else if (deviceType == 18) {
            intent = new Intent(this.getActivity(), TabCCTALLActivity.class);
        }
        else if (LedDeviceInfo.isSpecialType(deviceType)) {
            intent = new Intent(this.getActivity(), TabRGBCWSingleActivity.class);
        }
        else if (deviceType == 1 || deviceType == 51) {
            // macList here holds IPs (openDevice passes getIp), so the device is found by IP and
            // its saved wiring type is then read by MAC. A value of -1 means no wiring type is
            // saved yet. In that case the choice menu takes the bundle and this method returns
            // without starting a screen.
            LedDeviceInfo item = DeviceManager.getInstance().findByIp(macList.get(0));
            int wiringType = AppSettings.getInstance().getWiringType(item.getMac());
            if (wiringType == -1) {
                showControllerTypeMenu(item.getMac(), bundle, true);
                return;
            }
            bundle.putInt("WiringType", wiringType);
            intent = new Intent(this.getActivity(), TabRGBMiniActivity.class);
        }
        else if (deviceType == 2) {
            intent = new Intent(this.getActivity(), TabMiniBrightnessActivity.class);
        }
        else if (deviceType == 49) {
            intent = new Intent(this.getActivity(), CtrlLEDBrightnessActivity.class);
        }
        else if (deviceType == 66) {
            intent = new Intent(this.getActivity(), TabCCTCeilingActivity.class);
        }
        else if (deviceType == 131) {
            intent = new Intent(this.getActivity(), TabNewFishbowlActivity.class);
        }
        else if (deviceType == 224) {
            intent = new Intent(this.getActivity(), VoiceBoxActivity.class);
        }
        else if (deviceType == 37) {
            // Same lookup as types 1 and 51, but the choice is shown in the centred
            // WiringTypeDialog instead of the action sheet, with autoClickBulb set to true.
            LedDeviceInfo info = DeviceManager.getInstance().findByIp(macList.get(0));
            int wiringType = com.Welrerio.LEDWifiMagicHome.Common.AppSettings.getInstance().getWiringType(info.getMac());
            if (wiringType == -1) {
                showWiringChoice(true, info.getMac(), bundle);
                return;
            }
            bundle.putInt("WiringType", wiringType);
            intent = new Intent(this.getActivity(), TabRGBCWBothActivity.class);
        }
        else {
            return;
        }

        intent.putExtras(bundle);
        this.getActivity().startActivity(intent);
    }

    /**
     * Sorts the caller's list in place by MAC, so callers pass fresh copies. It then groups the
     * list, installs a new adapter and sets the row listener. The expand and collapse calls come
     * after setAdapter because group indices refer to the adapter just installed.
     */
    private void populateDeviceList(ArrayList<LedDeviceInfo> deviceList) {
        Collections.sort(deviceList, new MacAddressComparator());
        groups = com.Welrerio.LEDWifiMagicHome.Data.GroupDeviceUtil.groupDevicesByGroup(deviceList, getActivity());
        groupAdapter = new com.Welrerio.LEDWifiMagicHome.adapter.DeviceExpandableAdapter(getActivity(), groups);
        groupAdapter.setListener(new DeviceListItemListener(this));
        deviceListView.setAdapter(groupAdapter);

        // Each group's open state follows isEnabled at build time. For example, with groups [A
        // enabled, B disabled], index 0 is expanded and index 1 is collapsed.
        for (int i = 0; i < groups.size(); i++) {
            DeviceGroup group = groups.get(i);
            if (group.isEnabled()) {
                deviceListView.expandGroup(i);
            } else {
                deviceListView.collapseGroup(i);
            }
        }
    }

    /**
     * Each device gets the power command in the format its control level expects. Level 2 and
     * level 1 use their own builders, and every other level falls back to CommandBuilder. Commands
     * are addressed by getIp().
     */
    void sendPowerToDevices(ArrayList<LedDeviceInfo> deviceList, boolean powerOn) {
        DeviceManager deviceManager = DeviceManager.getInstance();
        if (deviceManager == null) {
            return;
        }
        for (LedDeviceInfo item : deviceList) {
            int controlLevel = item.getControlLevel();
            byte[] commandBytes;
            if (controlLevel == 2) {
                commandBytes = com.Welrerio.LEDWifiMagicHome.device.command.DeviceCommands.buildPowerCommand(powerOn);
                deviceManager.sendCommand(item.getIp(), commandBytes);
            } else if (controlLevel == 1) {
                commandBytes = com.Welrerio.LEDWifiMagicHome.device.command.CommandCodec.buildPowerCommand(powerOn);
                deviceManager.sendCommand(item.getIp(), commandBytes);
            } else {
                commandBytes = com.Welrerio.LEDWifiMagicHome.device.command.CommandBuilder.buildPowerCommand(powerOn, false);
                deviceManager.sendCommand(item.getIp(), commandBytes);
            }

            // A device with no state object still receives the command, but its local on flag is
            // not changed and no notification is sent. Each notifyChanged redraws this activity's
            // list through update().
            if (item.getState() != null) {
                item.getState().setOn(powerOn);
                DeviceManager.getInstance().notifyChanged();
            }
        }
    }

    /**
     * Converts each cloud module into a LedDeviceInfo and stores the list so refreshDevices and
     * switchToRemoteMode can redraw from it later. Remote entries get an empty IP because they are
     * identified by MAC.
     */
    void showRemoteModules(List<com.Welrerio.LEDWifiMagicHome.WebService.Models.SOModuleItem> result) {
        this.remoteModules = result;
        ArrayList<LedDeviceInfo> deviceList = new ArrayList<>();
        for (com.Welrerio.LEDWifiMagicHome.WebService.Models.SOModuleItem item : this.remoteModules) {
            LedDeviceInfo newItem = new LedDeviceInfo();
            com.Welrerio.LEDWifiMagicHome.Data.GroupDevice groupDevice = com.Welrerio.LEDWifiMagicHome.Data.GroupDeviceUtil.getGroupDevice(item.MacAddress, activity);
            if (groupDevice != null) {
                newItem.setName(groupDevice.getDeviceName());
                newItem.setDeviceInfo(groupDevice.getDeviceType(), groupDevice.getLedVersionNum(), item.ModuleID);
                newItem.setGroupUniId(groupDevice.getGroupUniID());
            }
            // This runs after the local group values, so the remote type, version and module ID
            // always win. Only the name and group id taken from the local group survive.
            newItem.setDeviceInfo(item.DeviceType, item.LedVersionNum, item.ModuleID);
            newItem.setMac(item.MacAddress);
            newItem.setIp("");
            // 3 marks an online module and 4 an offline one. Together with visible = false, the
            // value 4 lets showDeviceMenu offer the delete item for offline cloud entries.
            newItem.signalStrength = item.IsOnline ? 3 : 4;
            newItem.visible = false;
            deviceList.add(newItem);
        }

        // An empty result shows the remote-specific empty text and installs an empty adapter, so
        // the list's empty view becomes visible.
        if (deviceList.size() == 0) {
            emptyView.setText(R.string.list_canot_find_empty_retmote);
            groups = new ArrayList<>();
            groupAdapter = new com.Welrerio.LEDWifiMagicHome.adapter.DeviceExpandableAdapter(getActivity(), groups);
            deviceListView.setAdapter(groupAdapter);
        } else {
            populateDeviceList(deviceList);
        }
    }

    /**
     * Works on a copy of the manager's device collection, so the notifyChanged calls made while
     * sending do not run during iteration of the manager's own collection. The all-on and all-off
     * buttons that lead here are hidden in remote mode.
     */
    void setAllPower(boolean powerOn) {
        DeviceManager deviceManager = DeviceManager.getInstance();
        if (deviceManager != null) {
            ArrayList<LedDeviceInfo> deviceList = new ArrayList<>(deviceManager.getAllDevices());
            sendPowerToDevices(deviceList, powerOn);
        }
    }

    /**
     * 提示接线选项
     */
    void showWiringChoice(boolean autoClickBulb, String strIP, Bundle bundle) {
        // Shown centred over the root layout. The IP string and the bundle are handed to the
        // dialog so it can carry on after a wiring type is chosen.
        WiringTypeDialog wrDialog = new WiringTypeDialog(this, activity, strIP, autoClickBulb, bundle);
        wrDialog.showAtLocation(this.rootLayout, Gravity.CENTER, 0, 0);
    }

    /**
     * 检查group中是否混有不同类型或版本的设备（仅针对0x44、0x54设备）
     */
    boolean hasMixedDevices(DeviceGroup group, LedDeviceInfo ledDeviceInfo) {

        // Only products 0x44 and 0x54 are checked, so any other product returns false, and an
        // empty group also returns false. The first group member whose product ID or version
        // differs from the device returns true. For example, a 0x44 v3 device against [0x44 v3,
        // 0x54 v3] returns true at the second member.
        if (ledDeviceInfo.getProductId() == 0x44 || ledDeviceInfo.getProductId() == 0x54) {
            for (LedDeviceInfo info : group.getDevices()) {
                if (ledDeviceInfo.getProductId() != info.getProductId()) {
                    return true;
                } else {
                    if (info.getVersion() != ledDeviceInfo.getVersion()) {
                        return true;
                    }
                    continue;
                }
            }
        }
        return false;
    }

    /**
     * 显示移动设备到组的选项菜单
     */
    void showMoveToGroupMenu(LedDeviceInfo ledDeviceInfo) {
        // Only groups whose isExpanded is true are offered. Each item's value is the group's index
        // in groups, and the DeviceGroup object itself travels with the item.
        ArrayList<com.Welrerio.LEDWifiMagicHome.Model.ListValueItem> items = new ArrayList<>();
        for (DeviceGroup group : groups) {
            if (group.isExpanded()) {
                int index = groups.indexOf(group);
                com.Welrerio.LEDWifiMagicHome.Model.ListValueItem item = new com.Welrerio.LEDWifiMagicHome.Model.ListValueItem(index, group.getGroupName(), group);
                items.add(item);
            }
        }

        com.Welrerio.LEDWifiMagicHome.UserControl.ActionSheetPopup dialog = new DeviceAddToGroupMenuItem(this, activity, ledDeviceInfo);
        dialog.setItems(items);
        dialog.showPopup(rootLayout);
    }

    /**
     * The input starts with the group's current name, and GroupNameCallback receives the edited
     * text with the group.
     */
    void renameGroup(DeviceGroup group) {
        activity.showTextInputDialog(getString(R.string.LIST_Rename_group_Title),
                getString(R.string.LIST_Rename_group_Note),
                group.getGroupName(),
                new GroupNameCallback(this, group));
    }

    /**
     * Shows the loading indicator, then runs BindRemoteTask with the two strings as given.
     */
    void startLoadingTask(String first, String second) {
        showProgress(getString(R.string.txt_Loading));
        new BindRemoteTask(this, first, second).execute();
    }

    /**
     * Uses the same extras as openDeviceScreen plus IsRemoteControl = true, and the type mapping
     * differs. 0x22/0x32 (34/50) go to the CCT bulb screen and 0x44/0x54 (68/84) to the RGBW bulb
     * screen. Types 2 and 49 share the brightness screen, and type 51 is the only mini RGB code.
     * macList holds MACs here, so wiring types are read with macList.get(0) directly.
     */
    final void openRemoteDeviceScreen(String title, ArrayList<String> macList, int deviceType, int controlLevel, int version) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("AddressList", macList);
        bundle.putString("Title", title);
        bundle.putInt("DeviceType", deviceType);
        bundle.putInt("ProtocalType", controlLevel);
        bundle.putInt("LEDVersionNum", version);
        bundle.putBoolean("IsRemoteControl", true);

        Intent intent;
        if (deviceType == 4) {
            intent = new Intent(this.getActivity(), TabRGBWUFOActivity.class);
        }
        else if (deviceType == 128) {
            intent = new Intent(this.getActivity(), TabFishActivity.class);
        }
        else if (deviceType == 129) {
            intent = new Intent(this.getActivity(), TabStripActivity.class);
        }
        else if (deviceType == 161 || deviceType == 160) {
            intent = new Intent(this.getActivity(), TabLampHolderActivity.class);
        }
        else if (deviceType == 0x22 || deviceType == 0x32) {
            intent = new Intent(this.getActivity(), TabCCTBlubActivity.class);
        }
        else if (deviceType == 18) {
            intent = new Intent(this.getActivity(), TabCCTALLActivity.class);
        }
        else if (deviceType == 0x44 || deviceType == 0x54) {
            intent = new Intent(this.getActivity(), TabRGBWBlubActivity.class);
        }
        else if (LedDeviceInfo.isSpecialType(deviceType)) {
            intent = new Intent(this.getActivity(), TabRGBCWSingleActivity.class);
        }
        else if (deviceType == 2 || deviceType == 49) {
            intent = new Intent(this.getActivity(), CtrlLEDBrightnessActivity.class);
        }
        else if (deviceType == 51) {
            int wiringType = AppSettings.getInstance().getWiringType(macList.get(0));
            if (wiringType == -1) {
                // Given a null bundle and navigateAfter false, so choosing a wiring type here does
                // not carry on to a screen from this call.
                showControllerTypeMenu(macList.get(0), null, false);
                return;
            }
            bundle.putInt("WiringType", wiringType);
            intent = new Intent(this.getActivity(), TabRGBMiniActivity.class);
        }
        else if (deviceType == 66) {
            intent = new Intent(this.getActivity(), TabCCTCeilingActivity.class);
        }
        else if (deviceType == 131) {
            intent = new Intent(this.getActivity(), TabNewFishbowlActivity.class);
        }
        else if (deviceType == 224) {
            // The voice box screen is started without a result request, so onActivityResult never
            // sees its power state.
            intent = new Intent(this.getActivity(), VoiceBoxActivity.class);
            intent.putExtras(bundle);
            this.getActivity().startActivity(intent);
            return;
        }
        else if (deviceType == 37) {
            int wiringType = AppSettings.getInstance().getWiringType(macList.get(0));
            if (wiringType == -1) {
                showWiringChoice(true, macList.get(0), bundle);
                return;
            }
            bundle.putInt("WiringType", wiringType);
            intent = new Intent(this.getActivity(), TabRGBCWBothActivity.class);
        }
        else {
            return;
        }

        intent.putExtras(bundle);
        // Request code 11, together with result code 12 from the screen, is what onActivityResult
        // matches to copy a power state back into the list.
        this.getActivity().startActivityForResult(intent, 11);
    }

    /**
     * 检查device与group中第一个设备类型是否相同（0x44与0x54视为相同）
     */
    boolean isSameTypeAsGroup(DeviceGroup group, LedDeviceInfo ledDeviceInfo) {
        // The group must be non-empty, because get(0) throws on an empty list. Products 0x44 and
        // 0x54 count as one type, and any other product must match exactly. For example, a 0x54
        // device against a group led by 0x44 returns true, while 0x33 against 0x44 returns false.
        LedDeviceInfo item = group.getDevices().get(0);
        if (ledDeviceInfo.getProductId() == 0x44 || ledDeviceInfo.getProductId() == 0x54) {
            if (item.getProductId() == 0x44 || item.getProductId() == 0x54) {
                return true;
            }
        } else {
            if (item.getProductId() == ledDeviceInfo.getProductId()) {
                return true;
            }
        }
        return false;
    }

    void showDeviceMenu(LedDeviceInfo ledDeviceInfo) {
        ArrayList<com.Welrerio.LEDWifiMagicHome.Model.ListValueItem> items;
        com.Welrerio.LEDWifiMagicHome.UserControl.ActionSheetPopup dialog;

        // A null or empty group id means the device is in no group, so it gets the add-to-group
        // menu. Otherwise it gets the remove/move menu. The item values are what the menu
        // listeners switch on, and the same text can carry value 4 or 5 depending on product ID.
        if (ledDeviceInfo.getGroupUniId() == null || ledDeviceInfo.getGroupUniId().equalsIgnoreCase("")) {
            items = new ArrayList<>();
            items.add(new com.Welrerio.LEDWifiMagicHome.Model.ListValueItem(1, getString(R.string.LIST_Add_To_Group)));
            items.add(new com.Welrerio.LEDWifiMagicHome.Model.ListValueItem(2, getString(R.string.txt_Rename)));
            // Both branches add the same title with value 4 for products 1 and 51 and value 5 for
            // product 37. The grouped branch adds them in the opposite order, which the listeners
            // handle because they go by value.
            if (ledDeviceInfo.getProductId() == 1 ||
                    ledDeviceInfo.getProductId() == 51) {
                items.add(new com.Welrerio.LEDWifiMagicHome.Model.ListValueItem(4, getString(R.string.hera_item_Title)));
            }
            if (ledDeviceInfo.getProductId() == 37) {
                items.add(new com.Welrerio.LEDWifiMagicHome.Model.ListValueItem(5, getString(R.string.hera_item_Title)));
            }
            // Only entries that are not visible and have signal 4 get the delete item;
            // showRemoteModules produces exactly this for offline cloud modules.
            if (!ledDeviceInfo.visible && ledDeviceInfo.signalStrength == 4) {
                items.add(new com.Welrerio.LEDWifiMagicHome.Model.ListValueItem(3, getString(R.string.txt_delete)));
            }
            dialog = new DeviceListMenuItem(this, activity, ledDeviceInfo);
        } else {
            items = new ArrayList<>();
            items.add(new com.Welrerio.LEDWifiMagicHome.Model.ListValueItem(1, getString(R.string.LIST_DeleteFrom_Group)));
            items.add(new com.Welrerio.LEDWifiMagicHome.Model.ListValueItem(2, getString(R.string.LIST_Move_Group)));
            items.add(new com.Welrerio.LEDWifiMagicHome.Model.ListValueItem(3, getString(R.string.txt_Rename)));
            if (ledDeviceInfo.getProductId() == 37) {
                items.add(new com.Welrerio.LEDWifiMagicHome.Model.ListValueItem(5, getString(R.string.hera_item_Title)));
            }
            if (ledDeviceInfo.getProductId() == 1 ||
                    ledDeviceInfo.getProductId() == 51) {
                items.add(new com.Welrerio.LEDWifiMagicHome.Model.ListValueItem(4, getString(R.string.hera_item_Title)));
            }
            dialog = new DeviceMenuAction(this, activity, ledDeviceInfo);
        }

        dialog.setItems(items);
        dialog.showPopup(rootLayout);
    }

    /**
     * The first device's product ID, control level and version stand for the whole group, and the
     * group's getDeviceNames list becomes the address list. An empty group shows a message instead
     * of opening anything.
     */
    void openGroup(DeviceGroup group) {
        if (group.getDevices().size() > 0) {
            LedDeviceInfo info = group.getDevices().get(0);
            ArrayList<String> deviceList = group.getDeviceNames();
            openDeviceScreen(group.getGroupName(), deviceList, info.getProductId(), info.getControlLevel(), info.getVersion());
        } else {
            getActivity().showMessage(getString(R.string.LIST_No_devices), getString(R.string.LIST_No_devices_Note));
        }
    }

    /**
     * In remote mode this redraws from the cached remoteModules without contacting the cloud. In
     * local mode it rebuilds from DeviceManager's current devices.
     */
    final void refreshDevices() {
        if (this.selectedMode == 2) {
            activity.showRemoteModules(remoteModules);
        } else {
            loadLocalDevices();
        }
    }

    /**
     * The rename dialog starts with getName(), which this class also uses as the display title in
     * openDevice.
     */
    final void renameDevice(LedDeviceInfo item) {
        activity.showTextInputDialog(getString(R.string.LIST_Device_rename),
                getString(R.string.LIST_Type_Device_rename),
                item.getName(),
                new DeviceRenameCallback(this, item));
    }

    /**
     * Copies the manager's devices so populateDeviceList can sort without touching the manager's
     * own collection. An empty copy shows the local empty text with an empty adapter.
     */
    private void loadLocalDevices() {
        DeviceManager deviceManager = DeviceManager.getInstance();
        ArrayList<LedDeviceInfo> deviceList = new ArrayList<>(deviceManager.getAllDevices());

        if (deviceList.size() == 0) {
            emptyView.setText(R.string.list_canot_find_any);
            groups = new ArrayList<>();
            groupAdapter = new com.Welrerio.LEDWifiMagicHome.adapter.DeviceExpandableAdapter(getActivity(), groups);
            deviceListView.setAdapter(groupAdapter);
        } else {
            populateDeviceList(deviceList);
        }
    }

    /**
     * Wraps the device's IP in a one-element list, which is what the type 1, 51 and 37 branches of
     * openDeviceScreen look up with findByIp.
     */
    final void openDevice(LedDeviceInfo item) {
        ArrayList<String> itemList = new ArrayList<>();
        itemList.add(item.getIp());
        openDeviceScreen(item.getName(), itemList, item.getProductId(), item.getControlLevel(), item.getVersion());
    }

    /**
     * Signs in to the device cloud as this phone (its device id and the app version), as the
     * remote settings screen does.
     */
    final void loadRemoteDevices() {
        String accountName = AppSettings.getInstance().getDeviceUniId();
        String accountPwd = App.getInstance().versionName;
        showProgress(getString(R.string.txt_Loading));
        // The progress indicator is shown before the task starts; SetSelectedRemoteTask runs in
        // the background with the id and version name as credentials.
        new SetSelectedRemoteTask(this, accountName, accountPwd).execute();
    }

    /**
     * Chosen by switchToRemoteMode instead of loadRemoteDevices when DeviceApi.enabled is set;
     * shows progress and then runs DeviceModuleListTask.
     */
    final void loadRemoteDeviceNames() {
        showProgress(getString(R.string.txt_Loading));
        new DeviceModuleListTask(this).execute();
    }

    /**
     * The Remote segment opens the settings with the cloud account; the Local one the plain settings.
     */
    final void openSettings() {
        Intent intent = new Intent(this, selectedMode == 2 ? SettingActivityForAccount.class : SettingActivity.class);
        intent.putExtra("update", this.pendingUpdate);
        // Started with request code 1; onActivityResult has no branch for this code beyond the
        // superclass call.
        this.startActivityForResult(intent, 1);
    }

    /**
     * Rebuilds from DeviceManager and shows the all-on and all-off buttons again, which remote
     * mode hides.
     */
    final void switchToLocalMode() {
        this.selectedMode = 1;
        com.Welrerio.LEDWifiMagicHome.Common.Logger.logDebug("SetSelectedLocal");
        loadLocalDevices();
        allOffButton.setVisibility(View.VISIBLE);
        allOnButton.setVisibility(View.VISIBLE);
    }

    /**
     * The power-all buttons are hidden first. With no cached modules, the list is fetched by one
     * of two tasks depending on DeviceApi.enabled. With cached modules, it is redrawn from the
     * cache with no network call.
     */
    final void switchToRemoteMode() {
        this.selectedMode = 2;
        allOffButton.setVisibility(View.INVISIBLE);
        allOnButton.setVisibility(View.INVISIBLE);
        Logger.logDebug("SetSelectedRemote");
        if (remoteModules == null || remoteModules.size() == 0) {
            AppSettings.getInstance().getString("AccountUserID", "");
            AppSettings.getInstance().getString("AccountUserPwd", "");
            if (com.Welrerio.LEDWifiMagicHome.command2.DeviceApi.enabled) {
                loadRemoteDeviceNames();
            } else {
                loadRemoteDevices();
            }
        } else {
            activity.showRemoteModules(remoteModules);
        }
    }

    /**
     * Empties DeviceManager and the on-screen list before discovery, so only devices found by this
     * scan appear. The list, scan button and empty text are hidden while the progress bar and scan
     * info show. Within this method the local WifiHelper named networkHelper hides the
     * NetworkHelper field. Discovery starts from the phone's own IP, and DeviceScanListener
     * receives the discoverer and helper.
     */
    final void startScan() {
        DeviceManager deviceManager = DeviceManager.getInstance();
        if (deviceManager != null) {
            deviceManager.clearAll();
        }

        clearDeviceList();

        WifiHelper networkHelper = new WifiHelper(this);
        scanInfoView.setVisibility(View.VISIBLE);
        scanProgress.setVisibility(View.VISIBLE);
        deviceListView.setVisibility(View.INVISIBLE);
        scanButton.setVisibility(View.INVISIBLE);
        emptyView.setVisibility(View.INVISIBLE);

        int ipAddress = networkHelper.getIpAddress();
        com.Welrerio.LEDWifiMagicHome.device.DeviceDiscover deviceDiscover = new com.Welrerio.LEDWifiMagicHome.device.DeviceDiscover(ipAddress);
        deviceDiscover.setListener(new DeviceScanListener(this, deviceDiscover, networkHelper));

        try {
            deviceDiscover.discoverDeep();
        } catch(SocketException se) {
            getActivity().showCallbackDialog(getString(R.string.txt_open_port_error),
                    getString(R.string.txt_restart_app_system),
                    new ExitAppCallback(this));
        }
    }

    /**
     * Empties the old list, which the previous adapter still refers to, then installs a new empty
     * list and adapter.
     */
    private void clearDeviceList() {
        if (groups != null) {
            groups.clear();
        }
        groups = new ArrayList<>();
        groupAdapter = new com.Welrerio.LEDWifiMagicHome.adapter.DeviceExpandableAdapter(getActivity(), groups);
        deviceListView.setAdapter(groupAdapter);
    }

    /**
     * Clears DeviceManager, then System.exit(0) ends the whole process, not just this activity.
     */
    private void exitApp() {
        DeviceManager deviceManager = DeviceManager.getInstance();
        if (deviceManager != null) {
            deviceManager.clearAll();
        }
        System.exit(0);
    }

    /**
     * Registers as observer before refreshing and reconnecting, so change notifications from the
     * reconnect reach update(). Without a DeviceManager it opens StartActivity and finishes. The
     * local/remote toggle is hidden when DeviceTypeHelper.isValidDevice accepts networkHelper,
     * which must already be set.
     */
    private void startDeviceManager() {
        DeviceManager deviceManager = com.Welrerio.LEDWifiMagicHome.device.DeviceManager.getInstance();
        if (deviceManager != null) {
            deviceManager.addObserver(this);
            refreshDevices();
            DeviceManager.getInstance().reconnectAll();
        } else {
            startActivity(new Intent(this.getActivity(), StartActivity.class));
            finish();
        }
        
        if(DeviceTypeHelper.isValidDevice(this.networkHelper)) {
            this.modeGroup.setVisibility(View.GONE);
        } else {
            this.modeGroup.setVisibility(View.VISIBLE);
        }
    }

    private void bindViews() {
        this.rootLayout = (LinearLayout)findViewById(R.id.activity_devicelist_layoutRoot);
        this.deviceListView = (android.widget.ExpandableListView)findViewById(R.id.activity_devicelist_lstDevice);
        this.settingButton = (ImageButton)findViewById(R.id.activity_devicelist_btnSetting);
        this.scanButton = (ImageButton)findViewById(R.id.activity_devicelist_btn_Scan);
        this.scanProgress = (ProgressBar)findViewById(R.id.activity_devicelist_progBarScanning);
        this.titleView = (TextView)findViewById(R.id.activity_devicelist_tvTitle);
        this.scanInfoView = (TextView)findViewById(R.id.activity_devicelist_tvScanInfo);
        this.emptyView = (TextView)findViewById(R.id.activity_devicelist_tvempty);
        this.allOnButton = (Button)findViewById(R.id.activity_devicelist_btnAllON);
        this.allOffButton = (Button)findViewById(R.id.activity_devicelist_btnAllOFF);
        this.addGroupButton = (Button)findViewById(R.id.activity_devicelist_btnAddGroup);
        this.smartLinkButton = (Button)findViewById(R.id.activity_devicelist_btnSmartLink);
        this.modeGroup = (SegmentedRadioGroup)findViewById(R.id.activity_devicelist_segment_Group);

        // With the empty view attached, the list shows emptyView whenever the adapter has no
        // groups, which is how the empty texts set elsewhere become visible.
        this.deviceListView.setEmptyView(this.emptyView);

        this.scanProgress.setVisibility(View.INVISIBLE);
        this.scanInfoView.setVisibility(View.INVISIBLE);
        this.scanButton.setOnClickListener(new DeviceListClickListener(this));

        this.settingButton.setOnClickListener(new DeviceListClickListener2(this));
        this.deviceListView.setOnGroupClickListener(new DeviceListGroupClickListener(this));
        this.allOnButton.setOnClickListener(new DeviceListEditClickListener(this));
        this.allOffButton.setOnClickListener(new DeviceListCancelClickListener(this));
        this.addGroupButton.setOnClickListener(new DeviceListClickListener3(this));
        this.smartLinkButton.setOnClickListener(new DeviceListAddClickListener(this));
        // The Local segment is checked before the change listener is attached, so this initial
        // check does not trigger a mode switch.
        this.modeGroup.check(R.id.activity_devicelist_rdbtnLocal);
        this.modeGroup.setOnCheckedChangeListener(new DeviceListCheckListener(this));
    }

    private void showNewAppTips() {
        boolean showNewAppTips = AppSettings.getInstance().getBoolean("ShowNewAppTips", true);
        String currentCountry = networkHelper.getCountry();
        String currentLanguage = networkHelper.getLanguage();
        boolean matchesRegion = DeviceTypeHelper.matchesRegion(currentCountry, currentLanguage);

        if (!matchesRegion && !showNewAppTips) {
        }
    }


    /**
     * Uploads stored device names only when at least one exists and both the saved account id and
     * password are non-empty. Otherwise it does nothing.
     */
    final void uploadDeviceNames() {
        String accountUserID = AppSettings.getInstance().getString("AccountUserID", "");
        String accountUserPwd = AppSettings.getInstance().getString("AccountUserPwd", "");
        ArrayList<com.Welrerio.LEDWifiMagicHome.WebService.Models.SODeviceNameInfo> collection = ModeDataUtil.loadDeviceNames(activity);
        if (collection.size() > 0 && !"".equals(accountUserID) && !"".equals(accountUserPwd)) {
            com.Welrerio.LEDWifiMagicHome.command2.WebApi.updateDeviceNames(activity, accountUserID, accountUserPwd, collection, null);
        }
    }

    /**
     * Returns quietly when there is no manager or no device. Otherwise it flags the first device's
     * MAC as needing router setup, starts SetupAPRouterInitActivity with that device and the
     * manager's owner as "CurSSID", and finishes this activity.
     */
    public void openSetupWizard() {
        DeviceManager deviceManager = DeviceManager.getInstance();
        if(deviceManager == null) {
            return;
        }

        LedDeviceInfo deviceInfo = deviceManager.getFirstDevice();
        if(deviceInfo == null) {
            return;
        }

        AppSettings.getInstance().saveNeedToSettingToRouter(deviceInfo.getMac(), true);
        Intent intent = new Intent(activity, SetupAPRouterInitActivity.class);
        intent.putExtra("LedDeviceInfo", deviceInfo);
        intent.putExtra("CurSSID", deviceManager.getOwner());
        startActivity(intent);
        activity.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 11 && resultCode == 12 && data != null) {
            String ip = data.getStringExtra("MacAddress");
            boolean powerState = data.getBooleanExtra("powerState", false);
            ArrayList<LedDeviceInfo> list = new ArrayList<>(DeviceManager.getInstance().getAllDevices());
            for (LedDeviceInfo info : list) {
                if (info.getMac().equals(ip)) {
                    if (info.getState() != null) {
                        info.getState().setOn(powerState);
                        DeviceManager.getInstance().notifyChanged();
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_devicelist);
        bindViews();
        networkHelper = new NetworkHelper(this);
        startDeviceManager();
        uploadDeviceNames();
        showNewAppTips();
    }

    @Override
    protected void onDestroy() {
        DeviceManager deviceManager = DeviceManager.getInstance();
        if (deviceManager != null) {
            deviceManager.deleteObserver(this);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            exitApp();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        if(intent != null && intent.getAction() != null
                && intent.getAction().equalsIgnoreCase("FromStartActivity")) {
            Logger.logDebug("===========DeviceListActivity.onNewIntent  " + "NewIntentAction_FromStartActivity");
            fromNewIntent = true;

            DeviceManager deviceManager = com.Welrerio.LEDWifiMagicHome.device.DeviceManager.getInstance();
            if (deviceManager != null) {
                //添加观察者
                deviceManager.addObserver(this);
                refreshDevices();
                DeviceManager.getInstance().reconnectAll();
            }
        } else if(intent != null && intent.getAction() != null
                && intent.getAction().equalsIgnoreCase("BackClearTopAndScan")) {
            Logger.logDebug("===========DeviceListActivity.onNewIntent  " + "NewIntentAction_BackClearTopAndScan");
            fromNewIntent = true;
            startScan();
        } else if(intent != null && intent.getAction() != null
                && intent.getAction().equalsIgnoreCase("GoToSetupWizard")) {
            Logger.logDebug("===========DeviceListActivity.onNewIntent  " + "NewIntentAction_GoToSetupWizard");
            fromNewIntent = true;
            openSetupWizard();
        }
        super.onNewIntent(intent);
    }

    @Override
    protected void onStart() {
        fromNewIntent = false;
        super.onStart();
    }

    @Override
    protected void onStop() {
        Logger.logDebug("onStoponStoponStoponStop");
        super.onStop();
    }

    @Override
    public void update(Observable observable, Object o) {
        groupAdapter.notifyDataSetChanged();
    }

}
