/*
 * Lists known LED devices sorted by MAC and sends a tap on a device either to an action sheet or
 * straight to the device settings screen. onCreate returns to the device list when DeviceManager
 * has no instance. Otherwise it binds views, loads devices and checks the current Wi-Fi to decide
 * whether router setup is offered, which sets routerEnabled. onDeviceSelected reads that flag:
 * new-protocol devices get the action sheet only when router setup is off. Every popup anchors to
 * layoutRoot, so bindViews must have run first.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.wifi.camera.WifiHelper;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.Common.App;
import com.Welrerio.LEDWifiMagicHome.Common.DeviceTypeHelper;
import com.Welrerio.LEDWifiMagicHome.Model.ListValueItem;
import com.Welrerio.LEDWifiMagicHome.UserControl.ActionSheetPopup;
import com.Welrerio.LEDWifiMagicHome.adapter.LedDeviceAdapter;
import com.Welrerio.LEDWifiMagicHome.device.DeviceManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import smb.android.controls.SMBActivityBase;

public class SettingActivity extends SMBActivityBase {
    /**
     * Rebuilt on every loadDevices call and handed to a new adapter each time.
     */
    ArrayList<LedDeviceInfo> devices;
    /**
     * Read from the "update" intent extra in onCreate before bindViews calls showUpdateNotice.
     */
    boolean hasUpdate = false;
    ListView listView;
    LinearLayout layoutRoot;
    LedDeviceAdapter adapter;
    Button routerButton;
    Button helpButton;
    TextView versionText;
    ImageButton backButton;
    /**
     * Offers value 1 for dimmer and value 2 for RGB; WiringTypeSelectListener2 receives the choice
     * together with the address, bundle and edit flag.
     */
    void showControllerTypeMenu(String ipAddress, Bundle bundle, boolean isEdit) {

        ArrayList<ListValueItem> list = new ArrayList<>();
        list.add(new ListValueItem(1, getString(R.string.ctrler_type_dimmer)));
        list.add(new ListValueItem(2, getString(R.string.ctrler_type_rgb)));

        ActionSheetPopup menu = new WiringTypeSelectListener2(this, self, ipAddress, isEdit, bundle);

        menu.setItems(list);
        menu.showPopup(layoutRoot);

    }
    void showPopup(boolean isEdit, String ipAddr, Bundle bundle) {
        SettingDialog deviceSetting = new SettingDialog(this, self, ipAddr, isEdit, bundle);
        //设置位置
        deviceSetting.showAtLocation(layoutRoot, Gravity.CENTER, 0, 0);

    }
    /**
     * Values 1 and 2 are always present; value 5 is added only when the product id is 37.
     */
    private void showSettingMenu(LedDeviceInfo dev) {

        ArrayList<ListValueItem> list = new ArrayList<>();
        list.add(new ListValueItem(1, getString(R.string.Setting_BaseSetting)));
        list.add(new ListValueItem(2, getString(R.string.Setting_RemoteSetting)));
        if(dev.getProductId() == 37)
            list.add(new ListValueItem(5, getString(R.string.hera_item_Title)));

        ActionSheetPopup menu = new SettingItemListener(this, self, dev);

        menu.setItems(list);
        menu.showPopup(layoutRoot);

    }

    /**
     * Holds this activity, which is passed to the listeners and dialogs.
     */
    SettingActivity self = this;
    /**
     * The extra IpAddress is filled from getIp().
     */
    final void openDeviceSettings(LedDeviceInfo dev) {
        Intent intent = new Intent(getActivity(), SettingDeviceActivity.class);
        intent.putExtra("IpAddress", dev.getIp());
        startActivity(intent);
    }
    /**
     * Taps on entries whose visible flag is false are ignored.
     */
    void onDeviceSelected(LedDeviceInfo dev) {
        if (!dev.visible)
            return;

        // With router setup on, every visible device opens SettingDeviceActivity directly.
        if (dev.isNewProtocolModel() && !routerEnabled)
            showSettingMenu(dev);
        else
            // 跳转页面
            openDeviceSettings(dev);
    }

    /**
     * Sorting runs on a fresh copy of the manager's devices; onRestart also calls this to refresh
     * the list.
     */
    private void loadDevices() {
        DeviceManager mgr = DeviceManager.getInstance();
        devices = new ArrayList<>(mgr.getAllDevices());
        Collections.sort(devices, new DeviceNameComparator());
        adapter = new LedDeviceAdapter(this, devices);
        listView.setAdapter(adapter);
    }

    /**
     * Runs only when an update was flagged: it appends the new-version text to the version label,
     * turns the label red and underlined, and makes it open the download listener.
     */
    private void showUpdateNotice() {
        if (hasUpdate) {
            String update = self.getText(R.string.Seting_NewVersion).toString();
            versionText.setText(getString(R.string.txt_version) + " " + App.getInstance().versionName + update);
            versionText.setTextColor(Color.RED);
            versionText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            versionText.setOnClickListener(new DownloadClickListener(this));
        }
    }

    /**
     * Must run before loadDevices, which sets the adapter on listView. The plain version label is
     * written before showUpdateNotice so that a flagged update can replace it.
     */
    public void bindViews() {
        layoutRoot = (LinearLayout) findViewById(R.id.activity_settging_layoutRoot);

        backButton = (ImageButton) findViewById(R.id.activity_settging_btnBack);
        listView = (ListView) findViewById(R.id.list);
        versionText = findViewById(R.id.activity_settging_tvVer);
        helpButton = findViewById(R.id.activity_settging_btnHelp);
        routerButton = (Button) findViewById(R.id.activity_settging_btnConnectToRouter);

        versionText.setText(getString(R.string.txt_version) + " " + App.getInstance().versionName);

        findViewById(R.id.activity_settging_tvPrivacyPolicy).setOnClickListener(new PrivacyPolicyClickListener(self));
        showUpdateNotice();
        View emptyView = findViewById(android.R.id.empty);
        listView.setEmptyView(emptyView);

        backButton.setOnClickListener(new SettingBackClickListener(this));
        listView.setOnItemClickListener(new DeviceItemClickListener(this));
        helpButton.setOnClickListener(new WebsiteClickListener(self));
        routerButton.setOnClickListener(new SettingClickListener(self));

    }

    /**
     * True only when onCreate found a valid device Wi-Fi and a first device.
     */
    boolean routerEnabled = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settging_old);

        DeviceManager mgr = DeviceManager.getInstance();

        hasUpdate = getIntent().getBooleanExtra("update", false);

        // No manager: clears the stack back to DeviceListActivity with a scan action and finishes,
        // returning before anything below uses the null manager.
        if (mgr == null) {
            Intent intent = new Intent(getActivity(), DeviceListActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setAction("BackClearTopAndScan");
            startActivity(intent);
            getActivity().finish();
            return;
        }

        bindViews();
        loadDevices();
        // Router setup is offered only on a light's own access point with a known device
        WifiHelper wifi = new WifiHelper(this);
        // Both conditions must hold; a valid Wi-Fi with no first device still hides the router
        // button.
        boolean hasDevice = DeviceTypeHelper.isValidDevice(wifi) && (mgr.getFirstDevice() != null);
        if (hasDevice) {
            routerButton.setVisibility(Button.VISIBLE);
            routerEnabled = true;
        } else {
            routerButton.setVisibility(Button.GONE);
            routerEnabled = false;
        }

        helpButton.setVisibility(ImageButton.VISIBLE);
    }


    @Override
    protected void onRestart() {
        // Reloads before the super call so the list shows changes made while the screen was away.
        loadDevices();
        super.onRestart();
    }

    /**
     * Clears the stack back to DeviceListActivity with the "GoToSetupWizard" action and finishes
     * this screen.
     */
    public void goToSetupWizard() {
        Intent intent = new Intent(getActivity(), DeviceListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setAction("GoToSetupWizard");
        startActivity(intent);
        self.finish();
    }

    /**
     * Orders devices by compareTo on their MAC values.
     */
    public class DeviceNameComparator implements Comparator<LedDeviceInfo> {
        @Override
        public int compare(LedDeviceInfo o1, LedDeviceInfo o2) {
            return o1.getMac().compareTo(o2.getMac());
        }
    }
}
