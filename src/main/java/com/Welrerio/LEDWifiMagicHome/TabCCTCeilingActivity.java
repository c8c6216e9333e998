/*
 * Control screen for a color-temperature ceiling light with profiles, CCT, warm white and cool
 * white tabs. onCreate loads the current state remotely through DeviceApi, or locally through a
 * task chosen by protocolType. onDeviceState accepts only a state whose brightness field is 0x42.
 * In that case a red byte of 0x61 sends the white channels to applyWarmCool, and any other red
 * byte is handed to the profiles fragment as its selected background. Power changes send a command
 * when remote and otherwise only update the display; refreshContent opens the timer list with this
 * screen's args.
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

public class TabCCTCeilingActivity extends LEDControlTabFragmentActivityBase {
    TabCCTCeilingActivity self = this;

    void onDeviceState(DeviceStateInfoBase2014 state) {
        // A null state or any other brightness value is ignored.
        if (state != null && state.getBrightness() == 0x42) {
            if (state.red.byteValue() == 0x61) {
                // Masking reads each channel as 0–255, so a byte of -1 becomes 255.
                int warmWhite = state.warmWhite.byteValue() & 0xFF;
                int coldWhite = state.coldWhite.byteValue() & 0xFF;
                this.applyWarmCool(warmWhite, coldWhite);
            } else {
                // Looked up by the TAB_CCT_Profiles tag registered in setupContent.
                CctProfilesFragment profilesFrag = (CctProfilesFragment) getSupportFragmentManager().findFragmentByTag("TAB_CCT_Profiles");
                profilesFrag.setSelectedBackground(state.red.byteValue());
            }
        }
    }

    /**
     * Every case selects a tab here, including the mixed one: warm 100, cold 50 selects the CCT
     * tab and posts both values to it 10 ms later.
     */
    private void applyWarmCool(int warm, int cold) {
        if (warm > 0 && cold == 0) { // warm
            this.selectTab("TAB_RGB_WARM");
            (new Handler()).postDelayed(new RgbWarmTabUpdater2(this, warm), 10L);
        } else if (warm == 0 && cold > 0) { // cold
            this.selectTab("TAB_CCT_COOL");
            (new Handler()).postDelayed(new CoolTabUpdater(this, cold), 10L);
        } else {
            this.selectTab("TAB_CCT_CCT");
            (new Handler()).postDelayed(new CctUpdateRunnable(this, warm, cold), 10L);
        }

    }

    void onColorTempState(ColorTempDeviceStateInfo2013 state) {
    }

    private void fetchDeviceState(String deviceName) {
        showProgress(getString(R.string.txt_Loading));
        // Local path for every protocolType other than 2.
        new DeviceStateLoadTask2(this).execute(deviceName);
    }

    private void fetchDeviceStateAlt(String deviceName) {
        showProgress(getString(R.string.txt_Loading));
        // Local path for protocolType 2.
        new CctCeilingLoadTask(this).execute(deviceName);
    }

    private void loadDeviceStateRemote() {
        showProgress(getString(R.string.txt_Loading));
        // Queries only the first device address; LoadStateCallback receives that address with the
        // reply.
        String s = deviceAddresses[0];
        byte[] buf = CommandBuilder.buildQueryCommand();
        DeviceApi.sendDataCommandInBackground(s, buf, 14, new LoadStateCallback(this, s));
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

        // These tags must match the ones used by onDeviceState and applyWarmCool.
        this.addTab(this.getString(R.string.TAB_CCT_Profiles), "TAB_CCT_Profiles", R.drawable.sel_img_tab_contextual, CctProfilesFragment.class, bundle);
        this.addTab(this.getString(R.string.TAB_CCT_CCT), "TAB_CCT_CCT", R.drawable.sel_img_tab_cct, CctBulbFragment.class, bundle);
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
