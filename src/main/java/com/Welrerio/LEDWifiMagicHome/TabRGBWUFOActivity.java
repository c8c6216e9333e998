/*
 * Builds the tab screen for a device with an RGBW wheel, a warm-white tab and the usual function
 * tabs, and loads its state when the screen opens. onCreate either queries remotely through
 * DeviceApi with a TabRGBWUFOStateCallback, or looks the address up in DeviceManager and starts
 * LoadTabRGBWUFOStateTask. handleDeviceState passes a colour and a second value to
 * RgbwWheelFragment.applyColorState without switching tabs. The isRemoteControl flag drops the
 * Music, Record and Camera tabs.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.DeviceStateInfoBase2014;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.command2.DeviceApi;
import com.Welrerio.LEDWifiMagicHome.device.DeviceManager;
import com.Welrerio.LEDWifiMagicHome.device.command.CommandBuilder;

public class TabRGBWUFOActivity extends LEDControlTabFragmentActivityBase
{
    TabRGBWUFOActivity self = this;

    /**
     * No byte of the state is checked here, so every state updates the wheel whenever that tab
     * exists.
     */
    void handleDeviceState(DeviceStateInfoBase2014 stateInfo)
    {
        RgbwWheelFragment wheelFragment = (RgbwWheelFragment) getSupportFragmentManager().findFragmentByTag("TAB_RGB_COLORS");
        if (wheelFragment != null)
        {
            // The warm, cold and scene bytes form the RGB colour. The musicMode byte, masked to
            // 0..255, is the second argument, so a byte of -128 becomes 128.
            wheelFragment.applyColorState(Color.rgb(stateInfo.warmWhite.byteValue() & 0xFF, stateInfo.coldWhite.byteValue() & 0xFF, stateInfo.scene.byteValue() & 0xFF), stateInfo.musicMode.byteValue() & 0xFF);
        }
    }

    private void fetchDeviceInfo(String macAddress)
    {
        showProgress(getString(R.string.txt_Loading));
        new LoadTabRGBWUFOStateTask(self).execute(new String[]{macAddress});
    }

    private void fetchRemoteDevice()
    {
        showProgress(getString(R.string.txt_Loading));
        final String macAddress = this.deviceAddresses[0];
        // Queries only the first address, passing 14 as given, and hands the callback this
        // activity and the address.
        DeviceApi.sendDataCommandInBackground(macAddress, CommandBuilder.buildQueryCommand(), 14, new TabRGBWUFOStateCallback(self, macAddress));
    }

    private void loadLocalDevice()
    {
        // When no device matches, nothing is fetched and no progress dialog is shown.
        LedDeviceInfo device = DeviceManager.getInstance().findByIp(this.deviceAddresses[0]);
        if (device != null)
        {
            fetchDeviceInfo(device.getIp());
        }
    }

    @Override
    protected void setupContent(Bundle savedInstanceState, Bundle bundle)
    {
        // Stored so that refreshContent can forward the same extras to the timer list.
        this.args = bundle;
        addTab(getString(R.string.TAB_RGB_COLORS), "TAB_RGB_COLORS", R.drawable.sel_img_tab_color, RgbwWheelFragment.class, bundle);
        addTab(getString(R.string.TAB_RGB_WARM), "TAB_RGB_WARM", R.drawable.sel_img_tab_warm, WarmWhiteFragment.class, bundle);
        addTab(getString(R.string.TAB_RGB_FUNCTIONS), "TAB_RGB_FUNCTIONS", R.drawable.sel_img_tab_function, FunctionsFragment.class, bundle);
        // Local control yields seven tabs: Colors, Warm, Functions, Music, Customs, Record,
        // Camera. Remote control yields four: Colors, Warm, Functions, Customs.
        if (!this.isRemoteControl)
        {
            addTab(getString(R.string.TAB_RGB_MUSIC), "TAB_RGB_MUSIC", R.drawable.sel_img_tab_music, MusicFragment.class, bundle);
        }
        addTab(getString(R.string.TAB_RGB_CUSTOMS), "TAB_RGB_CUSTOMS", R.drawable.sel_img_tab_custom, ModeListFragment.class, bundle);
        if (!this.isRemoteControl)
        {
            addTab(getString(R.string.TAB_RGB_MicRecord), "TAB_RGB_RECORD", R.drawable.sel_img_tab_record, RecordFragment.class, bundle);
            addTab(getString(R.string.TAB_RGB_Camera), "TAB_RGB_CAMERA", R.drawable.sel_img_tab_camera, CameraColorFragment.class, bundle);
        }
    }

    @Override
    protected void onPowerChanged(boolean isPowerOn)
    {
        // Local control hands the new state to setShowPower, and remote control sends it with
        // sendPowerCommand instead.
        if (!this.isRemoteControl)
        {
            this.setShowPower(isPowerOn);
        }
        else
        {
            sendPowerCommand(isPowerOn);
        }
    }

    @Override
    protected void refreshContent()
    {
        Intent intent = new Intent(this, TimerListActivity.class);
        intent.putExtras(this.args);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Loading starts only after super.onCreate returns, and it branches on the same flag that
        // setupContent uses.
        if (this.isRemoteControl)
        {
            fetchRemoteDevice();
        }
        else
        {
            loadLocalDevice();
        }
        updateGuide("TabRGBActivity");
    }
}
