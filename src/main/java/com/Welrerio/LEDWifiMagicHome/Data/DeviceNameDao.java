/*
 * Keeps device names waiting in the WaitUploadDevName table, with the MAC address as the key
 * column, mapping each SODeviceNameInfo to a macaddress and deviceName pair. Callers can read the
 * whole table with getAll and empty it with clearAll. Each method opens and closes its own
 * database handle.
 */
package com.Welrerio.LEDWifiMagicHome.Data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.Welrerio.LEDWifiMagicHome.WebService.Models.SODeviceNameInfo;
import com.Welrerio.LEDWifiMagicHome.database.BaseDao;

import java.util.ArrayList;

public class DeviceNameDao extends BaseDao<SODeviceNameInfo> {

    public DeviceNameDao(Context ctx) {
        super(ctx);
    }

    @Override
    protected String tableName() {
        return "WaitUploadDevName";
    }

    @Override
    protected String keyColumn() {
        return "macaddress";
    }

    @Override
    protected String getKeyValue(SODeviceNameInfo o) {
        return o.macAddress;
    }

    public void clearAll() {
        SQLiteDatabase db = this.database.getWritableDatabase();
        // A null where clause and null arguments delete every row in the table.
        db.delete(this.tableName(), null, null);
        db.close();
    }

    /**
     * Returns every stored row as a new SODeviceNameInfo, or an empty list when the table is
     * empty; only the two mapped columns are read.
     */
    public ArrayList<SODeviceNameInfo> getAll() {
        ArrayList<SODeviceNameInfo> list = new ArrayList<>();
        SQLiteDatabase db = this.database.getReadableDatabase();
        String sql = "SELECT * FROM " + this.tableName() + " ";
        Cursor cursor = db.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            SODeviceNameInfo info = new SODeviceNameInfo();
            info.macAddress = readString("macaddress", cursor);
            info.deviceName = readString("deviceName", cursor);
            list.add(info);
        }
        cursor.close();
        db.close();
        return list;
    }

    @Override
    protected ContentValues toContentValues(SODeviceNameInfo bean) {
        ContentValues v = new ContentValues();
        v.put("macaddress", bean.macAddress);
        v.put("deviceName", bean.deviceName);
        return v;
    }
}
