/*
 * Control screen for a color-temperature device with CCT, warm white and cool white tabs. onCreate
 * loads the current state either remotely, by sending a query command through DeviceApi, or
 * locally, through a task chosen by protocolType. onDeviceState then brings forward the tab of the
 * single lit white channel. Power changes send a command when remote and otherwise only update the
 * shown power state, and refreshContent opens the timer list with this screen's args.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.ColorTempDeviceStateInfo2013;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.DeviceStateInfoBase2014;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.device.DeviceManager;
import com.Welrerio.LEDWifiMagicHome.device.command.CommandBuilder;
import com.Welrerio.LEDWifiMagicHome.command2.DeviceApi;

public class TabCCTALLActivity extends LEDControlTabFragmentActivityBase {
    TabCCTALLActivity self = this;

    void onDeviceState(DeviceStateInfoBase2014 state) {
        // Only one white channel lit selects that channel's tab, set once it is attached.
        int warm = state.warmWhite & 0xFF, cold = state.coldWhite & 0xFF;
        if (warm > 0 && cold == 0) {
            this.selectTab("TAB_RGB_WARM");
            (new Handler()).postDelayed(new RgbWarmTabUpdater(this, warm), 10L);
        } else if (warm == 0 && cold > 0) {
            this.selectTab("TAB_CCT_COOL");
            (new Handler()).postDelayed(new CctCoolTabUpdater(this, cold), 10L);
        }
    }

    void onColorTempState(ColorTempDeviceStateInfo2013 state) {
    }

    /**
     * Local path for every protocolType other than 2.
     */
    private void fetchDeviceState(String deviceName) {
        showProgress(getString(R.string.txt_Loading));
        new DeviceStateTask4(this).execute(deviceName);
    }

    /**
     * Local path for protocolType 2.
     */
    private void fetchDeviceStateAlt(String deviceName) {
        showProgress(getString(R.string.txt_Loading));
        new ColorTempStateTask(this).execute(deviceName);
    }

    private void loadDeviceStateRemote() {
        showProgress(getString(R.string.txt_Loading));
        // Queries only the first device address; ShowStateCallback receives that same address with
        // the reply.
        String s = deviceAddresses[0];
        byte[] buf = CommandBuilder.buildQueryCommand();
        DeviceApi.sendDataCommandInBackground(s, buf, 14, new ShowStateCallback(this, s));
    }

    private void loadLocalDeviceState() {
        // An address DeviceManager does not know starts no load and shows no progress.
        LedDeviceInfo ledDeviceInfo = DeviceManager.getInstance().findByIp(deviceAddresses[0]);
        if (ledDeviceInfo != null) {
            if (protocolType == 2) {
                fetchDeviceStateAlt(ledDeviceInfo.getIp());
            } else {
                fetchDeviceState(ledDeviceInfo.getIp());
            }
        }
    }

    @Override
    protected void setupContent(Bundle savedInstanceState, Bundle bundle) {
        // Device type 19 with a version below 2 gets no clock in the header.
        if (this.deviceType == 19 && this.minDeviceVersion < 2) {
            getHeadView().hideClock();
        }

        // The tags registered here are the ones onDeviceState passes to selectTab.
        this.addTab(this.getString(R.string.TAB_CCT_CCT), "TAB_CCT_CCT", R.drawable.sel_img_tab_cct, CctShortcutFragment.class, bundle);
        this.addTab(this.getString(R.string.TAB_RGB_WARM), "TAB_RGB_WARM", R.drawable.sel_img_tab_warm, WarmWhiteFragment.class, bundle);
        this.addTab(this.getString(R.string.TAB_CCT_COOL), "TAB_CCT_COOL", R.drawable.sel_img_tab_cw, CoolWhiteFragment.class, bundle);
    }

    @Override
    protected void onPowerChanged(boolean poweredOn) {
        // Remote devices get a power command; local ones only update the power display.
        if (isRemoteControl) {
            sendPowerCommand(poweredOn);
        } else {
            setShowPower(poweredOn);
        }
    }

    @Override
    protected void refreshContent() {
        Intent intent = new Intent(this, TimerListActivity.class);
        intent.putExtras(args);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the base class setup is done before the state load starts.
        if (isRemoteControl) {
            loadDeviceStateRemote();
        } else {
            loadLocalDeviceState();
        }
    }
}
