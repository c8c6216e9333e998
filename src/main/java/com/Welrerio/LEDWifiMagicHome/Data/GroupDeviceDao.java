/*
 * Reads and writes GroupDevice rows in the GroupDevice table, keyed by uniID. toContentValues
 * gives the six columns for saves through the base DAO; findByUniID returns a single row or null,
 * and findByGroupUniID returns every row in one group. Each read opens the database, copies rows
 * into new objects, then closes the cursor and the database.
 */
package com.Welrerio.LEDWifiMagicHome.Data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.Welrerio.LEDWifiMagicHome.database.BaseDao;

import java.util.ArrayList;

public class GroupDeviceDao extends BaseDao<GroupDevice> {
    public GroupDeviceDao(Context context) {
        super(context);
    }

    @Override
    protected String keyColumn() {
        return "uniID";
    }

    @Override
    protected String getKeyValue(GroupDevice groupDevice) {
        return groupDevice.getUniID();
    }

    @Override
    protected ContentValues toContentValues(GroupDevice groupDevice) {
        ContentValues values = new ContentValues();
        values.put("uniID", groupDevice.getUniID());
        values.put("deviceName", groupDevice.getDeviceName());
        values.put("groupUniID", groupDevice.getGroupUniID());
        // The int fields are boxed with Integer.valueOf to match ContentValues.put(String,
        // Integer).
        values.put("deviceType", Integer.valueOf(groupDevice.getDeviceType()));
        values.put("ledVersionNum", Integer.valueOf(groupDevice.getLedVersionNum()));
        values.put("moduleID", groupDevice.getModuleID());
        return values;
    }

    public GroupDevice findByUniID(String uniID) {
        SQLiteDatabase db = this.database.getReadableDatabase();
        // A null id becomes the text "null" through String.valueOf, so it only matches a row
        // stored with that text.
        Cursor cursor = db.rawQuery("SELECT * FROM GroupDevice WHERE uniID=?", new String[]{String.valueOf(uniID)});
        GroupDevice result;
        // Only the first match is read, so if several rows shared an id the others would be
        // ignored.
        if (cursor.moveToNext()) {
            GroupDevice groupDevice = new GroupDevice();
            groupDevice.setUniID(readString("uniID", cursor));
            groupDevice.setDeviceName(readString("deviceName", cursor));
            groupDevice.setGroupUniID(readString("groupUniID", cursor));
            groupDevice.setDeviceType(readInt("deviceType", cursor));
            groupDevice.setLedVersionNum(readInt("ledVersionNum", cursor));
            groupDevice.setModuleID(readString("moduleID", cursor));
            result = groupDevice;
        } else {
            result = null;
        }
        cursor.close();
        db.close();
        return result;
    }

    @Override
    protected String tableName() {
        return "GroupDevice";
    }

    public ArrayList<GroupDevice> findByGroupUniID(String groupUniID) {
        ArrayList list = new ArrayList();
        SQLiteDatabase db = this.database.getReadableDatabase();
        // Rows whose groupUniID is NULL are never matched, even when null is passed, because the
        // parameter arrives as the text "null" and SQL equality with NULL is never true; devices
        // taken out of a group are therefore not listed here.
        Cursor cursor = db.rawQuery("SELECT * FROM GroupDevice WHERE groupUniID=?", new String[]{String.valueOf(groupUniID)});
        while (cursor.moveToNext()) {
            GroupDevice groupDevice = new GroupDevice();
            groupDevice.setUniID(readString("uniID", cursor));
            groupDevice.setDeviceName(readString("deviceName", cursor));
            groupDevice.setGroupUniID(readString("groupUniID", cursor));
            groupDevice.setDeviceType(readInt("deviceType", cursor));
            groupDevice.setLedVersionNum(readInt("ledVersionNum", cursor));
            groupDevice.setModuleID(readString("moduleID", cursor));
            list.add(groupDevice);
        }
        cursor.close();
        db.close();
        return list;
    }
}
