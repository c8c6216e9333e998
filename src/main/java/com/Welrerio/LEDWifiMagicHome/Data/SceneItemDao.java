/*
 * Stores SceneItem objects in the SceneItemInfo table keyed by uniID, and getAll lists them all.
 * The creation date is written to the craeteDate column as milliseconds since the epoch and read
 * back through readDate, so both sides must use that same column name.
 */
package com.Welrerio.LEDWifiMagicHome.Data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.Welrerio.LEDWifiMagicHome.database.BaseDao;

import java.util.ArrayList;

public class SceneItemDao extends BaseDao<SceneItem> {

    public SceneItemDao(Context ctx) {
        super(ctx);
    }

    @Override
    protected String tableName() {
        return "SceneItemInfo";
    }

    @Override
    protected String keyColumn() {
        return "uniID";
    }

    @Override
    protected String getKeyValue(SceneItem o) {
        return o.getUniId();
    }

    @Override
    protected ContentValues toContentValues(SceneItem item) {
        ContentValues v = new ContentValues();
        v.put("uniID", item.getUniId());
        v.put("sceneName", item.getSceneName());
        // getTime needs a non-null date, so a SceneItem with no creation date cannot be converted.
        v.put("craeteDate", item.getCreateDate().getTime());
        v.put("defaultColor", item.getDefaultColor());
        return v;
    }

    /**
     * Returns one SceneItem per row, or an empty list when no scenes are saved.
     */
    public ArrayList<SceneItem> getAll() {
        ArrayList<SceneItem> list = new ArrayList<>();
        SQLiteDatabase db = this.database.getReadableDatabase();
        String sql = "SELECT * FROM " + this.tableName() + "";
        Cursor cursor = db.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            SceneItem bean = new SceneItem();
            bean.setCreateDate(readDate("craeteDate", cursor));
            bean.setDefaultColor(readInt("defaultColor", cursor));
            bean.setSceneName(readString("sceneName", cursor));
            bean.setUniId(readString("uniID", cursor));
            list.add(bean);
        }
        cursor.close();
        db.close();
        return list;
    }
}
