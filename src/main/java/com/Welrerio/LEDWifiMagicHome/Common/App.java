/*
 * Records the device model, OS release and package version info when the application is created,
 * then sets itself as a static singleton, replaces the static scale with the display density, and
 * creates the AppSettings singleton from the default shared preferences. Other code reads these
 * public fields through getInstance(), which returns null until onCreate runs. onTerminate hands
 * off to DebugLogger.start, which does nothing unless its static enabled flag is set.
 */
package com.Welrerio.LEDWifiMagicHome.Common;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.preference.PreferenceManager;

public class App extends Application {
    public String model = "";
    public String osVersion = "";
    public String versionName = "";
    public int versionCode  = 0;

    public String packageName;
    public boolean enabled = true;
    static App instance;
    /**
     * Stays 1.5 until onCreate sets it to the display density; it is static so scaleByDensity and
     * dpToPx work without an instance.
     */
    private static float scale = 1.5f;

    public static float scaleByDensity(float f)
    {
        return f * scale;
    }
    public static String getDeviceKey() {
        return null;
    }

    private static void setInstance(App a) {
        instance = a;
    }

    public static App getInstance(){
        return instance;
    }

    private static float getScale(){
        return scale;
    }

    public static void setScale(float s){
        scale = s;
    }

    public float dpToPx(float dp){
        // The extra 0.5 makes a later cast to int round to nearest: 3 dp at scale 1.5 gives 5.0,
        // so it truncates to 5 rather than 4.
        return (dp * getScale() + 0.5f);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        model = Build.MODEL;
        osVersion = Build.VERSION.RELEASE;
        // If the lookup throws, versionName and versionCode keep their defaults of "" and 0, and
        // packageName stays null.
        try {
            PackageInfo info = getPackageManager().getPackageInfo(
                    this.getPackageName(), 0);

            this.versionName = info.versionName;
            this.versionCode = info.versionCode;
            this.packageName = info.packageName;
        } catch (PackageManager.NameNotFoundException e) {
        }

        Logger.logDebug("Application onCreate");
        setInstance(this);
        setScale(getResources().getDisplayMetrics().density);
        Logger.logDebug("Density:" + getScale());
        // Creating AppSettings here lets later code call the no-argument
        // AppSettings.getInstance(), which returns null before this line runs.
        AppSettings.getInstance(PreferenceManager.getDefaultSharedPreferences(this));
        super.onCreate();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();

    }

    @Override
    public void onTerminate() {
        DebugLogger.getInstance().start();
        super.onTerminate();
    }
}
