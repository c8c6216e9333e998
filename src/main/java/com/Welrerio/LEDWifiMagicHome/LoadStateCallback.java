/*
 * Receives the reply to a device state request for TabCCTCeilingActivity. On success the hex
 * string is turned into bytes and parsed into a DeviceStateInfoBase2014, which then feeds the
 * header power indicator, onDeviceState and onDataLoaded. On error, the load-failed text is shown
 * together with the error details.
 */
package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.DeviceStateInfoBase2014;
import com.Welrerio.LEDWifiMagicHome.command2.DeviceApi;
import com.Welrerio.LEDWifiMagicHome.device.command.CommandCodec;

import util.convert.ByteConverter;

class LoadStateCallback implements DeviceApi.DeviceCallback<String> {

    final TabCCTCeilingActivity owner;

    final String address;

    LoadStateCallback(TabCCTCeilingActivity tabCCTCeilingActivity, String str) {
        this.owner = tabCCTCeilingActivity;
        this.address = str;
    }

    @Override // com.Welrerio.LEDWifiMagicHome.command2.DeviceApi.DeviceCallback
    public void onError(int i, String str, int i2) {
        this.owner.self.dismissProgress();
        this.owner.showDeviceError(this.owner.self.getText(R.string.str_LoadDataFailed).toString(), i, str, i2);
    }

    @Override // com.Welrerio.LEDWifiMagicHome.command2.DeviceApi.DeviceCallback
    public void onSuccess(String str) {
        this.owner.self.dismissProgress();
        DeviceStateInfoBase2014 deviceStateInfoBase2014 = CommandCodec.ResponseParser.parseDeviceState(ByteConverter.hexToBytes(str));
        // A reply that parses to null is dropped silently: no state is applied and onDataLoaded is
        // not called for this address.
        if (deviceStateInfoBase2014 != null) {
            this.owner.getHeadView().setShowPower(deviceStateInfoBase2014.isOn());
            this.owner.onDeviceState(deviceStateInfoBase2014);
            this.owner.onDataLoaded(this.address);
        }
    }
}
