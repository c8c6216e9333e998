/*
 * Handles a remote device-state query for one address on the RGB mini screen. Errors are reported
 * through showDeviceError. A success string is converted to bytes, parsed, and applied to the
 * power indicator and the screen's state.
 */
package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.DeviceStateInfoBase2014;
import com.Welrerio.LEDWifiMagicHome.command2.DeviceApi;
import com.Welrerio.LEDWifiMagicHome.device.command.CommandCodec;

import util.convert.ByteConverter;

class DeviceStateCallback implements DeviceApi.DeviceCallback<String> {
    final TabRGBMiniActivity owner;
    final String deviceAddress;

    DeviceStateCallback(TabRGBMiniActivity tabrgbminiactivity, String s) {
        super();
        owner = tabrgbminiactivity;
        deviceAddress = s;
    }

    @Override
    public void onError(int errorCode, String message, int extra) {
        // The progress dialog is dismissed before anything else on both paths.
        owner.self.dismissProgress();
        owner.showDeviceError(owner.self.getText(R.string.str_LoadDataFailed).toString(), errorCode, message, extra);
    }

    @Override
    public void onSuccess(String s) {
        owner.self.dismissProgress();
        DeviceStateInfoBase2014 deviceStateInfoBase2014 = CommandCodec.ResponseParser.parseDeviceState(ByteConverter.toBytes(s));
        // When parsing returns null, the screen keeps its previous state and no error is shown.
        if(deviceStateInfoBase2014!=null)
        {
            owner.getHeadView().setShowPower(deviceStateInfoBase2014.isOn());
            owner.handleDeviceState(deviceStateInfoBase2014);
            // The load is reported only after a state parses successfully.
            owner.onDataLoaded(deviceAddress);
        }
    }
}
