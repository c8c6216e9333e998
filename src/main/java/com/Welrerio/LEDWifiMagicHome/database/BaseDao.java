/*
 * Generic SQLite access for one table whose rows are identified by a single text key column.
 * Subclasses supply the table name, key column, a row's key and its other values. save and saveAll
 * upsert: they count rows with that key, then insert or update. Each public write opens the
 * writable database and closes it afterwards. The read helpers fetch a named column from a cursor
 * as a Java value.
 */
package com.Welrerio.LEDWifiMagicHome.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.Welrerio.LEDWifiMagicHome.Common.Logger;

import java.util.ArrayList;
import java.util.Date;

public abstract class BaseDao<T> {
    protected DatabaseHelper database;

    public BaseDao(Context context) {
        database = new DatabaseHelper(context);
    }

    protected abstract String tableName();

    protected abstract ContentValues toContentValues(T m);

    protected abstract String getKeyValue(T t);

    protected abstract String keyColumn();

    protected void insert(T m, SQLiteDatabase db) {
        ContentValues values = toContentValues(m);
        // The key is added here because update only matches on it, so toContentValues need not
        // include the key column.
        values.put(keyColumn(), getKeyValue(m));
        if (db.insert(tableName(), null, values) == -1) {
            Logger.logDebug("InsertPromoItem Error");
        }
    }

    protected void update(T m, SQLiteDatabase db) {
        // update item
        ContentValues updateValues = toContentValues(m);
        // Rewrites the columns from toContentValues in every row whose key column equals
        // getKeyValue(m).
        int count = db.update(tableName(), updateValues, keyColumn() + "=?", new String[]{getKeyValue(m)});
        if (count == -1) {
            Logger.logDebug("InsertPromoItem Error");
        }
    }

    protected boolean exists(T m, SQLiteDatabase db) {
        String sqlExist = "SELECT COUNT(*) FROM " + tableName() + " WHERE " + keyColumn() + "=?";
        Cursor cursor = db.rawQuery(sqlExist, new String[]{String.valueOf(getKeyValue(m))});
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        if (count > 0) {
            cursor.close();

            return true;
        }

        cursor.close();
        return false;
    }

    /**
     * The existence check and the write are separate statements with no transaction around them.
     */
    protected void upsert(T m, SQLiteDatabase db) {
        if (exists(m, db)) {
            update(m, db);
        } else {
            insert(m, db);
        }
    }

    public void save(T m) {
        SQLiteDatabase db = database.getWritableDatabase();
        upsert(m, db);
        db.close();
    }

    /**
     * Uses one connection for the whole list and closes it once at the end.
     */
    public void saveAll(ArrayList<T> items) {
        SQLiteDatabase db = database.getWritableDatabase();
        for (T item : items) {
            upsert(item, db);
        }
        db.close();
    }

    public void deleteByKey(String key) {
        SQLiteDatabase db = database.getWritableDatabase();
        db.delete(tableName(), keyColumn() + "=?", new String[]{key});
        db.close();
    }

    public boolean readBoolean(String columnName, Cursor cursor) {
        // A stored 1 reads as true, and any other integer reads as false; the column must be in
        // the cursor's projection.
        return cursor.getInt(cursor.getColumnIndex(columnName)) == 1;
    }

    public Date readDate(String columnName, Cursor cursor) {
        // The column holds milliseconds since the epoch, the unit new Date(long) expects.
        long time = cursor.getLong(cursor.getColumnIndex(columnName));
        return new Date(time);
    }

    public String readString(String columnName, Cursor cursor) {
        return cursor.getString(cursor.getColumnIndex(columnName));
    }

    public int readInt(String columnName, Cursor cursor) {
        return cursor.getInt(cursor.getColumnIndex(columnName));
    }

    public double readDouble(String columnName, Cursor cursor) {
        return cursor.getDouble(cursor.getColumnIndex(columnName));
    }
}
