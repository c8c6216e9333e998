/*
 * Shared base for LED control screens. onCreate reads the target addresses and options from the
 * launching Intent. Subclasses then send power commands either locally through DeviceManager or to
 * the first address through DeviceApi, and they receive device state in handleDeviceState. The
 * protocol type picks the local command builder, and the lowest known firmware version lets
 * subclasses hide features. onDestroy stops any query session.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.Bundle;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.DeviceStateInfoBase2014;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.command2.DeviceApi;
import com.Welrerio.LEDWifiMagicHome.device.DeviceManager;
import com.Welrerio.LEDWifiMagicHome.device.PacketQueueSender;
import com.Welrerio.LEDWifiMagicHome.device.command.CommandBuilder;
import com.Welrerio.LEDWifiMagicHome.device.command.CommandCodec;
import com.Welrerio.LEDWifiMagicHome.device.command.DeviceCommands;

import java.util.ArrayList;

import smb.android.controls.SMBActivityBase;

public abstract class ControlLEDBaseActivity extends SMBActivityBase {
    ArrayList<String> addressList;
    ControlLEDBaseActivity activity = this;

    PacketQueueSender session;
    String[] addresses;
    String title;
    boolean isRemoteControl;
    int deviceType;
    /**
     * Starts at 255 and can only go down; if no address matches a known device it stays 255.
     */
    int minDeviceVersion = 255;
    int protocolType;

    protected abstract void handleDeviceState(DeviceStateInfoBase2014 remoteState);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The "AddressList" extra is required, since its size is read directly; the list is copied
        // into the array that every command send uses.
        addressList = getIntent().getStringArrayListExtra("AddressList");
        addresses = new String[addressList.size()];
        addresses = addressList.toArray(addresses);
        title = getIntent().getStringExtra("Title");
        isRemoteControl = getIntent().getBooleanExtra("IsRemoteControl", false);
        deviceType = getIntent().getIntExtra("DeviceType", 0);
        protocolType = getIntent().getIntExtra("ProtocalType", 3);

        // lowest firmware version among the selected devices
        for (String entry : addresses) {
            // Addresses DeviceManager does not know are skipped, so devices with versions 3 and 1
            // give 1, and an unknown address changes nothing.
            LedDeviceInfo device = DeviceManager.getInstance().findByIp(entry);
            if (device != null) {
                if (device.getVersion() < this.minDeviceVersion) {
                    this.minDeviceVersion = device.getVersion();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        disconnect();
        super.onDestroy();
    }

    public void sendPowerLocal(boolean isChecked) {
        DeviceManager manager = DeviceManager.getInstance();
        if (manager != null) {
            // the protocol type decides which command format the devices understand
            if (protocolType == 2) {
                byte[] buffer = DeviceCommands.buildPowerCommand(isChecked);
                manager.sendCommandToAll(addresses, buffer);
            } else if (protocolType == 1) {
                byte[] buffer = CommandCodec.buildPowerCommand(isChecked);
                manager.sendCommandToAll(addresses, buffer);
            } else {
                // Any other protocol type, including the default 3 from the "ProtocalType" extra,
                // uses CommandBuilder with its flag false; sendPowerRemote passes true instead.
                byte[] buffer = CommandBuilder.buildPowerCommand(isChecked, false);
                manager.sendCommandToAll(addresses, buffer);
            }
            // The power buttons are switched right after sending, without waiting for a reply; if
            // DeviceManager has no instance, nothing is sent or shown.
            setPowerVisible(isChecked);
        }
    }

    public void sendPowerRemote(boolean isChecked) {
        // Only the first address is sent to, and the power buttons are not switched here;
        // PowerToggleCallback receives the requested state.
        showProgress(getString(R.string.txt_Loading));
        byte[] buffer = CommandBuilder.buildPowerCommand(isChecked, true);
        DeviceApi.sendDataCommandInBackground(addresses[0], buffer, 4, new PowerToggleCallback(this, isChecked));
    }

    public abstract void setPowerVisible(boolean isChecked);

    protected void loadDeviceState(String mac) {
        showProgress(getString(R.string.txt_Loading));
        new LoadControlStateTask(this).execute(mac);
    }

    public void disconnect() {
        if (session != null) {
            session.stopSendQuery();
            session = null;
        }
    }

    public void showError(String message, int errorCode, String defaultMsg) {
        // The codes -1, -2, 3, 4 and 6 replace defaultMsg with a localized text; any other code
        // keeps the caller's defaultMsg, so code 5, for example, shows it unchanged.
        if (errorCode == -1) {
            defaultMsg = activity.getString(R.string.led_errorcode_localneworkerror);
        } else if (errorCode == -2) {
            defaultMsg = activity.getString(R.string.led_errorcode_localservererror);
        } else if (errorCode == 3) {
            defaultMsg = activity.getString(R.string.led_errorcode_remote_sessiontimeout);
        } else if (errorCode == 4) {
            defaultMsg = activity.getString(R.string.led_errorcode_remote_devicenoreponse);
        } else if (errorCode == 6) {
            defaultMsg = activity.getString(R.string.led_errorcode_remote_deviceoffline);
        }

        activity.showMessage(message, defaultMsg);
    }
}
