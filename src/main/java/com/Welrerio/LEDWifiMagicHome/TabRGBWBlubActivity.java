/*
 * Builds the tab screen for an RGBW bulb with colour and warm-white tabs, and loads its current
 * state when the screen opens. Two state shapes arrive here. handleDeviceState takes a
 * DeviceStateInfoBase2014, and handleBulbState takes an RGBWBulbDeviceStateInfo2013. Each one
 * either sets the colour wheel directly or selects the warm tab and posts a runnable 10 ms later.
 * Loading goes through DeviceApi with a TabRGBWBlubStateCallback when remote. Locally it runs
 * DeviceStateTask2 when protocolType is 2 and DeviceStateTask3 otherwise.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.DeviceStateInfoBase2014;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.RGBWBulbDeviceStateInfo2013;
import com.Welrerio.LEDWifiMagicHome.command2.DeviceApi;
import com.Welrerio.LEDWifiMagicHome.device.DeviceManager;
import com.Welrerio.LEDWifiMagicHome.device.command.CommandBuilder;

public class TabRGBWBlubActivity extends LEDControlTabFragmentActivityBase
{
    TabRGBWBlubActivity self = this;

    /**
     * Only a state with red byte 97 and delay byte 15 goes to the warm tab. Every other state,
     * including one whose red byte is not 97, is shown as a colour.
     */
    void handleDeviceState(DeviceStateInfoBase2014 stateInfo)
    {
        if (stateInfo.red.byteValue() == 97 && stateInfo.delay.byteValue() == 15)
        {
            selectTab("TAB_RGB_WARM");
            // Let the selected tab attach before it is updated
            new Handler().postDelayed(new StateUpdateRunnable(self, stateInfo), 10L);
        }
        else
        {
            // The warm, cold and scene bytes, each masked from signed to 0..255, form the red,
            // green and blue channels.
            applyColorToTab(Color.rgb(stateInfo.warmWhite.byteValue() & 0xFF, stateInfo.coldWhite.byteValue() & 0xFF, stateInfo.scene.byteValue() & 0xFF));
        }
    }

    void handleBulbState(RGBWBulbDeviceStateInfo2013 stateInfo)
    {
        // Effect values other than 65 leave the UI unchanged.
        if (stateInfo.getEffect() == 65)
        {
            // A positive white level hands the state to the warm tab. A level of zero or below
            // sends the bulb's colour to the wheel instead.
            if (stateInfo.getWhiteLevel() > 0)
            {
                selectTab("TAB_RGB_WARM");
                // Logs the tab switch before the delayed runnable updates the tab.
                com.Welrerio.LEDWifiMagicHome.Common.Logger.logDebug("setCurrentTabByTag complete");
                new Handler().postDelayed(new TabSwitchRunnable(self, stateInfo), 10L);
            }
            else
            {
                applyColorToTab(stateInfo.getColor());
            }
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
        new DeviceStateTask3(self).execute(new String[]{macAddress});
    }

    private void fetchDeviceInfoByMode(String paramString)
    {
        showProgress(getString(R.string.txt_Loading));
        new DeviceStateTask2(self).execute(new String[]{paramString});
    }

    /**
     * Sets the warm-white fragment's level, and does nothing when that tab has not been created.
     */
    void setWarmTabLevel(int warmLevel)
    {
        WarmWhiteFragment warmFragment = (WarmWhiteFragment) getSupportFragmentManager().findFragmentByTag("TAB_RGB_WARM");
        if (warmFragment != null)
        {
            warmFragment.setLevel(warmLevel);
        }
    }

    private void fetchRemoteDevice()
    {
        showProgress(getString(R.string.txt_Loading));
        final String remoteAddress = this.deviceAddresses[0];
        // Queries only the first address, passing 14 as given, and hands the callback this
        // activity and the address.
        DeviceApi.sendDataCommandInBackground(remoteAddress, CommandBuilder.buildQueryCommand(), 14, new TabRGBWBlubStateCallback(self, remoteAddress));
    }

    private void loadLocalDevice()
    {
        // When no device is found, neither task runs and no progress dialog appears.
        LedDeviceInfo device = DeviceManager.getInstance().findByIp(this.deviceAddresses[0]);
        if (device != null)
        {
            // A protocolType of 2 selects DeviceStateTask2, and any other value selects
            // DeviceStateTask3.
            if (this.protocolType == 2)
            {
                fetchDeviceInfoByMode(device.getIp());
            }
            else
            {
                fetchDeviceInfo(device.getIp());
            }
        }
    }

    @Override
    protected void setupContent(Bundle savedInstanceState, Bundle bundle)
    {
        // The header clock is hidden for devices whose minDeviceVersion is below 2.
        if (this.minDeviceVersion < 2)
        {
            getHeadView().hideClock();
        }
        addTab(getString(R.string.TAB_RGB_COLORS), "TAB_RGB_COLORS", R.drawable.sel_img_tab_color, RgbWheelFragment.class, bundle);
        addTab(getString(R.string.TAB_RGB_WARM), "TAB_RGB_WARM", R.drawable.sel_img_tab_warm, WarmWhiteFragment.class, bundle);
        addTab(getString(R.string.TAB_RGB_FUNCTIONS), "TAB_RGB_FUNCTIONS", R.drawable.sel_img_tab_function, FunctionsFragment.class, bundle);
        addTab(getString(R.string.TAB_RGB_CUSTOMS), "TAB_RGB_CUSTOMS", R.drawable.sel_img_tab_custom, ModeListFragment.class, bundle);

        // For example, deviceType 68 on API level 10 returns here with four tabs, while deviceType
        // 20 on API level 11 gets a fifth, Scene tab.
        if ((this.deviceType != 68 && this.deviceType != 20) || Build.VERSION.SDK_INT < 11)
        {
            return;
        }
        addTab(getString(R.string.TAB_RGB_Scene), "TAB_RGB_SCENE", R.drawable.sel_img_tab_contextual, SceneFragment.class, bundle);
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
        // Forwards the inherited args bundle as extras to the timer list.
        intent.putExtras(this.args);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Loading starts only after super.onCreate returns.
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
