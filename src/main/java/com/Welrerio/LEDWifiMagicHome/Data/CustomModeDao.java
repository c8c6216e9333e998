/*
 * Maps CustomMode objects to rows of the CustomMode SQLite table and back, with uniID as the key
 * column handed to the base DAO. toContentValues supplies the columns for writes, while
 * findByUniID and getAll read rows into new objects; neither touches the color items, which
 * callers load separately. Each query opens the database, copies the rows it needs, then closes
 * the cursor and the database before returning.
 */
package com.Welrerio.LEDWifiMagicHome.Data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.Welrerio.LEDWifiMagicHome.database.BaseDao;

import java.util.ArrayList;

public class CustomModeDao extends BaseDao<CustomMode> {
    public CustomModeDao(Context context) {
        super(context);
    }

    @Override
    protected String keyColumn() {
        return "uniID";
    }

    @Override
    protected String getKeyValue(CustomMode customMode) {
        return customMode.getUniID();
    }

    @Override
    protected ContentValues toContentValues(CustomMode customMode) {
        ContentValues values = new ContentValues();
        values.put("uniID", customMode.getUniID());
        values.put("itemName", customMode.getItemName());
        values.put("runModeType", customMode.getRunModeType());
        values.put("speed", customMode.getSpeed());
        // The date is stored as the long millisecond value that Date.getTime gives.
        values.put("recDate", customMode.getRecDate().getTime());
        return values;
    }

    public CustomMode findByUniID(String uniID) {
        SQLiteDatabase db = this.database.getReadableDatabase();
        // String.valueOf turns a null id into the text "null", so the query then matches only a
        // row whose key is that text.
        Cursor cursor = db.rawQuery("SELECT * FROM CustomMode WHERE uniID=?", new String[]{String.valueOf(uniID)});
        CustomMode customMode;
        // Only the first matching row is read; a missing id gives null rather than an empty
        // object.
        if (cursor.moveToNext()) {
            customMode = new CustomMode();
            customMode.setUniID(this.readString("uniID", cursor));
            customMode.setItemName(this.readString("itemName", cursor));
            customMode.setRecDate(this.readDate("recDate", cursor));
            customMode.setRunModeType(this.readInt("runModeType", cursor));
            customMode.setSpeed(this.readInt("speed", cursor));
        } else {
            customMode = null;
        }

        cursor.close();
        db.close();
        return customMode;
    }

    @Override
    protected String tableName() {
        return "CustomMode";
    }

    public ArrayList<CustomMode> getAll() {
        ArrayList<CustomMode> list = new ArrayList();
        SQLiteDatabase db = this.database.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM CustomMode ", (String[])null);

        // Rows come back in whatever order SQLite returns them, since the query has no ORDER BY;
        // an empty table yields an empty list.
        while(cursor.moveToNext()) {
            CustomMode customMode = new CustomMode();
            customMode.setUniID(this.readString("uniID", cursor));
            customMode.setItemName(this.readString("itemName", cursor));
            customMode.setRecDate(this.readDate("recDate", cursor));
            customMode.setRunModeType(this.readInt("runModeType", cursor));
            customMode.setSpeed(this.readInt("speed", cursor));
            list.add(customMode);
        }

        cursor.close();
        db.close();
        return list;
    }
}
