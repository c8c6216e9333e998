/*
 * Builds the tab screen for a device that has a colour wheel and a CCT tab, and loads the device's
 * current state when the screen opens. onCreate picks one of two loading paths. One is a remote
 * query through DeviceApi with a DeviceStateLoadCallback. The other looks the address up in
 * DeviceManager and then starts a FetchDeviceStateTask. handleDeviceState takes a decoded state
 * and routes it either to the colour wheel or, after switching to the CCT tab, to a delayed
 * ApplyStateRunnable. The isRemoteControl flag decides both the loading path and which tabs
 * setupContent adds.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.DeviceStateInfoBase2014;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.command2.DeviceApi;
import com.Welrerio.LEDWifiMagicHome.device.DeviceManager;
import com.Welrerio.LEDWifiMagicHome.device.command.CommandBuilder;

public class TabRGBCWSingleActivity extends LEDControlTabFragmentActivityBase
{
    /**
     * Passed as the owning activity to the tasks, callbacks and runnables created below.
     */
    TabRGBCWSingleActivity self = this;

    /**
     * Finds the CCT fragment by its tab tag and returns quietly when that tab does not exist yet,
     * so callers need no check of their own.
     */
    void updateCctTab(int warmValue, int coldValue)
    {
        CctBulbFragment cctFragment = (CctBulbFragment) getSupportFragmentManager().findFragmentByTag("TAB_CCT_CCT");
        if (cctFragment != null)
        {
            cctFragment.setWarmCoolValues(warmValue, coldValue);
        }
    }

    void handleDeviceState(DeviceStateInfoBase2014 stateInfo)
    {
        // Bytes are compared as signed values, so -16 matches a raw byte of 0xF0. A red byte other
        // than 97 falls through both branches and leaves the UI unchanged.
        if (stateInfo.red.byteValue() == 97 && stateInfo.delay.byteValue() == -16)
        {
            // The warm, cold and scene bytes become the red, green and blue channels. The & 0xFF
            // mask turns a signed byte such as -1 into 255, keeping each channel in 0..255.
            applyColorToTab(Color.rgb(stateInfo.warmWhite.byteValue() & 0xFF, stateInfo.coldWhite.byteValue() & 0xFF, stateInfo.scene.byteValue() & 0xFF));
        }
        else if (stateInfo.red.byteValue() == 97)
        {
            selectTab("TAB_CCT_CCT");
            // Let the selected tab attach before it is updated
            new Handler().postDelayed(new ApplyStateRunnable(self, stateInfo), 10L);
        }
    }

    private void applyColorToTab(int color)
    {
        RgbWheelFragment wheelFragment = (RgbWheelFragment) getSupportFragmentManager().findFragmentByTag("TAB_RGB_COLORS");
        if (wheelFragment != null)
        {
            wheelFragment.setColor(color);
        }
    }

    private void fetchDeviceInfo(String macAddress)
    {
        showProgress(getString(R.string.txt_Loading));
        new FetchDeviceStateTask(self).execute(new String[]{macAddress});
    }

    private void fetchRemoteDevice()
    {
        showProgress(getString(R.string.txt_Loading));
        // Only the first entry of the address list is queried.
        final String macAddress = this.deviceAddresses[0];
        // Sends the query command in the background with 14 as given, and hands the callback this
        // activity and the address.
        DeviceApi.sendDataCommandInBackground(macAddress, CommandBuilder.buildQueryCommand(), 14, new DeviceStateLoadCallback(self, macAddress));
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
        // Stored so that refreshContent can forward the same extras to the timer screen.
        this.args = bundle;
        addTab(getString(R.string.TAB_RGB_COLORS), "TAB_RGB_COLORS", R.drawable.sel_img_tab_color, RgbWheelFragment.class, bundle);
        addTab(getString(R.string.TAB_CCT_CCT), "TAB_CCT_CCT", R.drawable.sel_img_tab_cct, CctBulbFragment.class, bundle);
        addTab(getString(R.string.TAB_RGB_FUNCTIONS), "TAB_RGB_FUNCTIONS", R.drawable.sel_img_tab_function, FunctionsFragment.class, bundle);
        // Local control yields seven tabs in the order Colors, CCT, Functions, Music, Customs,
        // Record, Camera. Remote control yields only Colors, CCT, Functions and Customs.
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
        // Local control hands the new state to setShowPower. Remote control sends it with
        // sendPowerCommand instead, and neither mode does both.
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
        // Opens the timer list with this screen's stored arguments as extras.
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
