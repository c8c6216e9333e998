/*
 * Stores DeviceRecord rows in the NetworkModuleItem table keyed by uniID and answers lookups
 * scoped to one Wi-Fi network through the ssid column: all records, only their IP addresses, one
 * record by MAC, or deletion of the whole set. Each method opens its own database handle and
 * closes it once the cursor is done, so calls can run in any order without sharing a connection.
 */
package com.Welrerio.LEDWifiMagicHome.Data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.Welrerio.LEDWifiMagicHome.database.BaseDao;

import java.util.ArrayList;

public class DeviceRepository extends BaseDao<DeviceRecord> {

    public DeviceRepository(Context ctx) {
        super(ctx);
    }

    @Override
    protected String tableName() {
        return "NetworkModuleItem";
    }

    @Override
    protected String keyColumn() {
        return "uniID";
    }

    @Override
    protected String getKeyValue(DeviceRecord o) {
        return o.getUniId();
    }

    /**
     * The column names written here must match those read back in listBySsid and findByMacAndSsid,
     * or a round trip would lose the value.
     */
    @Override
    protected ContentValues toContentValues(DeviceRecord bean) {
        ContentValues v = new ContentValues();
        v.put("uniID", bean.getUniId());
        v.put("mac", bean.getMac());
        v.put("ipAddress", bean.getIpAddress());
        v.put("moduleID", bean.getModuleId());
        v.put("ssid", bean.getSsid());
        return v;
    }

    /**
     * Removes every record whose ssid equals the argument; devices stored under other networks
     * stay.
     */
    public void deleteBySsid(String ssid) {
        SQLiteDatabase db = this.database.getWritableDatabase();
        String table = this.tableName();
        String where = "ssid=?";
        String[] args = {ssid};
        db.delete(table, where, args);
        db.close();
    }

    public ArrayList<DeviceRecord> listBySsid(String ssid) {
        ArrayList<DeviceRecord> beans = new ArrayList<>();
        SQLiteDatabase db = this.database.getReadableDatabase();
        String sql = "SELECT * FROM " + this.tableName() + " WHERE ssid=?";
        String[] args = {ssid};
        Cursor c = db.rawQuery(sql, args);
        while (c.moveToNext()) {
            DeviceRecord bean = new DeviceRecord();
            bean.setUniId(readString("uniID", c));
            bean.setMac(readString("mac", c));
            bean.setIpAddress(readString("ipAddress", c));
            bean.setModuleId(readString("moduleID", c));
            bean.setSsid(readString("ssid", c));
            beans.add(bean);
        }
        c.close();
        db.close();
        return beans;
    }

    /**
     * Selects only the ipAddress column, so it returns one string per matching row, with
     * duplicates kept if two rows share an address.
     */
    public ArrayList<String> listIpAddressesBySsid(String ssid) {
        ArrayList<String> list = new ArrayList<>();
        SQLiteDatabase db = this.database.getReadableDatabase();
        String sql = "SELECT ipAddress FROM " + this.tableName() + " WHERE ssid=?";
        String[] args = {ssid};
        Cursor cur = db.rawQuery(sql, args);
        while (cur.moveToNext()) {
            list.add(readString("ipAddress", cur));
        }
        cur.close();
        db.close();
        return list;
    }

    /**
     * Returns null when no row has both the SSID and the MAC; if several rows do, only the first
     * one the cursor yields is used. The argument array lists ssid before mac to match the order
     * of the placeholders in the SQL.
     */
    public DeviceRecord findByMacAndSsid(String mac, String ssid) {
        DeviceRecord bean = null;
        SQLiteDatabase db = this.database.getReadableDatabase();
        String sql = "SELECT * FROM " + this.tableName() + " WHERE ssid=? " + " AND mac=?";
        String[] args = {ssid, mac};
        Cursor c = db.rawQuery(sql, args);
        if (c.moveToNext()) {
            bean = new DeviceRecord();
            bean.setUniId(readString("uniID", c));
            bean.setMac(readString("mac", c));
            bean.setIpAddress(readString("ipAddress", c));
            bean.setModuleId(readString("moduleID", c));
            bean.setSsid(readString("ssid", c));
        }
        c.close();
        db.close();
        return bean;
    }
}
