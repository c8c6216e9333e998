/*
 * Saves per-scene device states as LampBean rows in SceneDeviceDetailsInfo, keyed by uniID, with
 * sceneUniId and deviceUniId as lookup columns. deleteByScene removes every row of a scene, and
 * findBySceneAndDevice fetches the row for one scene and device pair. The overrides here give the
 * BaseDao superclass the table, key and row mapping.
 */
package com.Welrerio.LEDWifiMagicHome.Data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.Welrerio.LEDWifiMagicHome.database.BaseDao;

public class LampBeanStore extends BaseDao<LampBean> {

    public LampBeanStore(Context ctx) {
        super(ctx);
    }

    @Override
    protected String tableName() {
        return "SceneDeviceDetailsInfo";
    }

    @Override
    protected String keyColumn() {
        return "uniID";
    }

    @Override
    protected String getKeyValue(LampBean o) {
        return o.getUniId();
    }

    @Override
    protected ContentValues toContentValues(LampBean bean) {
        ContentValues v = new ContentValues();
        v.put("uniID", bean.getUniId());
        v.put("sceneUniId", bean.getSceneUniId());
        v.put("deviceUniId", bean.getDeviceUniId());
        v.put("color", bean.getColor());
        v.put("warmBrightness", bean.getWarmBrightness());
        v.put("coolBrightness", bean.getCoolBrightness());
        v.put("colorType", bean.getColorType());
        v.put("pointX", bean.getPointX());
        v.put("pointY", bean.getPointY());
        // The flag is stored as an explicit integer, 1 for true and 0 for false, and
        // findBySceneAndDevice turns it back into a boolean with readBoolean.
        v.put("isEnable", bean.isEnabled() ? 1 : 0);
        return v;
    }

    public void deleteByScene(String sceneUniId) {
        SQLiteDatabase db = this.database.getWritableDatabase();
        String sql = "DELETE FROM " + this.tableName() + " WHERE sceneUniId=?;";
        // String.valueOf turns a null scene id into the text "null", so it matches no rows holding
        // SQL NULL.
        db.execSQL(sql, new Object[]{String.valueOf(sceneUniId)});
        db.close();
    }

    public LampBean findBySceneAndDevice(String sceneUniId, String deviceUniId) {
        LampBean bean = null;
        String sql = "SELECT * FROM " + this.tableName() + "  WHERE sceneUniId=? AND deviceUniId=?";
        SQLiteDatabase db = this.database.getReadableDatabase();
        Cursor c = db.rawQuery(sql, new String[]{String.valueOf(sceneUniId), String.valueOf(deviceUniId)});
        // Only the first matching row is used, and the method returns null when the scene and
        // device pair has no row.
        if (c.moveToNext()) {
            bean = new LampBean();
            bean.setColor(readInt("color", c));
            bean.setColorType(readInt("colorType", c));
            bean.setCoolBrightness(readInt("coolBrightness", c));
            bean.setDeviceUniId(readString("deviceUniId", c));
            bean.setEnabled(readBoolean("isEnable", c));
            bean.setPointX((float) readDouble("pointX", c));
            bean.setPointY((float) readDouble("pointY", c));
            bean.setSceneUniId(readString("sceneUniId", c));
            bean.setUniId(readString("uniID", c));
            bean.setWarmBrightness(readInt("warmBrightness", c));
        }
        return bean;
    }
}
