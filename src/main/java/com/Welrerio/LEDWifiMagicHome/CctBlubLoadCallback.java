/*
 * Handles the reply to a device state load for TabCCTBlubActivity. Both outcomes first dismiss
 * progress, and errors show the load-failed text with the error code and message. A successful
 * reply is converted to bytes by ByteConverter and parsed into a device state, which drives the
 * power indicator and the activity's state handlers.
 */
package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.DeviceStateInfoBase2014;
import com.Welrerio.LEDWifiMagicHome.command2.DeviceApi;
import com.Welrerio.LEDWifiMagicHome.device.command.CommandCodec;

import util.convert.ByteConverter;

class CctBlubLoadCallback implements DeviceApi.DeviceCallback<String> {
    /**
     * The identifier handed back to onDataLoaded after the state is applied.
     */
    String deviceId;
    TabCCTBlubActivity activity;

    CctBlubLoadCallback(TabCCTBlubActivity tabCCTBlubActivity, String str) {
        this.activity = tabCCTBlubActivity;
        this.deviceId = str;
    }

    @Override // com.Welrerio.LEDWifiMagicHome.api.DeviceApi.DeviceCallback
    public void onError(int i, String str, int i2) {
        this.activity.self.dismissProgress();
        this.activity.showDeviceError(this.activity.self.getText(R.string.str_LoadDataFailed).toString(), i, str, i2);
    }

    @Override // com.Welrerio.LEDWifiMagicHome.api.DeviceApi.DeviceCallback
    public void onSuccess(String str) {
        this.activity.self.dismissProgress();
        DeviceStateInfoBase2014 parseDeviceState = CommandCodec.ResponseParser.parseDeviceState(ByteConverter.toBytes(str));
        // A reply that fails to parse yields null and is dropped silently, so neither the state
        // nor onDataLoaded is applied.
        if (parseDeviceState != null) {
            this.activity.getHeadView().setShowPower(parseDeviceState.isOn());
            this.activity.onDeviceState(parseDeviceState);
            this.activity.onDataLoaded(this.deviceId);
        }
    }
}
