/*
 * Stores ColorEntry objects in the ModeColorItem table. The overrides give the BaseDao superclass
 * the table name, key column, key value and row mapping, and two more methods work on all entries
 * that share one owner id. Each method opens its own database handle and closes it before
 * returning, so no connection is kept between calls.
 */
package com.Welrerio.LEDWifiMagicHome.Data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.Welrerio.LEDWifiMagicHome.database.BaseDao;

import java.util.ArrayList;

public class CustomModeItemDao extends BaseDao<ColorEntry> {

    public CustomModeItemDao(Context ctx) {
        super(ctx);
    }

    @Override
    protected String tableName() {
        return "ModeColorItem";
    }

    @Override
    protected String keyColumn() {
        return "uniID";
    }

    @Override
    protected String getKeyValue(ColorEntry o) {
        return o.getUniId();
    }

    public void deleteByMasterUniId(String masterUniId) {
        SQLiteDatabase db = this.database.getWritableDatabase();
        String sql = "DELETE FROM ModeColorItem WHERE masterUniID=?";
        // String.valueOf turns a null id into the text "null", so a null argument matches only
        // rows whose column holds that text, not rows holding SQL NULL.
        db.execSQL(sql, new Object[]{String.valueOf(masterUniId)});
        db.close();
    }

    @Override
    protected ContentValues toContentValues(ColorEntry bean) {
        ContentValues v = new ContentValues();
        v.put("uniID", bean.getUniId());
        v.put("masterUniID", bean.getMasterUniId());
        v.put("colorInt", bean.getColorInt());
        v.put("itemNo", bean.getItemNo());
        return v;
    }

    /**
     * Builds a new ColorEntry for each matching row. The query has no ORDER BY, so rows come back
     * in whatever order SQLite returns, and an unmatched id gives an empty list.
     */
    public ArrayList<ColorEntry> listByMasterUniId(String masterUniId) {
        ArrayList<ColorEntry> beans = new ArrayList<>();
        SQLiteDatabase db = this.database.getReadableDatabase();
        String sql = "SELECT * FROM " + this.tableName() + " WHERE masterUniID=?";
        Cursor c = db.rawQuery(sql, new String[]{String.valueOf(masterUniId)});
        while (c.moveToNext()) {
            ColorEntry bean = new ColorEntry();
            bean.setUniId(readString("uniID", c));
            bean.setMasterUniId(readString("masterUniID", c));
            bean.setColorInt(readInt("colorInt", c));
            bean.setItemNo(readInt("itemNo", c));
            beans.add(bean);
        }
        c.close();
        db.close();
        return beans;
    }
}
