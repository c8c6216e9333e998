/*
 * First screen of access-point setup. It keeps the device record and current SSID from the
 * "LedDeviceInfo" and "CurSSID" extras, refreshed by onNewIntent, and hides a half layout for one
 * model. openRouterSetup launches SetupAPToRouterActivity for result with request code 0, and
 * onActivityResult maps each known result code to a next screen. Every path that opens another
 * screen, and exitApp, finishes this activity.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.Common.Logger;
import com.Welrerio.LEDWifiMagicHome.device.DeviceManager;

import smb.android.controls.SMBActivityBase;

public class SetupAPRouterInitActivity extends SMBActivityBase {

    SetupAPRouterInitActivity self = this;

    Button btnSetting;
    Button btnDirect;

    CheckBox chkNeedShow;

    LinearLayout halfLayout;

    LedDeviceInfo deviceInfo;
    String currentSsid;

    /**
     * Set to true by each handled result and cleared again in onStart.
     */
    boolean hasResult = false;

    private void initViews() {

        btnSetting = (Button) findViewById(R.id.activity_setup_ap_router_btnSetting);
        btnDirect = (Button) findViewById(R.id.activity_setup_ap_router_btnDirect);
        chkNeedShow = (CheckBox) findViewById(R.id.activity_setup_ap_router_chkNeedShow);

        halfLayout = (LinearLayout) findViewById(R.id.activity_setup_ap_router_layout_half);

        btnSetting.setOnClickListener(new RouterInitClickListener(this));
        btnDirect.setOnClickListener(new RouterSaveClickListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup_ap_init);

        deviceInfo = (LedDeviceInfo) getIntent().getSerializableExtra(
                "LedDeviceInfo");
        currentSsid = getIntent().getStringExtra("CurSSID");

        initViews();
        // deviceInfo must be present and its model non-null, since equals is called on it; only
        // the exact model string hides the half layout.
        if (deviceInfo.getModel().equals("ZJ-Voice001"))
            halfLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {

        Logger.logDebug("===========SetupAPIndexActivity onDestroy");
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Logger.logDebug("SetupAPIndexActivity  onNewIntent");

        // Only the two fields are replaced; setIntent is not called, so getIntent still returns
        // the first intent.
        deviceInfo = (LedDeviceInfo) intent.getSerializableExtra("LedDeviceInfo");
        currentSsid = intent.getStringExtra("CurSSID");
        super.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Result codes on request 0: 2 opens StartActivity, 3 the device list, 1 exits, 12 the
        // non-router screen and 11 the STA screen. Any other pair is ignored and leaves hasResult
        // false.
        if (requestCode == 0 && resultCode == 2) {
            hasResult = true;
            this.openStartActivity();
        } else if (requestCode == 0 && resultCode == 3) {
            hasResult = true;
            openDeviceList();
        } else if (requestCode == 0 && resultCode == 1) {
            hasResult = true;
            exitApp();
        } else

            // 设备类型中选择了非路由器
            if (requestCode == 0 && resultCode == 12) {

                hasResult = true;
                // For codes 12 and 11 data must be non-null, because its extras are read without a
                // check.
                String curSSID = data.getStringExtra("CurSSID");
                String toSSID = data.getStringExtra("ToSSID");
                String deviceMac = data.getStringExtra("DeviceMacAddress");
                openNotRouterActivity(toSSID, curSSID, deviceMac);
            }

        // 设备类型中选择了路由器
        else if (requestCode == 0 && resultCode == 11) {

            hasResult = true;
            String curSSID = data.getStringExtra("CurSSID");
            String deviceMac = data.getStringExtra("DeviceMacAddress");

            openStaActivity(curSSID, deviceMac);
        }
    }

    // 打开路由器配置界面，结果在onActivityResult中处理
    void openRouterSetup(LedDeviceInfo info) {

        // Sends the stored deviceInfo field and currentSsid; the result comes back through
        // onActivityResult with request code 0.
        Intent intent = new Intent(self, SetupAPToRouterActivity.class);
        intent.putExtra("LedDeviceInfo", deviceInfo);
        intent.putExtra("CurSSID", currentSsid);
        startActivityForResult(intent, 0);
    }

    private void openNotRouterActivity(String toSsid, String curSsid, String deviceMac) {

        Intent intent = new Intent(this.getActivity(),
                SetupAPToRouterNotRouterActivity.class);

        intent.putExtra("CurSSID", curSsid);
        intent.putExtra("ToSSID", toSsid);
        intent.putExtra("DeviceMacAddress", deviceMac);

        this.startActivity(intent);

        self.finish();
    }

    private void openStaActivity(String curSSID, String deviceMac) {

        Intent intent = new Intent(this.getActivity(), SetupAPToRouterSTAActivity.class);
        intent.putExtra("CurSSID", curSSID);
        intent.putExtra("DeviceMacAddress", deviceMac);
        // FLAG_ACTIVITY_NO_USER_ACTION keeps this launch from counting as a user leaving the
        // current activity, so onUserLeaveHint is not called for it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        this.startActivity(intent);

        self.finish();
    }

    /**
     * Despite the log text, it only clears every device from DeviceManager when an instance exists
     * and then finishes this activity; the process keeps running.
     */
    private void exitApp() {
        Logger.logDebug("===========SetupAPIndexActivity.exitApp  System.exit(0)");
        // 清理本地设备
        DeviceManager mgr = DeviceManager.getInstance();
        if (mgr != null)
            mgr.clearAll();

        self.finish();
    }

    private void openStartActivity() {
        this.startActivity(new Intent(
                self,
                StartActivity.class));

        self.finish();
    }

    final void openDeviceList() {

        // The "FromStartActivity" action tells DeviceListActivity where it was opened from; no
        // clear-top flag is set here.
        Intent intent = new Intent(self, DeviceListActivity.class);
        intent.setAction("FromStartActivity");
        this.startActivity(intent);

        self.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back does not simply close the screen: it clears the local devices through exitApp and
        // reports the key as handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitApp();
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {

        boolean hadResult = hasResult;

        // Cleared before super.onStart, so a handled result is marked for one start only.
        hasResult = false;
        super.onStart();
    }
}
