/*
 * Wraps one SharedPreferences as a process-wide singleton that stores app values under string
 * keys, and adds helpers that save and load bitmaps as files. The one-argument getInstance must
 * run first, as App.onCreate does. The no-argument form only returns what that call built. Most
 * keys join a fixed prefix or suffix with an id or name, so each shortcut, profile or network gets
 * its own entry. Every write opens its own editor and calls commit, which writes synchronously.
 * When a key is absent, each getter returns a fixed default or the caller's default.
 */
package com.Welrerio.LEDWifiMagicHome.Common;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.Welrerio.LEDWifiMagicHome.Model.WifiInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.UUID;

import org.apache.commons.codec.binary.Base64;

public class AppSettings {
    /**
     * Guards creation so that concurrent first calls build only one instance.
     */
    private static Object lock = new Object();
    private static AppSettings instance;
    SharedPreferences preferences;

    public static AppSettings getInstance(){
        return instance;
    }

    /**
     * Only the first call uses its argument; later calls ignore it and return the instance already
     * built.
     */
    public static AppSettings getInstance(SharedPreferences preferences) {
        synchronized(lock) {
            if(instance == null){
                instance = new AppSettings();
                instance.init(preferences);
            }
        }

        return instance;
    }

    private void init(SharedPreferences preferences) {
        this.preferences = preferences;
        ensureDeviceId();
    }

    private void ensureDeviceId(){
        // An ID is made only when none is stored, so the same value persists across launches.
        // App.getDeviceKey returns null, so a random UUID string is what gets saved.
        if(preferences.contains("DeviceUniID") == false) {
            String value = App.getDeviceKey();
            if(value == null) {
                value = UUID.randomUUID().toString();
            }

            saveDeviceUniId(value);
        }
    }

    public void saveLastNotFoundTime(long time){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong("LastNotFoundTimeMillis",time);
        editor.commit();
    }

    public long getLastNotFoundTime()
    {
        return preferences.getLong("LastNotFoundTimeMillis",0);
    }

    public void saveRecentlyNotFound(int times)
    {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("RecentlyNotFound",times);
        editor.commit();
    }

    public int getRecentlyNotFound()
    {
       return preferences.getInt("RecentlyNotFound", 0);
    }

    public void saveDeviceUniId(String uniId){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("DeviceUniID", uniId);
        editor.commit();
    }

    public String getDeviceUniId(){
        return preferences.getString("DeviceUniID", "");
    }

    public void saveMacphoneCorrection(int macphoneCorrection){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("MacphoneCorrection", macphoneCorrection);
        editor.commit();
    }

    public int getMacphoneCorrection(){
        // -1 is returned when no correction has been saved.
        return preferences.getInt("MacphoneCorrection", -1);
    }

    public int getAquariumCustomColor(int id, int defaultColor){
        // Each id has its own key: id 3 reads "AquariumCustomColor_3" and returns defaultColor if
        // that key was never saved.
        return preferences.getInt("AquariumCustomColor_" + id, defaultColor);
    }

    public void saveAquariumCustomColor(int id, int color){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("AquariumCustomColor_" + id, color);
        editor.commit();
    }

    public void saveCctShortcutName(int id, String name){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("CCTShortcutCustomName_" + id, name);
        editor.commit();
    }

    public String getCctShortcutName(int id){
        return preferences.getString("CCTShortcutCustomName_" + id, "");
    }

    public void saveCctShortcutValues(int id, float warm, float cool){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putFloat("CCTShortcutWarmValue_" + id, warm);
        editor.putFloat("CCTShortcutCoolValue_" + id, cool);
        editor.commit();
    }

    public float getCctShortcutWarm(int id){
        // -1.0 is returned for a shortcut whose values were never saved.
        return preferences.getFloat("CCTShortcutWarmValue_" + id, -1.0f);
    }

    public float getCctShortcutCool(int id){
        return preferences.getFloat("CCTShortcutCoolValue_" + id, -1.0f);
    }

    /**
     * Passing -1 for a field skips its put, so that field keeps its stored value. For example, (2,
     * -1, -1, 80, -1, -1) updates only the luminance of profile 2. All the puts go out in one
     * commit.
     */
    public void saveCctProfile(int profileType, int warm, int cool, int luminance, int minute, int speed ){
        SharedPreferences.Editor editor = preferences.edit();
        if(warm != -1){
            editor.putInt("CCTProfilesLightWarmValue_" + profileType, warm);
        }

        if(cool != -1){
            editor.putInt("CCTProfilesLightCoolValue_" + profileType, cool);
        }

        if(luminance != -1){
            editor.putInt("CCTProfilesLightLuminanceValue_" + profileType, luminance);
        }

        if(minute != -1){
            editor.putInt("CCTProfilesLightMinuteValue_" + profileType, minute);
        }

        if(speed != -1){
            editor.putInt("CCTProfilesLightSpeedValue_" + profileType, speed);
        }

        editor.commit();
    }

    public int getCctProfileWarm(int profileType){
        return preferences.getInt("CCTProfilesLightWarmValue_" + profileType, -1);
    }

    public int getCctProfileCoolValue(int profileType){
        return preferences.getInt("CCTProfilesLightCoolValue_" + profileType, -1);
    }

    public int getCctProfileLuminance(int profileType){
        // Luminance defaults to 100 when unsaved, while the other profile fields default to -1.
        return preferences.getInt("CCTProfilesLightLuminanceValue_" + profileType, 100);
    }

    public int getCctProfileMinute(int profileType){
        return preferences.getInt("CCTProfilesLightMinuteValue_" + profileType, -1);
    }

    public int getCctProfileSpeed(int profileType){
        return preferences.getInt("CCTProfilesLightSpeedValue_" + profileType, -1);
    }

    public void saveCctProfileName(int type, String name){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("CCTProfilesLightCustomName_" + type, name);
        editor.commit();
    }

    public String getCctProfileName(int type){
        return preferences.getString("CCTProfilesLightCustomName_" + type, "");
    }

    /**
     * Generic accessors that use the caller's key exactly as given, with no prefix added.
     */
    public void putString(String key, String value){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public String getString(String key, String defaultValue){
        return preferences.getString(key, defaultValue);
    }

    public void putInt(String key, int value){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public int getInt(String key, int defaultValue){
        return preferences.getInt(key, defaultValue);
    }

    public void putBoolean(String key, boolean value){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public boolean getBoolean(String key, boolean defaultValue){
        return preferences.getBoolean(key, defaultValue);
    }

    /**
     * A fixed address the code names (a module IP, a web base URL), or the one stored under
     * "Address_" + that literal in its place; the literal itself is the default.
     */
    public String getAddress(String literal){
        return preferences.getString("Address_" + literal, literal);
    }

    public void saveRememberWifiPassword(String name, String password){
        SharedPreferences.Editor editor = preferences.edit();
        // The key is the name followed by a fixed suffix, so name "Home" stores under
        // "HomeRememberWifiPassword".
        editor.putString(name + "RememberWifiPassword", password);
        editor.commit();
    }

    public String getRememberWifiPassword(String name){
        return preferences.getString(name + "RememberWifiPassword", "");
    }

    public void saveWiringType(String name, int type){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(name + "WiringType", type);
        editor.commit();
    }

    public int getWiringType(String name){
        return preferences.getInt(name + "WiringType", -1);
    }

    public void saveIsFirst(String name, boolean isfirst){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean( name + "isFirst", isfirst);
        editor.commit();
    }

    public boolean isFirst(String name){
        // Defaults to true, so a name that was never saved counts as first.
        return preferences.getBoolean(name + "isFirst", true);
    }

    public boolean needToSetRouter(String name){
        // Defaults to true until saveNeedToSettingToRouter stores false for that name.
        return preferences.getBoolean(name + "NeedToSettingToRouter", true);
    }

    public void saveNeedToSettingToRouter(String name, boolean needToSetting){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean( name + "NeedToSettingToRouter", needToSetting);
        editor.commit();
    }

    public void saveWifiInfo(WifiInfo info){
        // Uses Java object serialization and then Base64 to turn the object into a string under
        // "RememberWifiInfo". If writing throws an IOException, nothing is stored and the method
        // returns normally.
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        ObjectOutputStream oo;
        try {
            oo = new ObjectOutputStream(bo);
            oo.writeObject(info);
            String base64String = new String(Base64.encodeBase64(bo.toByteArray()));
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("RememberWifiInfo", base64String);
            editor.commit();
        } catch (IOException e) {}
        Logger.logDebug("存储成功");
    }

    /**
     * 保存方法
     */
    public void saveBitmapById(int id, Bitmap bitmap, File dir) {
        // A null bitmap does nothing. Otherwise the directory is created if needed, any old file
        // is deleted, and the bitmap is written as PNG, a lossless format that ignores the quality
        // value of 90.
        if (bitmap != null) {
            try
            {
                if (!dir.exists())
                {
                    dir.mkdirs();
                }
                // The file name is the id in decimal, so id 7 writes file "7", which
                // loadBitmapById reads back.
                File file = new File(dir, String.valueOf(id));
                if(file.exists()){
                    file.delete();
                }
                FileOutputStream fos = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
                fos.flush();
                fos.close();

            } catch (FileNotFoundException e)
            {
                e.printStackTrace();
            } catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * 从手机或者sd卡获取Bitmap
     */
    public Bitmap loadBitmapById(int id, File dir) {
        // BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded.
        return BitmapFactory.decodeFile(new File(dir, String.valueOf(id)).getAbsolutePath());
    }
    /**
     * 保存方法
     */
    public void saveBitmap(String fileName, Bitmap bitmap, File dir) {
        // A null bitmap or directory leaves the disk untouched.
        if (bitmap == null || dir == null) {
            return;
        }
        try
        {
            if (!dir.exists())
            {
                dir.mkdirs();
            }
            File file = new File(dir, fileName);
            if(file.exists()){
                file.delete();
            }
            FileOutputStream fos = new FileOutputStream(file);
            // Written as JPEG at quality 100. loadBitmap reads it back using the same fileName and
            // dir.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e)
        {
            e.printStackTrace();
        } catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    public boolean deleteFile(String fileName, File dir){
        if (dir == null) {
            return false;
        }
        File file = new File(dir, fileName);
        // Returns false for a null dir, and File.delete returns false when the file is absent or
        // cannot be removed.
        return file.delete();
    }

    /**
     * 从手机或者sd卡获取Bitmap
     */
    public Bitmap loadBitmap(String fileName, File dir) {
        // A null dir yields null, the same result decodeFile gives for a missing file.
        if (dir == null) {
            return null;
        }
        return BitmapFactory.decodeFile(new File(dir, fileName).getAbsolutePath());
    }
}
