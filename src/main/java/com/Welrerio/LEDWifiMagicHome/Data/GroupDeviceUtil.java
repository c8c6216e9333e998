/*
 * Static helpers that keep device-to-group links and device groups in SQLite through
 * GroupDeviceDao and GroupInfoDao, and that build the grouped device list for display. Each
 * GroupDevice row is keyed by the device MAC. A device whose row is missing, has no group id, or
 * points to a group that is no longer stored ends up in an unnamed default group added at the end
 * of the list. Writers look up the row by MAC first and create it from the LedDeviceInfo when it
 * is absent, so any of them can be the first call for a new device.
 */
package com.Welrerio.LEDWifiMagicHome.Data;

import android.content.Context;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.database.BaseDao;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.UUID;

public class GroupDeviceUtil {

    /**
     * deviceID is unused; the stored uniID is the device's MAC, and its group id becomes the
     * initial group id.
     */
    private static GroupDevice createGroupDevice(String deviceID, LedDeviceInfo deviceInfo) {

        GroupDevice groupDevice = new GroupDevice();
        groupDevice.setDeviceName(deviceInfo.getName());
        groupDevice.setDeviceType(deviceInfo.getProductId());
        groupDevice.setGroupUniID(deviceInfo.getGroupUniId());
        groupDevice.setUniID(deviceInfo.getMac());
        groupDevice.setModuleID(deviceInfo.getModel());
        groupDevice.setLedVersionNum(deviceInfo.getVersion());
        return groupDevice;
    }

    /**
     * Built fresh on each call and never saved here; it starts collapsed, unlike the DeviceGroup
     * default.
     */
    private static DeviceGroup createDefaultGroup() {
        DeviceGroup deviceGroup = new DeviceGroup();
        deviceGroup.setUniID("");
        deviceGroup.setGroupName("");
        deviceGroup.setDescription("");
        deviceGroup.setSortIndex(0);
        deviceGroup.setExpanded(false);
        deviceGroup.setEnabled(true);
        return deviceGroup;
    }

    /**
     * Linear search comparing ids case-insensitively; a null uniID never matches, because
     * equalsIgnoreCase returns false for null, so the caller treats that device as ungrouped.
     * Returns null when nothing matches.
     */
    private static DeviceGroup findGroupByUniID(String uniID, ArrayList<DeviceGroup> groups) {
        Iterator iterator = groups.iterator();
        DeviceGroup deviceGroup;
        do {
            if (!iterator.hasNext()) {
                return null;
            }
            deviceGroup = (DeviceGroup)iterator.next();
        }
        while (!deviceGroup.getUniID().equalsIgnoreCase(uniID));
        return deviceGroup;
    }

    /**
     * 按组将设备分组
     */
    public static ArrayList<DeviceGroup> groupDevicesByGroup(ArrayList<LedDeviceInfo> devices, Context context) {
        GroupInfoDao deviceGroupDao = new GroupInfoDao(context);
        GroupDeviceDao groupDeviceDao = new GroupDeviceDao(context);
        // The stored groups are filled in place by the loop below, and this same list is returned
        // with the default group appended.
        ArrayList groups = deviceGroupDao.getAll();

        Iterator deviceIterator = devices.iterator();
        ArrayList<LedDeviceInfo> list = new ArrayList();
        while (deviceIterator.hasNext()) {
            LedDeviceInfo deviceInfo = (LedDeviceInfo)deviceIterator.next();
            // Example: for devices A, B and C, where A's row names a stored group g1, B's row has
            // no group and C has no row, the result is g1 holding A followed by the default group
            // holding B and C. Each device costs one database query here.
            GroupDevice groupDevice = groupDeviceDao.findByUniID(deviceInfo.getMac());
            if (groupDevice != null) {
                DeviceGroup deviceGroup = findGroupByUniID(groupDevice.getGroupUniID(), groups);
                if (deviceGroup != null) {
                    deviceGroup.getDevices().add(deviceInfo);
                    continue;
                }
            }
            list.add(deviceInfo); // 没有分组的放入list
        }
        // 创建默认分组
        DeviceGroup group = createDefaultGroup();
        // 再将没有分组的 加到默认分组中
        Iterator ungroupedIterator = list.iterator();
        while (ungroupedIterator.hasNext()) {
            LedDeviceInfo deviceInfo = (LedDeviceInfo)ungroupedIterator.next();
            group.getDevices().add(deviceInfo);
        }
        // 最后将默认分组加入
        groups.add(group);
        return groups;
    }

    /**
     * On an existing row, refreshes type, version and model but keeps the stored name and group; a
     * new row also takes its name and group id from the device info.
     */
    public static void saveDevice(LedDeviceInfo info, Context context) {
        GroupDeviceDao groupDeviceDao = new GroupDeviceDao(context);
        GroupDevice storedDevice = groupDeviceDao.findByUniID(info.getMac());
        GroupDevice device;
        if (storedDevice == null) {
            device = new GroupDevice();
            device = createGroupDevice(info.getMac(), info);
            groupDeviceDao.save(device);
        } else {
            device = storedDevice;
            device.setDeviceType(info.getProductId());
            device.setLedVersionNum(info.getVersion());
            device.setModuleID(info.getModel());
            groupDeviceDao.save(device);
        }
    }

    /**
     * Renaming a device never seen before also creates its row, with the device's group id.
     */
    public static void saveDeviceName(LedDeviceInfo info, String name, Context context) {
        GroupDeviceDao deviceDao = new GroupDeviceDao(context);
        GroupDevice device = deviceDao.findByUniID(info.getMac());
        GroupDevice device1;
        if (device == null) {
            device1 = new GroupDevice();
            device1 = createGroupDevice(info.getMac(), info);
        } else {
            device1 = device;}
        device1.setDeviceName(name);
        deviceDao.save(device1);
    }

    /**
     * Changes the passed group object itself before saving, so the caller's copy shows the new
     * name too.
     */
    public static void saveGroupName(DeviceGroup deviceGroup, String name, Context context) {
        BaseDao<DeviceGroup> deviceDao = new GroupInfoDao(context);
        deviceGroup.setGroupName(name);
        deviceDao.save(deviceGroup);
    }

    /**
     * uniID is the device MAC used as the row key; if no row exists nothing is written.
     */
    public static void removeDeviceFromGroup(String uniID, Context context) {
        GroupDeviceDao groupDeviceDao = new GroupDeviceDao(context);
        GroupDevice groupDevice = groupDeviceDao.findByUniID(uniID);
        if (groupDevice != null) {
            groupDevice.setGroupUniID(null);
            groupDeviceDao.save(groupDevice);
        }
    }

    public static void assignDeviceToGroup(LedDeviceInfo deviceInfo, String groupUniID, Context context) {
        GroupDeviceDao groupDeviceDao = new GroupDeviceDao(context);
        GroupDevice storedDevice = groupDeviceDao.findByUniID(deviceInfo.getMac());
        GroupDevice groupDevice;
        if (storedDevice == null) {
            groupDevice = new GroupDevice();
            groupDevice = createGroupDevice(deviceInfo.getMac(), deviceInfo);
        } else {
            groupDevice = storedDevice;}
        groupDevice.setGroupUniID(groupUniID);
        groupDeviceDao.save(groupDevice);
    }

    public static void deleteGroup(String uniID, Context context) {
        BaseDao<DeviceGroup> deviceGroupDao = new GroupInfoDao(context);
        GroupDeviceDao groupDeviceDao = new GroupDeviceDao(context);
        // The group row goes first. Its members then have their group id cleared and are written
        // back together with saveAll, so they fall into the default group the next time devices
        // are grouped.
        deviceGroupDao.deleteByKey(uniID);
        ArrayList<GroupDevice> groupDevices = groupDeviceDao.findByGroupUniID(uniID);
        Iterator<GroupDevice> iterator = groupDevices.iterator();

        while (iterator.hasNext()) {
            GroupDevice groupDevice = iterator.next();
            groupDevice.setGroupUniID(null);
        }

        groupDeviceDao.saveAll(groupDevices);
    }

    public static DeviceGroup createGroup(String groupName, Context context) {
        BaseDao<DeviceGroup> deviceGroupDao = new GroupInfoDao(context);
        DeviceGroup deviceGroup = new DeviceGroup();
        // A random UUID keeps new group ids distinct; expanded and enabled are left at the
        // DeviceGroup defaults of true.
        deviceGroup.setUniID(UUID.randomUUID().toString());
        deviceGroup.setGroupName(groupName);
        deviceGroup.setDescription("");
        deviceGroup.setSortIndex(0);
        deviceGroupDao.save(deviceGroup);
        return deviceGroup;
    }

    public static GroupDevice getGroupDevice(String deviceID, Context context) {
        // deviceID must be the MAC, since rows are stored with the MAC as uniID.
        return new GroupDeviceDao(context).findByUniID(deviceID);
    }
}
