/*
 * Handles the reply to a device state request for the RGB/CW screen, and the progress dialog
 * closes either way. Errors are shown under a load-failed title. A reply string is converted to
 * bytes and parsed into a device state, which updates the header's power display and the activity.
 */
package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.DeviceStateInfoBase2014;
import com.Welrerio.LEDWifiMagicHome.command2.DeviceApi;
import com.Welrerio.LEDWifiMagicHome.device.command.CommandCodec;

import util.convert.ByteConverter;

class TabRGBCWBothLoadCallback implements DeviceApi.DeviceCallback<String> {
    final TabRGBCWBothActivity activity;
    final String address;

    TabRGBCWBothLoadCallback(TabRGBCWBothActivity activity, String deviceAddress) {
        this.activity = activity;
        this.address = deviceAddress;
    }

    @Override
    public void onError(int errorCode, String message, int subCode) {
        this.activity.self.dismissProgress();
        this.activity.showDeviceError(this.activity.self.getText(R.string.str_LoadDataFailed).toString(), errorCode, message, subCode);
    }

    @Override
    public void onSuccess(String deviceState) {
        this.activity.self.dismissProgress();
        DeviceStateInfoBase2014 state = CommandCodec.ResponseParser.parseDeviceState(ByteConverter.toBytes(deviceState));
        // A reply that cannot be parsed is dropped with no message; onDataLoaded then receives the
        // device address, not the raw data.
        if (state != null) {
            this.activity.getHeadView().setShowPower(state.isOn());
            this.activity.handleDeviceState(state);
            this.activity.onDataLoaded(this.address);
        }

    }
}
