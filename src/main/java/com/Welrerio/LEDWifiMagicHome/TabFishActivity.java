/*
 * Control screen for an aquarium light with a single colors tab holding AquariumFragment. onCreate
 * loads the state either remotely, through DeviceApi with a query command and
 * FishDeviceStateCallback, or locally through LoadDeviceStateTask3. onDeviceState leaves the
 * received state unused. Power changes send a command when remote and otherwise only update the
 * display, and refreshContent opens the timer list with this screen's args.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Intent;
import android.os.Bundle;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.DeviceStateInfoBase2014;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.device.DeviceManager;
import com.Welrerio.LEDWifiMagicHome.device.command.CommandBuilder;
import com.Welrerio.LEDWifiMagicHome.command2.DeviceApi;

public class TabFishActivity extends LEDControlTabFragmentActivityBase {
    TabFishActivity self = this;

    void onDeviceState(DeviceStateInfoBase2014 state) {
    }

    private void fetchDeviceState(String deviceName) {
        showProgress(getString(R.string.txt_Loading));
        new LoadDeviceStateTask3(this).execute(deviceName);
    }

    private void loadDeviceStateRemote() {
        showProgress(getString(R.string.txt_Loading));
        byte[] buf = CommandBuilder.buildQueryCommand();
        // Queries only the first device address; the callback here is not given that address.
        DeviceApi.sendDataCommandInBackground(deviceAddresses[0], buf, 14, new FishDeviceStateCallback(this));
    }

    private void loadLocalDeviceState() {
        // There is no protocolType branch here, so one task serves every protocol; an unknown
        // address starts no load.
        LedDeviceInfo ledDeviceInfo = DeviceManager.getInstance().findByIp(deviceAddresses[0]);
        if (ledDeviceInfo != null) {
            fetchDeviceState(ledDeviceInfo.getIp());
        }
    }

    @Override
    protected void setupContent(Bundle savedInstanceState, Bundle bundle) {
        // The single tab reuses the colors title but is registered under the TAB_Fish tag.
        this.addTab(this.getString(R.string.TAB_RGB_COLORS), "TAB_Fish",
                R.drawable.sel_img_tab_color, AquariumFragment.class, bundle);
    }

    @Override
    protected void onPowerChanged(boolean poweredOn) {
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
