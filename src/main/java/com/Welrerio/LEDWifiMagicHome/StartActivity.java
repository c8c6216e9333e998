/*
 * Launch screen that first makes sure location is on and permissions are requested, then reads the
 * current Wi-Fi link to choose the next screen. An AP network or the voice box SSID starts a state
 * query plus a progress timer, any other connected network starts LAN discovery, and no usable
 * Wi-Fi opens an empty device list. The package-private methods, such as routeToDevice,
 * openDeviceList, handleExit and startWifiScan, are not called inside this class, so they serve
 * the helper objects that are handed this activity. Each route initializes DeviceManager before
 * starting the next activity and finishing this one.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import app.wifi.camera.WifiHelper;
import app.wifi.camera.WifiUtils;
import app.net.task.Startable;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.Common.App;
import com.Welrerio.LEDWifiMagicHome.Common.AppSettings;
import com.Welrerio.LEDWifiMagicHome.Common.DeviceTypeHelper;
import com.Welrerio.LEDWifiMagicHome.Common.Logger;
import com.Welrerio.LEDWifiMagicHome.Data.DeviceRepository;
import com.Welrerio.LEDWifiMagicHome.AppWidget.DeviceDiscoverManager;
import com.Welrerio.LEDWifiMagicHome.Model.DeviceEntry;
import com.Welrerio.LEDWifiMagicHome.View.ProgressView;
import com.Welrerio.LEDWifiMagicHome.View.StartScanProgressView;
import com.Welrerio.LEDWifiMagicHome.device.DeviceDiscover;
import com.Welrerio.LEDWifiMagicHome.device.DeviceManager;

import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Timer;

import smb.android.controls.SMBActivityBase;

public class StartActivity extends SMBActivityBase {
    StartActivity self = this;
    /**
     * Lets handleExit ask for permissions again exactly once; after that it finishes the activity.
     */
    private boolean permissionRetried = false;
    StartScanProgressView scanProgressView;
    TextView progressText;
    ProgressView progressView;

    private Timer timerScan;

    /**
     * Length of one progress cycle in milliseconds; startScanTimer divides it by 20, giving a 50
     * ms tick.
     */
    int scanDuration = 1000;
    /**
     * Progress counter, reset to 0 whenever startScanTimer starts a new timer.
     */
    int scanTick = 0;
    /**
     * Bound to the main looper so messages sent from background work, such as the Timer thread,
     * are handled on the UI thread.
     */
    Handler handler = new StartProgressHandler(this, Looper.getMainLooper());

    /**
     * Forwarded as the CustomModeData and CustomModeName extras by openCustomMode.
     */
    private String customModeData;
    private String customModeName;

    /**
     * The running discovery, kept so a new scan or onDestroy can abort it.
     */
    DeviceDiscover scanner;

    /**
     * Starts LAN discovery from this phone's IP address, reporting to a DownloadCallback that
     * carries the SSID. Any widget discovery and any earlier scanner are stopped first so only one
     * discovery runs.
     */
    private void scanDevices(final WifiHelper wifi, final String ssidFromWifi) {
        DeviceDiscoverManager.getInstance().stopDiscover();
        if (scanner != null) {
            scanner.abort2();
            scanner = null;
        }
        DeviceDiscover discover = new DeviceDiscover(wifi.getIpAddress());
        discover.setListener(new DownloadCallback(this, ssidFromWifi));
        try {
            DeviceRepository repository = new DeviceRepository(self);
            // Addresses remembered for this SSID allow a targeted probe; with an empty list the
            // deep discovery is used instead.
            ArrayList<String> addresses = repository.listIpAddressesBySsid(ssidFromWifi);
            if (addresses.size() > 0)
                discover.discover(addresses);
            else
                discover.discoverDeep();
            // Stored only after discovery started; a SocketException leaves scanner null and shows
            // a dialog whose callback handles the exit.
            scanner = discover;
        } catch (SocketException exception) {
            getActivity().showCallbackDialog("", "Scan device failed! please restart app or reset system and try again.", new StartExitCallback(this));
        }
    }

    /**
     * Loads the single found device into DeviceManager as its only entry, then opens either router
     * setup or the device list.
     */
    void routeToDevice(DeviceEntry deviceEntry, String ssidFromWifi) {
        ArrayList<DeviceEntry> arrayList = new ArrayList<>();
        arrayList.add(deviceEntry);
        DeviceManager.init(arrayList, self, ssidFromWifi);
        // A device that AppSettings flags as needing router setup, or one of model "ZJ-Voice001",
        // goes to the AP router setup screen with its LedDeviceInfo and the current SSID.
        if (AppSettings.getInstance().needToSetRouter(deviceEntry.getMac()) || deviceEntry.getModel().equals("ZJ-Voice001")) {
            LedDeviceInfo ledDeviceInfo = DeviceManager.getInstance().getFirstDevice();
            Intent intent = new Intent(this, SetupAPRouterInitActivity.class);
            intent.putExtra("LedDeviceInfo", ledDeviceInfo);
            intent.putExtra("CurSSID", ssidFromWifi);
            startActivity(intent);
            finish();
            // Returning here keeps the device list from also being started.
            return;
        }
        Intent intent2 = new Intent(self, DeviceListActivity.class);
        intent2.setAction("FromStartActivity");
        startActivity(intent2);
        self.finish();
    }

    /**
     * new Handler() binds to the calling thread's Looper, so this must run on a thread that has
     * one, such as the main thread.
     */
    void routeToDeviceDelayed(final DeviceEntry entry, final String ssid, final long delay) {
        new Handler().postDelayed(new ApplyModeRunnable(this, entry, ssid), delay);
    }

    /**
     * The dialog cannot be dismissed with back or an outside tap, so the user has to pick confirm,
     * which calls start(), or cancel, which calls cancel().
     */
    private void showConfirmDialog(String message, final Startable startable) {
        new AlertDialog.Builder(this)
                .setPositiveButton(getString(R.string.str_confirm), (dlg, which) -> startable.start())
                .setNegativeButton(getString(R.string.str_cancel), (dlg, which) -> startable.cancel())
                .setCancelable(false)
                .setMessage(message)
                .show();
    }

    /**
     * Hands the whole collection and the SSID to DeviceManager, then replaces this screen with the
     * device list.
     */
    void openDeviceList(Collection<DeviceEntry> deviceEntries, String ssidFromWifi) {
        DeviceManager.init(deviceEntries, self, ssidFromWifi);
        Intent intent = new Intent(self, DeviceListActivity.class);
        intent.setAction("FromStartActivity");
        startActivity(intent);
        self.finish();
    }

    /**
     * Shows the loading text and starts the AP-module query stamped with its start time;
     * startWifiScan starts the progress timer right after.
     */
    private void queryDeviceState(String deviceName) {
        Date date = new Date();
        progressText.setText(getString(R.string.txt_Loading));
        new LoadApModuleTask(this, deviceName, date).execute();
    }

    private void queryVoiceBoxState(String deviceName) {
        Date date = new Date();
        progressText.setText(getString(R.string.txt_Loading));
        // This task takes the date before the name, the reverse of LoadApModuleTask.
        new LoadApModuleTask2(this, date, deviceName).execute();
    }

    /**
     * Location must be on before permissions are requested; declining the prompt finishes the
     * activity.
     */
    private void checkLocationEnabled() {
        if (!isLocationEnabled()) {
            showYesNoDialog("", getString(R.string.open_location), enable -> {
                if (enable) {
                    // Request code 12 is matched in onActivityResult, which checks again once the
                    // user returns from settings.
                    startActivityForResult(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS), 12);
                } else {
                    finish();
                }
            });
            return;
        }
        PermissionHelper.requestPermissions(self);
    }

    private boolean isLocationEnabled() {
        // Below API 23 location counts as enabled without a check; from 23 on either the network
        // or the GPS provider is enough.
        if (Build.VERSION.SDK_INT < 23)
            return true;
        LocationManager lm = (LocationManager)
                getSystemService(Context.LOCATION_SERVICE);
        return lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ||
                lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes this screen and consumes the event; a running scan or timer is then
        // released by onDestroy.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            self.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // PermissionHelper decides what follows from the grant results before the base class sees
        // them.
        PermissionHelper.onPermissionResult(this, requestCode, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    void showPermissionAlert(Startable request) {
        showConfirmDialog(getString(R.string.alert_permission), request);
    }

    /**
     * The first call asks for permissions again and sets permissionRetried; every later call
     * finishes the activity.
     */
    void handleExit() {
        if (!permissionRetried) {
            PermissionHelper.requestPermissions(self);
            permissionRetried = true;
        } else {
            finish();
        }
    }

    void startWifiScan() {
        // Drops devices from any earlier search before a new one starts.
        DeviceManager mInstance = DeviceManager.getInstance();
        if (mInstance != null) {
            mInstance.clearAll();
        }
        WifiHelper wifiHelper = new WifiHelper(this);
        if (wifiHelper.isWifiEnabled()) {
            String ssid = wifiHelper.getSsid();
            String upperCase = wifiHelper.getBssid().toUpperCase();
            String formatIpReversed = WifiUtils.formatIpReversed(wifiHelper.getIpAddress());
            if (!TextUtils.isEmpty(ssid) && !TextUtils.isEmpty(upperCase) && !TextUtils.isEmpty(formatIpReversed) && !formatIpReversed.equalsIgnoreCase("0.0.0.0")) {
                // The AP-module query runs only when the SSID/BSSID match an AP device and the IP
                // is in 10.10.123.x (read through a setting); otherwise the voice box SSID or a normal
                // scan is chosen.
                if (!DeviceTypeHelper.isLedNetName(ssid, upperCase) || !formatIpReversed.startsWith(AppSettings.getInstance().getAddress("10.10.123."))) {
                    if (!ssid.equals("LEDnetVoiceBox")) {
                        // LAN discovery returns here without the progress timer; only the two
                        // queries below reach startScanTimer.
                        scanDevices(wifiHelper, ssid);
                        return;
                    } else {
                        queryVoiceBoxState(ssid);
                    }
                } else {
                    queryDeviceState(ssid);
                }
                startScanTimer();
                return;
            }
            // Wi-Fi is on but SSID, BSSID or IP is missing.
            openCustomMode();
            return;
        }
        // Wi-Fi is off, so no search is attempted.
        openCustomMode();
    }

    /**
     * Opens the device list with no devices and an empty SSID.
     */
    private void openCustomMode() {
        DeviceManager.init(new ArrayList(), self, "");
        Intent intent = new Intent(self, DeviceListActivity.class);
        intent.putExtra("CustomModeData", customModeData);
        intent.putExtra("CustomModeName", customModeName);
        intent.setAction("FromStartActivity");
        startActivity(intent);
        self.finish();
    }

    private void findViews() {
        scanProgressView = (StartScanProgressView) findViewById(R.id.activity_start_startScanProgressView1);
        progressText = (TextView) findViewById(R.id.activity_start_tvProgress);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_magichome);
        findViews();
        if (scanProgressView != null) {
            scanProgressView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        if (self.versionText != null) {
            self.versionText.setText("V" + App.getInstance().versionName);
        }
        // The Wi-Fi search is not started here; this begins the location and permission steps.
        checkLocationEnabled();
    }

    private TextView versionText;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // If location is on now, permissions are requested; if still off, the prompt shows again,
        // so this repeats until location is on or the user declines.
        if (requestCode == 12) {
            if (isLocationEnabled())
                PermissionHelper.requestPermissions(self);
            else
                checkLocationEnabled();
        }
    }

    /**
     * Cancels any running timer first so only one progress task ticks at a time.
     */
    private void startScanTimer() {
        if (timerScan != null) {
            timerScan.cancel();
            timerScan = null;
        }
        // 1000 / 20 = 50, so ApModeProgressTask runs at once and then every 50 ms on the Timer's
        // own thread.
        int scanPeriod = scanDuration / 20;
        scanTick = 0;
        timerScan = new Timer();
        timerScan.schedule(new ApModeProgressTask(this, scanPeriod), 0L, scanPeriod);
    }

    @Override
    protected void onDestroy() {
        Logger.logDebug("===========StartActivity onDestroy");
        // Releases the discovery and the timer here, since a back press or any route finishes this
        // activity while they may still be running.
        if (scanner != null) {
            scanner.abort2();
            scanner = null;
        }
        if (timerScan != null) {
            timerScan.cancel();
            timerScan = null;
        }
        super.onDestroy();
    }
}
