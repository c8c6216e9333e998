/*
 * Static helpers around lighting modes and device records. They build default custom modes, load
 * and delete custom modes together with their color entries, store device names and per-owner
 * device records, and offer three fixed tables that map mode numbers to labels. Loaders pair a
 * CustomModeDao query with one CustomModeItemDao query per mode, linking entries by the mode's
 * uniID as master id. The mode tables are rebuilt on every call, and each find method scans its
 * table linearly.
 */
package com.Welrerio.LEDWifiMagicHome.Data;

import android.content.Context;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.Model.DeviceEntry;
import com.Welrerio.LEDWifiMagicHome.Model.ListValueItem;
import com.Welrerio.LEDWifiMagicHome.WebService.Models.SODeviceNameInfo;
import com.Welrerio.LEDWifiMagicHome.database.BaseDao;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.UUID;

public class ModeDataUtil {

    /**
     * Left at the int default of 0 unless assigned elsewhere; createDefaultCustomMode reads it on
     * every call, so a later change affects only modes made afterwards.
     */
    public static int defaultRunModeType;
    public static int presetOne = 1;
    public static int presetTwo = 2;
    public static int presetThree = 3;

    /**
     * Builds a mode in memory only and saves nothing: it gets a new UUID, speed 10 and four color
     * entries numbered 1 to 4, each linked to the mode through its uniID as master id.
     */
    public static CustomMode createDefaultCustomMode(String itemName) {
        CustomMode customMode = new CustomMode();
        customMode.setUniID(UUID.randomUUID().toString());
        customMode.setSpeed(10);
        customMode.setRunModeType(defaultRunModeType);
        customMode.setItemName(itemName);
        ArrayList<ColorEntry> customModeItems = new ArrayList();
        ColorEntry color1 = createCustomModeItem(-65536, 1, customMode.uniID);
        customModeItems.add(color1);
        ColorEntry color2 = createCustomModeItem(-16711936, 2, customMode.uniID);
        customModeItems.add(color2);
        ColorEntry color3 = createCustomModeItem(-16776961, 3, customMode.uniID);
        customModeItems.add(color3);
        ColorEntry color4 = createCustomModeItem(-1, 4, customMode.uniID);
        customModeItems.add(color4);
        customMode.setItems(customModeItems);
        return customMode;
    }

    /**
     * Every entry gets its own random UUID; i is the item number that CustomMode.findItem searches
     * on.
     */
    public static ColorEntry createCustomModeItem(int c, int i, String customModeUniID) {
        ColorEntry customModeItem = new ColorEntry();
        customModeItem.setUniId(UUID.randomUUID().toString());
        customModeItem.setColorInt(c);
        customModeItem.setItemNo(i);
        customModeItem.setMasterUniId(customModeUniID);
        return customModeItem;
    }

    /**
     * Only IP, MAC and module id are copied; the owner and record id are left for the caller, and
     * saveDeviceSettings sets both.
     */
    public static DeviceRecord toDeviceSetting(DeviceEntry de) {
        DeviceRecord ds = new DeviceRecord();
        ds.setIpAddress(de.getIp());
        ds.setMac(de.getMac());
        ds.setModuleId(de.getModel());
        return ds;
    }

    /**
     * Rebuilds the localized table and returns the first entry whose value equals mode, or null;
     * mode 0x2A (42) gives the sixth entry, and anything outside 0x25 to 0x38 gives null.
     */
    public static ListValueItem findLocalizedMode(int mode, Context context) {
        ArrayList allModes = ModeDataUtil.getLocalizedModes(context);
        Iterator iterator = allModes.iterator();
        while (iterator.hasNext()) {
            ListValueItem item = (ListValueItem)iterator.next();
            if (item.value != mode) continue;
            return item;
        }
        return null;
    }

    public static void refreshDeviceNames(Context context) { new DeviceNameDao(context).clearAll(); }

    public static void deleteCustomMode(Context context, String uniID) {
        BaseDao<CustomMode> dao = new CustomModeDao(context);
        CustomModeItemDao modeItemDao = new CustomModeItemDao(context);
        // The mode row and its color entries are removed by two separate DAO calls, so the mode
        // row is already gone if the second call fails.
        dao.deleteByKey(uniID);
        modeItemDao.deleteByMasterUniId(uniID);
    }

    /**
     * Builds a fresh record holding only the MAC and the name and hands it to the device-name
     * DAO's save.
     */
    public static void saveDeviceName(Context context, String macAddr, String name) {
        BaseDao<SODeviceNameInfo> dao = new DeviceNameDao(context);
        SODeviceNameInfo info = new SODeviceNameInfo();
        info.macAddress = macAddr;
        info.deviceName = name;
        dao.save(info);
    }

    /**
     * ownerUniID is stored in each record's ssid field and is used with the MAC to find existing
     * records. Existing records get their model and IP refreshed and are saved one by one inside
     * the loop; new ones get a random id and are saved together after it. With three entries of
     * which one exists, that is one save plus a saveAll of two; an empty collection ends in a
     * saveAll of an empty list.
     */
    public static void saveDeviceSettings(Context context, Collection<DeviceEntry> deviceEntries, String ownerUniID) {
        DeviceRepository deviceRepository = new DeviceRepository(context);
        ArrayList<DeviceRecord> records = new ArrayList<DeviceRecord>();
        for (DeviceEntry entry : deviceEntries) {
            DeviceRecord existing = deviceRepository.findByMacAndSsid(entry.getMac(), ownerUniID);
            if (existing == null) {
                DeviceRecord newRec = ModeDataUtil.toDeviceSetting(entry);
                newRec.setSsid(ownerUniID);
                newRec.setUniId(UUID.randomUUID().toString());
                records.add(newRec);
            } else {
                existing.setModuleId(entry.getModel());
                existing.setIpAddress(entry.getIp());
                deviceRepository.save(existing);
            }
        }
        deviceRepository.saveAll(records);
    }

    /**
     * Same lookup over the sixteen-entry Chinese table, whose values run from 37 to 52; mode 53
     * returns null here, though the numbered table has an entry for it.
     */
    public static ListValueItem findHardcodedMode(int mode, Context context) {
        ArrayList allModes = ModeDataUtil.getHardcodedModes(context);
        Iterator iterator = allModes.iterator();
        while (iterator.hasNext()) {
            ListValueItem listValueItem = (ListValueItem)iterator.next();
            if (listValueItem.value != mode) continue;
            return listValueItem;
        }
        return null;
    }

    /**
     * Twenty entries with values 0x25 to 0x38 (37 to 56), with labels read from string resources
     * through the given context.
     */
    public static ArrayList<ListValueItem> getLocalizedModes(Context context) {
        ArrayList res = new ArrayList();
        res.add(new ListValueItem((byte) 0x25, context.getString(R.string.java_Mode_01)));
        res.add(new ListValueItem((byte) 0x26, context.getString(R.string.java_Mode_02)));
        res.add(new ListValueItem((byte) 0x27, context.getString(R.string.java_Mode_03)));
        res.add(new ListValueItem((byte) 0x28, context.getString(R.string.java_Mode_04)));
        res.add(new ListValueItem((byte) 0x29, context.getString(R.string.java_Mode_05)));
        res.add(new ListValueItem((byte) 0x2A, context.getString(R.string.java_Mode_06)));
        res.add(new ListValueItem((byte) 0x2B, context.getString(R.string.java_Mode_07)));
        res.add(new ListValueItem((byte) 0x2C, context.getString(R.string.java_Mode_08)));
        res.add(new ListValueItem((byte) 0x2D, context.getString(R.string.java_Mode_09)));
        res.add(new ListValueItem((byte) 0x2E, context.getString(R.string.java_Mode_10)));
        res.add(new ListValueItem((byte) 0x2F, context.getString(R.string.java_Mode_11)));
        res.add(new ListValueItem((byte) 0x30, context.getString(R.string.java_Mode_12)));
        res.add(new ListValueItem((byte) 0x31, context.getString(R.string.java_Mode_13)));
        res.add(new ListValueItem((byte) 0x32, context.getString(R.string.java_Mode_14)));
        res.add(new ListValueItem((byte) 0x33, context.getString(R.string.java_Mode_15)));
        res.add(new ListValueItem((byte) 0x34, context.getString(R.string.java_Mode_16)));
        res.add(new ListValueItem((byte) 0x35, context.getString(R.string.java_Mode_17)));
        res.add(new ListValueItem((byte) 0x36, context.getString(R.string.java_Mode_18)));
        res.add(new ListValueItem((byte) 0x37, context.getString(R.string.java_Mode_19)));
        res.add(new ListValueItem((byte) 0x38, context.getString(R.string.java_Mode_20)));
        return res;
    }

    /**
     * Deletes by the ssid field, which is where saveDeviceSettings stores the owner id.
     */
    public static void deleteDeviceSettings(Context context, String ownerUniID) { new DeviceRepository(context).deleteBySsid(ownerUniID); }

    /**
     * Returns null when no mode row exists; otherwise the stored row gets its color entries
     * attached, looked up by the mode's uniID as master id.
     */
    public static CustomMode loadCustomMode(Context context, String uniID) {
        CustomModeDao modeDao = new CustomModeDao(context);
        CustomModeItemDao cit = new CustomModeItemDao(context);
        CustomMode storedMode = modeDao.findByUniID(uniID);
        if (storedMode == null) {
            return null;
        }
        ArrayList<ColorEntry> items = cit.listByMasterUniId(storedMode.getUniID());
        storedMode.setItems(items);
        return storedMode;
    }

    /**
     * Scans the numbered table, whose values run from 37 to 56; for example, 53 returns the
     * seventeenth entry.
     */
    public static ListValueItem findNumberedMode(int mode, Context context) {
        ArrayList allModes = ModeDataUtil.getNumberedModes(context);
        Iterator iterator = allModes.iterator();
        while (iterator.hasNext()) {
            ListValueItem listValueItem = (ListValueItem)iterator.next();
            if (listValueItem.value != mode) continue;
            return listValueItem;
        }
        return null;
    }

    /**
     * Labels are fixed Chinese strings rather than resources, so they do not follow the device
     * locale.
     */
    public static ArrayList<ListValueItem> getHardcodedModes(Context context) {
        ArrayList<ListValueItem> res = new ArrayList<ListValueItem>();
        res.add(new ListValueItem((byte) 37, "海洋模式"));
        res.add(new ListValueItem((byte) 38, "温馨模式"));
        res.add(new ListValueItem((byte) 39, "睡眠模式"));
        res.add(new ListValueItem((byte) 40, "水草模式"));
        res.add(new ListValueItem((byte) 41, "珊瑚异境"));
        res.add(new ListValueItem((byte) 42, "绯色和风"));
        res.add(new ListValueItem((byte) 43, "幻红域境"));
        res.add(new ListValueItem((byte) 44, "白色照明"));
        res.add(new ListValueItem((byte) 45, "梦幻七彩"));
        res.add(new ListValueItem((byte) 46, "梦幻海洋"));
        res.add(new ListValueItem((byte) 47, "梦幻红绿"));
        res.add(new ListValueItem((byte) 48, "梦幻青橙"));
        res.add(new ListValueItem((byte) 49, "梦幻炫光"));
        res.add(new ListValueItem((byte) 50, "炫彩幻红"));
        res.add(new ListValueItem((byte) 51, "炫彩海洋"));
        res.add(new ListValueItem((byte) 52, "炫彩绯紫"));
        return res;
    }

    /**
     * Twenty fixed labels, each prefixed with its position from 1 to 20; their values 37 to 56
     * cover the same range as the localized table.
     */
    public static ArrayList<ListValueItem> getNumberedModes(Context context) {
        ArrayList<ListValueItem> res = new ArrayList<ListValueItem>();
        res.add(new ListValueItem((byte) 37, "1: 喜庆模式"));
        res.add(new ListValueItem((byte) 38, "2：温馨模式"));
        res.add(new ListValueItem((byte) 39, "3：水草模式"));
        res.add(new ListValueItem((byte) 40, "4：影视模式"));
        res.add(new ListValueItem((byte) 41, "5：睡眠模式"));
        res.add(new ListValueItem((byte) 42, "6：启智模式"));
        res.add(new ListValueItem((byte) 43, "7：青海遐想"));
        res.add(new ListValueItem((byte) 44, "8：缤纷璀璨"));
        res.add(new ListValueItem((byte) 45, "9: 浪漫情趣"));
        res.add(new ListValueItem((byte) 46, "10：生日模式"));
        res.add(new ListValueItem((byte) 47, "11：欢迎模式"));
        res.add(new ListValueItem((byte) 48, "12：派对模式"));
        res.add(new ListValueItem((byte) 49, "13：彩虹炫光"));
        res.add(new ListValueItem((byte) 50, "14：七彩快变"));
        res.add(new ListValueItem((byte) 51, "15：橙色狂想"));
        res.add(new ListValueItem((byte) 52, "16：绿色夜曲"));
        res.add(new ListValueItem((byte) 53, "17：蓝色冲击"));
        res.add(new ListValueItem((byte) 54, "18：红色游园会"));
        res.add(new ListValueItem((byte) 55, "19：摇滚模式"));
        res.add(new ListValueItem((byte) 56, "20：黑白相恋"));
        return res;
    }

    /**
     * Issues one item query per stored mode after the mode query, so n modes cost n + 1 queries;
     * with no modes an empty list comes back.
     */
    public static ArrayList<CustomMode> loadAllCustomModes(Context context) {
        CustomModeDao modeDao = new CustomModeDao(context);
        CustomModeItemDao cit = new CustomModeItemDao(context);
        ArrayList<CustomMode> result = modeDao.getAll();
        Iterator<CustomMode> iterator = result.iterator();
        while (iterator.hasNext()) {
            CustomMode mode = iterator.next();
            ArrayList<ColorEntry> items = cit.listByMasterUniId(mode.getUniID());
            mode.setItems(items);
        }
        return result;
    }

    public static ArrayList<SODeviceNameInfo> loadDeviceNames(Context context) { return new DeviceNameDao(context).getAll(); }

}
