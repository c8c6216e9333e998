/*
 * Shows known devices sorted by MAC, together with an account area that logs in from saved
 * credentials and loads bound modules. onCreate returns to the device list when DeviceManager has
 * no instance. Otherwise it binds views, which creates the adapter over the shared list, then
 * loads devices, decides router mode, shows the update notice and tries auto-login, in that order.
 * routerConnected, set by updateRouterButton, controls both auto-login and the action sheet shown
 * on a device tap. Logins made in LoginAccountActivity return through onActivityResult with
 * request 101 and end in loadAccountDevices.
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
import com.Welrerio.LEDWifiMagicHome.Common.AppSettings;
import com.Welrerio.LEDWifiMagicHome.Common.DeviceTypeHelper;
import com.Welrerio.LEDWifiMagicHome.Data.ModeDataUtil;
import com.Welrerio.LEDWifiMagicHome.Model.ListValueItem;
import com.Welrerio.LEDWifiMagicHome.UserControl.ActionSheetPopup;
import com.Welrerio.LEDWifiMagicHome.WebService.Models.SODeviceNameInfo;
import com.Welrerio.LEDWifiMagicHome.adapter.LedDeviceAdapter;
import com.Welrerio.LEDWifiMagicHome.command2.WebApi;
import com.Welrerio.LEDWifiMagicHome.device.DeviceManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class SettingActivityForAccount extends LEDActivityBase {
    /**
     * One list kept for the life of the activity; the adapter built in bindViews holds it, so
     * loadDevices refills it in place instead of replacing it.
     */
    ArrayList<LedDeviceInfo> devices = new ArrayList<LedDeviceInfo>();

    boolean hasUpdate = false;
    ListView listView;
    LinearLayout layoutRoot;
    LedDeviceAdapter adapter;
    Button routerButton;
    Button helpButton;
    TextView versionText;
    ImageButton backButton;
    TextView loginText;
    private LinearLayout accountLayout;

    /**
     * Same two choices as in SettingActivity, value 1 for dimmer and value 2 for RGB, handled here
     * by WiringTypeDialog2.
     */
    void showControllerTypeMenu(String ipAddress, Bundle bundle, boolean isEdit) {

        ArrayList<ListValueItem> list = new ArrayList<>();
        list.add(new ListValueItem(1, getString(R.string.ctrler_type_dimmer)));
        list.add(new ListValueItem(2, getString(R.string.ctrler_type_rgb)));

        ActionSheetPopup menu = new WiringTypeDialog2(this, self, ipAddress, isEdit, bundle);

        menu.setItems(list);
        menu.showPopup(layoutRoot);

    }

    void showPopup(boolean isEdit, String ipAddr, Bundle bundle) {
        AccountSettingDialog deviceSetting = new AccountSettingDialog(this, self, ipAddr, isEdit, bundle);

        //设置位置
        deviceSetting.showAtLocation(layoutRoot, Gravity.CENTER, 0, 0);

    }

    /**
     * Value 5 is added only for product id 37; AccountDeviceMenu handles the selection.
     */
    private void showSettingMenu(LedDeviceInfo dev) {

        ArrayList<ListValueItem> list = new ArrayList<>();
        list.add(new ListValueItem(1, getString(R.string.Setting_BaseSetting)));
        list.add(new ListValueItem(2, getString(R.string.Setting_RemoteSetting)));
        if(dev.getProductId() == 37)
            list.add(new ListValueItem(5, getString(R.string.hera_item_Title)));

        ActionSheetPopup menu = new AccountDeviceMenu(this, self, dev);

        menu.setItems(list);
        menu.showPopup(layoutRoot);

    }

    SettingActivityForAccount self = this;

    final void openDeviceSettings(LedDeviceInfo dev) {
        Intent intent = new Intent(getActivity(), SettingDeviceActivity.class);
        intent.putExtra("IpAddress", dev.getIp());
        startActivity(intent);
    }

    void onDeviceSelected(LedDeviceInfo dev) {
        if (!dev.visible)
            return;

        // When routerConnected is true, every visible device goes straight to
        // SettingDeviceActivity; otherwise new-protocol devices get the action sheet first.
        if (dev.isNewProtocolModel() && !routerConnected)
            showSettingMenu(dev);
        else
            // 跳转页面
            openDeviceSettings(dev);
    }

    /**
     * Needs the adapter from bindViews. After the in-place clear, addAll and sort,
     * notifyDataSetChanged redraws the list.
     */
    private void loadDevices() {
        DeviceManager mgr = DeviceManager.getInstance();

        devices.clear();
        devices.addAll(mgr.getAllDevices());

        Collections.sort(devices, new DeviceNameComparator());
        adapter.notifyDataSetChanged();
    }


    /**
     * Shows a loading progress, then requests bound modules; ModuleListCallback receives the
     * result.
     */
    final void loadAccountDevices() {
        showProgress(getString(R.string.txt_Loading));
        WebApi.getBoundModules(new ModuleListCallback(self));
    }

    /**
     * On a device's access point with a known first device, the router button shows and the
     * account area hides; otherwise the reverse. The routerConnected value set here decides
     * whether autoLogin does anything.
     */
    private void updateRouterButton(DeviceManager mgr) {

        // Router setup is offered only on a light's own access point with a known device
        boolean hasDevice = DeviceTypeHelper.isValidDevice(new WifiHelper(self)) && (mgr.getFirstDevice() != null);
        if (hasDevice) {
            routerButton.setVisibility(Button.VISIBLE);
            accountLayout.setVisibility(View.GONE);
            routerConnected = true;
        } else {
            routerButton.setVisibility(Button.GONE);
            accountLayout.setVisibility(View.VISIBLE);
            routerConnected = false;
        }
    }

    boolean routerConnected = false;
    /**
     * Stays empty until a login is recorded by autoLogin or onActivityResult.
     */
    String userId = "";

    /**
     * Acts only outside router mode and only when both the saved user and the saved password are
     * non-empty. If WebApi.enabled is already set, it skips logging in and loads modules directly;
     * otherwise it starts a login and leaves the rest to AccountLoginCallback.
     */
    private void autoLogin() {
        if (!routerConnected) {
            String user = AppSettings.getInstance().getString("AccountUserID", "");
            String pwd = AppSettings.getInstance().getString("AccountUserPwd", "");
            if (WebApi.enabled && !"".equals(user) && !"".equals(pwd)) {
                loginText.setText(user);
                userId = user;
                loadAccountDevices();
            } else if (!"".equals(user) && !"".equals(pwd)) {
                showProgress(getString(R.string.txt_Loading));
                WebApi.loginUser(self, user, pwd, new AccountLoginCallback(self, user));
            }
        }
    }

    /**
     * With WebApi.enabled, offers a single logout item (value 1). Otherwise it opens
     * LoginAccountActivity with request code 101, whose result onActivityResult handles.
     */
    final void showLogoutMenu() {
        if (WebApi.enabled) {

            ArrayList<ListValueItem> items = new ArrayList<>();
            items.add(new ListValueItem(1, getString(R.string.ETAcct_LoginOut)));

            ActionSheetPopup menu = new LogoutMenuCallback(this, self);

            menu.setItems(items);
            menu.showPopup(layoutRoot);
        } else {
            Intent intent = new Intent(self, LoginAccountActivity.class);
            startActivityForResult(intent, 101);
        }
    }

    private void showUpdateNotice() {
        if (hasUpdate) {
            String update = self.getText(R.string.Seting_NewVersion).toString();
            versionText.setText(getString(R.string.txt_version) + " " + App.getInstance().versionName + update);
            versionText.setTextColor(Color.RED);
            versionText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            versionText.setOnClickListener(new OpenDownloadPageClickListener(self));
        }
    }

    /**
     * Uploads the locally stored device names only when there is at least one and both saved
     * credentials are non-empty. The callback passed is null, so the outcome is not handled here.
     */
    final void syncDevices() {
        String user = AppSettings.getInstance().getString("AccountUserID", "");
        String pwd = AppSettings.getInstance().getString("AccountUserPwd", "");
        ArrayList<SODeviceNameInfo> deviceNames = ModeDataUtil.loadDeviceNames(self);
        if (deviceNames.size() > 0 && !"".equals(user) && !"".equals(pwd))
            WebApi.updateDeviceNames(self, user, pwd, deviceNames, null);
    }

    /**
     * Creates the adapter over devices, so it must run before loadDevices, which only notifies
     * that adapter.
     */
    public void bindViews() {
        layoutRoot = (LinearLayout) findViewById(R.id.activity_settging_layoutRoot);
        loginText = findViewById(R.id.setting_tvLogin);
        accountLayout = findViewById(R.id.LinearLayout2);
        backButton = (ImageButton) findViewById(R.id.activity_settging_btnBack);
        listView = (ListView) findViewById(R.id.list);
        versionText = findViewById(R.id.activity_settging_tvVer);
        helpButton = findViewById(R.id.activity_settging_btnHelp);
        routerButton = (Button) findViewById(R.id.activity_settging_btnConnectToRouter);

        versionText.setText(getString(R.string.txt_version) + " " + App.getInstance().versionName);
        helpButton.setVisibility(ImageButton.VISIBLE);
        findViewById(R.id.activity_settging_tvPrivacyPolicy).setOnClickListener(new PrivacyPolicyClickListener(self));
        View emptyView = findViewById(android.R.id.empty);
        listView.setEmptyView(emptyView);
        adapter = new LedDeviceAdapter(this, devices);
        listView.setAdapter(adapter);

        backButton.setOnClickListener(new AccountBackClickListener(self));
        listView.setOnItemClickListener(new DeviceItemClickListener2(self));
        helpButton.setOnClickListener(new HeraWebsiteClickListener(self));
        routerButton.setOnClickListener(new AccountRefreshClickListener(self));
        loginText.setOnClickListener(new AccountActionClickListener(self));


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settging);

        DeviceManager mgr = DeviceManager.getInstance();
        hasUpdate = getIntent().getBooleanExtra("update", false);
        // No manager: clears the stack back to DeviceListActivity with a scan action and finishes
        // before any view is bound.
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
        updateRouterButton(mgr);
        // Runs after bindViews has set the plain version label, so a flagged update can replace
        // it.
        showUpdateNotice();
        // Comes last because it reads the routerConnected value set by updateRouterButton.
        autoLogin();
    }

    @Override
    protected void onRestart() {
        loadDevices();
        super.onRestart();
    }

    public void goToSetupWizard() {
        Intent intent = new Intent(getActivity(), DeviceListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setAction("GoToSetupWizard");
        startActivity(intent);
        self.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request 101, result 202 with data records the returned user id; any other 101
        // outcome clears the adapter's bind state and returns. Request 102 goes straight to
        // loadAccountDevices, and other codes return without loading.
        switch (requestCode) {
            case 101: {
                if (resultCode == 202 && data != null) {
                    String userid = data.getStringExtra("user_id");
                    loginText.setText(userid);
                    userId = userid;
                } else {
                    adapter.updateBindState(false, null);
                    return;
                }
            }
            break;
            case 102:
                break;
            default:
                return;
        }
        loadAccountDevices();
    }

    /**
     * Sorts devices by compareTo on their MAC values.
     */
    public class DeviceNameComparator implements Comparator<LedDeviceInfo> {
        @Override
        public int compare(LedDeviceInfo o1, LedDeviceInfo o2) {
            return o1.getMac().compareTo(o2.getMac());
        }
    }
}
