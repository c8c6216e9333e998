/*
 * Lists nearby Wi-Fi networks for a device passed as the serialized "LedDeviceInfo" extra and
 * drives its network setup. onCreate reads the extra, builds the views and scans at once; an empty
 * scan goes straight to configureWifi with the device's IP. Item clicks and dialogs lead to
 * checkSsidAndProceed, submitWifiSettings or resetDevice. checkSsidAndProceed compares the phone's
 * current SSID with the chosen one and opens either the success screen or the router-instructions
 * screen.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import app.wifi.camera.WifiHelper;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.Common.Logger;
import com.Welrerio.LEDWifiMagicHome.Model.WifiInfo;
import com.Welrerio.LEDWifiMagicHome.adapter.WifiAdapter;
import com.Welrerio.LEDWifiMagicHome.network.ProgressTracker;

import java.util.ArrayList;
import java.util.List;

import smb.android.controls.SMBActivityBase;

public class SettingWifiActivity extends SMBActivityBase {

    SettingWifiActivity self = this;

    ListView listView1;

    LinearLayout layoutRoot;
    ImageButton btnBack;

    LedDeviceInfo deviceInfo;

    WifiHelper _wifiManager;

    WifiAdapter wifiAdapter;

    private void init_views() {
        listView1 = (ListView) findViewById(R.id.activity_settingwifi_listView1);
        layoutRoot = (LinearLayout) findViewById(R.id.activity_settingwifi_layoutRoot);
        btnBack = (ImageButton) findViewById(R.id.activity_settingwifi_btnBack);

        // The add-network button gets a listener but is hidden straight away, so it cannot be
        // pressed from this screen.
        Button btnAddNewwordk = (Button) findViewById(R.id.a_settingwifi_btnAddNewwordk);
        btnAddNewwordk.setVisibility(View.GONE);
        btnAddNewwordk.setOnClickListener(new SettingWifiSaveListener(this));

        btnBack.setOnClickListener(new SettingWifiCloseListener(this));

        listView1.setOnItemClickListener(new WifiItemClickListener2(this));
    }

    final void checkSsidAndProceed(String ssid) {

        // 当前连接的WIFI
        WifiHelper mgr = new WifiHelper(getActivity());
        String curSSID = mgr.getSsid();
        Logger.logDebug("_wifimgr.GetSSID:" + curSSID);

        // Case-insensitive match; a null current SSID counts as no match and leads to the router
        // screen with the wanted SSID as "ToSSID".
        if (curSSID != null && curSSID.equalsIgnoreCase(ssid)) {
            getActivity().openActivity(SettingWifiOKActivity.class);
        } else {

            Intent intent = new Intent(this.getActivity(), SettingWifiRouterActivity.class);
            // 要连接的WIFI
            intent.putExtra("ToSSID", ssid);
            startActivity(intent);
        }
    }

    final void showMenuPopup() {
        WifiSettingDialog dlg = new WifiSettingDialog(this, getActivity());
        dlg.showAtLocation(this.layoutRoot, Gravity.CENTER, 0, 0);
    }

    final void configureWifi(String ssid) {

        showProgress(getString(R.string.txt_Loading));
        // The same string goes both to the task's constructor and to execute; scanWifi calls this
        // with the device IP as that string.
        new WifiListLoadTask2(this, ssid).execute(ssid);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settingwifi);

        // The device record arrives by serialization; scanWifi dereferences it only when the scan
        // list is empty.
        deviceInfo = (LedDeviceInfo) getIntent().getSerializableExtra(
                "LedDeviceInfo");

        init_views();

        _wifiManager = new WifiHelper(this);
        scanWifi();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void scanWifi() {
        Logger.logDebug("start scan wifi");

        // Results are read straight after scan, so the list holds whatever the helper reports at
        // that moment, and it must not be null for the size check.
        _wifiManager.scan();
        List<ScanResult> list = _wifiManager.getScanResults();

        ArrayList<WifiInfo> listWifi = WifiInfo.parseScanResults(list);
        wifiAdapter = new WifiAdapter(this.getActivity(), listWifi);
        listView1.setAdapter(wifiAdapter);

        if (list.size() == 0)
            configureWifi(deviceInfo.getIp());

        Logger.logDebug("end scan wifi");
    }

    // 显示模块编辑popup
    public void showWifiPopup(WifiInfo wifi) {

        WifiEditDialog editor = new WifiEditDialog(this, getActivity(), wifi);
        editor.show(this.layoutRoot, Gravity.CENTER, 0, 0);
    }

    // 应用设置
    public void submitWifiSettings(String moduleId, String ssid, String passwordSsid,
                                   String auth, String cipher, WifiInfo wifi) {

        showProgress(getString(R.string.txt_Loading));
        // wifi, ssid and cipher go to the task's constructor; all five strings, including the
        // password, go to execute in this order.
        new WifiSettingTask(this, wifi, ssid, cipher)
                .execute(moduleId, ssid, passwordSsid, auth, cipher);
    }

    final void resetDevice(String password) {

        // 显示刷新进度
        final ProgressDialog mProgressDialog = new ProgressDialog(this);

        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setMessage(getString(R.string.java_reseting_wait));
        mProgressDialog.setIndeterminate(false);
        // The bar runs to 18 rather than 100, and the tracker is started with no argument, unlike
        // the account screen's start(20000); the password goes to the progress callback.
        mProgressDialog.setMax(18);
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();

        // 设置进度
        ProgressTracker t = new ProgressTracker();
        t.setListener(
                new WifiProgressCallback(this,
                        mProgressDialog, password));
        t.start();

    }
}
