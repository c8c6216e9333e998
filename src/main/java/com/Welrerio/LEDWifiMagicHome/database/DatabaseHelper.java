/*
 * Creates and upgrades the app's SQLite database, currently at schema version 4. onCreate builds
 * all eight tables: custom modes and their colours, groups and their devices, network modules,
 * scenes with per-device settings, and device names waiting for upload. onUpgrade adds only the
 * tables the old version lacked. Any old version it does not list is wiped and rebuilt from
 * onCreate.
 */
package com.Welrerio.LEDWifiMagicHome.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    private static String DB_NAME = "LEDWiFiDB";//数据库名称
    /**
     * Raising this number makes Android call onUpgrade with the stored version the next time the
     * database opens.
     */
    private static int DB_VERSION = 4;//数据库版本号

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createModeAndGroupTables(db);
        createNetworkModuleTable(db);
        createSceneTables(db);
        createWaitUploadTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Tables are made with plain CREATE TABLE, so each case may only create tables the old
        // version lacked, or execSQL fails. Example, upgrading from 2: case 2 creates the scene
        // tables, then falls through into case 3, which adds WaitUploadDevName and breaks.
        switch (oldVersion) {
            // Version 1 had only the mode and group tables, so the other three groups are added.
            case 1:
                createNetworkModuleTable(db);
                createSceneTables(db);
                createWaitUploadTable(db);
                break;
            case 2:
                createSceneTables(db);
            case 3:
                createWaitUploadTable(db);
                break;
            // Any unlisted old version loses all stored data: every table is dropped and onCreate
            // rebuilds the schema.
            default:
                dropAllTables(db);
                onCreate(db);
                break;
        }
    }

    /**
     * Scene headers and per-scene device settings, both keyed by uniID; sceneUniId and deviceUniId
     * are plain TEXT columns with no declared foreign key.
     */
    private void createSceneTables(SQLiteDatabase db) {
        // 场景基本信息表
        db.execSQL("CREATE TABLE SceneItemInfo(" +
                "uniID TEXT primary key," +
                "sceneName TEXT," +
                "craeteDate INTEGER," +
                "defaultColor INTEGER);");


        // 影响的设备表
        db.execSQL("CREATE TABLE SceneDeviceDetailsInfo(" +
                "uniID TEXT primary key," +
                "sceneUniId TEXT," +
                "deviceUniId TEXT," +   //影响的设备
                "color INTEGER," +
                "warmBrightness INTEGER," +
                "coolBrightness INTEGER," +
                "colorType INTEGER," +
                "pointX REAL," +
                "pointY REAL," +
                "isEnable INTEGER);");
    }

    private void createNetworkModuleTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE NetworkModuleItem(" +
                "uniID TEXT primary key," +
                "mac TEXT," +
                "ipAddress TEXT," +     //IP地址
                "moduleID TEXT," +      //模块ID
                "ssid TEXT);");   //当前吸附的ssid

    }

    /**
     * These four tables exist from version 1, which is why no upgrade case creates them.
     */
    private void createModeAndGroupTables(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE CustomMode(" +
                "uniID TEXT primary key," +
                "itemName TEXT," +
                "recDate INTEGER," +
                "speed INTEGER, " +
                "runModeType INTEGER);");

        db.execSQL("CREATE TABLE ModeColorItem(" +
                "uniID TEXT primary key," +
                "colorInt INTEGER," +
                "masterUniID TEXT," +
                "itemNo INTEGER);");


        db.execSQL("CREATE TABLE GroupInfo(" +
                "uniID TEXT primary key," +      //uni id
                "deviceType INTEGER," +          //设备类型
                "groupName TEXT," +               //组名
                "imageName TEXT," +               // 组图标
                "isExpanded INTEGER);");          //是否展开

        db.execSQL("CREATE TABLE GroupDevice(" +
                "uniID TEXT primary key," +      //uni id
                "deviceType INTEGER," +
                "deviceName TEXT," +        //设备名称
                "groupUniID TEXT," +        //组UNI id
                "ledVersionNum INTEGER," +       //硬件版本号
                "moduleID TEXT);");

    }


    private void createWaitUploadTable(SQLiteDatabase db) {
        // Keyed by MAC address, so each device holds at most one pending name.
        db.execSQL("CREATE TABLE WaitUploadDevName(" +
                "macaddress TEXT primary key," +
                "deviceName TEXT);");    }

    private void dropAllTables(SQLiteDatabase db) {
        // IF EXISTS lets the drop run against a database that is missing any of these tables.
        db.execSQL("DROP TABLE IF EXISTS CustomMode");
        db.execSQL("DROP TABLE IF EXISTS ModeColorItem");
        db.execSQL("DROP TABLE IF EXISTS GroupInfo");
        db.execSQL("DROP TABLE IF EXISTS GroupDevice");
        db.execSQL("DROP TABLE IF EXISTS NetworkModuleItem");
        db.execSQL("DROP TABLE IF EXISTS SceneItemInfo");
        db.execSQL("DROP TABLE IF EXISTS SceneDeviceDetailsInfo");
        db.execSQL("DROP TABLE IF EXISTS WaitUploadDevName");
    }
}
