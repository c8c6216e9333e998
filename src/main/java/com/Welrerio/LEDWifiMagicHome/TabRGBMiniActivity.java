/*
 * Builds the tab screen for a colour controller whose tab set depends on its wiring type, and
 * loads its current state when the screen opens. onCreate either sends a remote query through
 * DeviceApi with a DeviceStateCallback or looks the device up in DeviceManager. On the local path
 * it starts LoadRgbStateTask when protocolType is 2 and LoadDeviceStateTask otherwise.
 * handleDeviceState turns a state whose red byte is 97 into a colour for the wheel. When
 * wiringType is 2, the TAB_RGB_COLORS tag holds a DimmerFragment, so applyColorToTab skips the
 * wheel update in that case.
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

public class TabRGBMiniActivity extends LEDControlTabFragmentActivityBase
{
    TabRGBMiniActivity self = this;

    void handleDeviceState(DeviceStateInfoBase2014 stateInfo)
    {
        // Any other red byte is ignored. The warm, cold and scene bytes, each masked to 0..255,
        // form the red, green and blue channels.
        if (stateInfo.red.byteValue() == 97)
        {
            applyColorToTab(Color.rgb(stateInfo.warmWhite.byteValue() & 0xFF, stateInfo.coldWhite.byteValue() & 0xFF, stateInfo.scene.byteValue() & 0xFF));
        }
    }

    void applyColorToTab(int color)
    {
        // With wiringType 2 the fragment under this tag is a DimmerFragment. Without this check,
        // the cast to RgbWheelFragment would throw a ClassCastException.
        if (wiringType != 2)
        {
            RgbWheelFragment wheelFragment = (RgbWheelFragment) getSupportFragmentManager().findFragmentByTag("TAB_RGB_COLORS");
            if (wheelFragment != null)
            {
                wheelFragment.setColor(color);
            }
        }
    }

    /**
     * Package-private, unlike the RGB-mode loader below. It starts LoadDeviceStateTask for the
     * given address.
     */
    void fetchDeviceInfo(String macAddress)
    {
        showProgress(getString(R.string.txt_Loading));
        new LoadDeviceStateTask(self).execute(new String[]{macAddress});
    }

    private void fetchDeviceInfoByMode(String macAddress)
    {
        showProgress(getString(R.string.txt_Loading));
        // The alternative loader for protocolType 2 starts LoadRgbStateTask instead.
        new LoadRgbStateTask(self).execute(new String[]{macAddress});
    }


    private void fetchRemoteDevice()
    {
        showProgress(getString(R.string.txt_Loading));
        final String macAddress = this.deviceAddresses[0];
        // Queries only the first address, passing 14 as given, and hands the callback this
        // activity and the address.
        DeviceApi.sendDataCommandInBackground(macAddress, CommandBuilder.buildQueryCommand(), 14, new DeviceStateCallback(self, macAddress));
    }

    private void loadLocalDevice()
    {
        // A null lookup result skips loading and leaves the progress dialog unshown.
        LedDeviceInfo device = DeviceManager.getInstance().findByIp(this.deviceAddresses[0]);
        if (device != null) {
            // A protocolType of 2 selects LoadRgbStateTask, and any other value selects
            // LoadDeviceStateTask.
            if(protocolType==2 ){
                fetchDeviceInfoByMode(device.getIp());
            }else{
                fetchDeviceInfo(device.getIp());
            }
        }
    }

    @Override
    protected void setupContent(Bundle savedInstanceState, Bundle bundle)
    {
        // The header clock stays visible only when deviceType is 51.
        if (this.deviceType != 51)
        {
            getHeadView().hideClock();
        }
        // Dimmer wiring gets its own short tab list and returns early. Local control yields three
        // tabs (Dimmer, Music, Record), and remote control yields one.
        if (this.wiringType == 2)
        {
            // Reuses the TAB_RGB_COLORS tag for the dimmer, which is why applyColorToTab checks
            // wiringType before casting.
            addTab(getString(R.string.TAB_RGB_DIMMER), "TAB_RGB_COLORS", R.drawable.sel_img_tab_cct, DimmerFragment.class, bundle);
            if (!self.isRemoteControl)
            {
                addTab(getString(R.string.TAB_RGB_MUSIC), "TAB_RGB_MUSIC", R.drawable.sel_img_tab_music, MusicFragment.class, bundle);
                addTab(getString(R.string.TAB_RGB_MicRecord), "TAB_RGB_RECORD", R.drawable.sel_img_tab_record, RecordFragment.class, bundle);
            }
            return;
        }
        else
        {
            addTab(getString(R.string.TAB_RGB_COLORS), "TAB_RGB_COLORS", R.drawable.sel_img_tab_color, RgbWheelFragment.class, bundle);
            addTab(getString(R.string.TAB_RGB_FUNCTIONS), "TAB_RGB_FUNCTIONS", R.drawable.sel_img_tab_function, FunctionsFragment.class, bundle);
        }
        // For any other wiring, local control yields six tabs in the order Colors, Functions,
        // Music, Customs, Record, Camera. Remote control yields Colors, Functions and Customs.
        if (!self.isRemoteControl)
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
        // Forwards the inherited args bundle as extras to the timer list.
        intent.putExtras(this.args);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Loading starts only after super.onCreate returns, and it branches on the same remote
        // flag as setupContent.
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
