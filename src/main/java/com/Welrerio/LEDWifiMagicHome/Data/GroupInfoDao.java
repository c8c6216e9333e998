/*
 * Stores DeviceGroup objects in the GroupInfo table keyed by uniID, and getAll lists them all.
 * Fields and columns do not pair by name: description lives in imageName, sortIndex in deviceType
 * and enabled in isExpanded. toContentValues and getAll use the same pairing, so values survive a
 * round trip.
 */
package com.Welrerio.LEDWifiMagicHome.Data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.Welrerio.LEDWifiMagicHome.database.BaseDao;

import java.util.ArrayList;

public class GroupInfoDao extends BaseDao<DeviceGroup> {

    public GroupInfoDao(Context ctx) {
        super(ctx);
    }

    @Override
    protected String tableName() {
        return "GroupInfo";
    }

    @Override
    protected String keyColumn() {
        return "uniID";
    }

    @Override
    protected String getKeyValue(DeviceGroup o) {
        return o.getUniID();
    }

    /**
     * Returns one DeviceGroup per row in the order SQLite yields them; an empty table gives an
     * empty list.
     */
    public ArrayList<DeviceGroup> getAll() {
        ArrayList<DeviceGroup> list = new ArrayList<>();
        SQLiteDatabase db = this.database.getReadableDatabase();
        String sql = "SELECT * FROM " + this.tableName() + " ";
        Cursor cursor = db.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            DeviceGroup bean = new DeviceGroup();
            bean.setUniID(readString("uniID", cursor));
            bean.setGroupName(readString("groupName", cursor));
            bean.setDescription(readString("imageName", cursor));
            bean.setSortIndex(readInt("deviceType", cursor));
            bean.setEnabled(readBoolean("isExpanded", cursor));
            list.add(bean);
        }
        cursor.close();
        db.close();
        return list;
    }

    @Override
    protected ContentValues toContentValues(DeviceGroup data) {
        ContentValues v = new ContentValues();
        v.put("uniID", data.getUniID());
        v.put("groupName", data.getGroupName());
        v.put("imageName", data.getDescription());
        v.put("deviceType", data.getSortIndex());
        // The boolean is put as a Boolean, which SQLite stores as the integer 1 or 0; getAll reads
        // it back through readBoolean.
        v.put("isExpanded", data.isEnabled());
        return v;
    }
}
