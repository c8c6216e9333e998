/*
 * Completes a device-state request for TabCCTALLActivity. A failure reports a load-failed error
 * with the codes it received. A success parses the reply into a state object, updates the header
 * power indicator and the activity's state, and then calls onDataLoaded with the stored device id.
 */
package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.DeviceStateInfoBase2014;
import com.Welrerio.LEDWifiMagicHome.command2.DeviceApi;
import com.Welrerio.LEDWifiMagicHome.device.command.CommandCodec;

import util.convert.ByteConverter;

class ShowStateCallback implements DeviceApi.DeviceCallback<String> {
    final TabCCTALLActivity activity;

    ShowStateCallback(TabCCTALLActivity activity, String str) {
        this.activity = activity;
        this.deviceId = str;
    }


    final String deviceId;

    @Override
    public void onError(int errorCode, String message, int error) {
        this.activity.dismissProgress();
        this.activity.showDeviceError(this.activity.getText(R.string.str_LoadDataFailed).toString(), errorCode, message, error);
    }

    @Override
    public void onSuccess(String result) {
        this.activity.dismissProgress();
        // The reply string is turned into bytes with ByteConverter before parsing. When parsing
        // yields null, nothing happens beyond dismissing the progress indicator.
        DeviceStateInfoBase2014 deviceStateBase = CommandCodec.ResponseParser.parseDeviceState(ByteConverter.toBytes(result));
        if (deviceStateBase != null) {
            this.activity.getHeadView().setShowPower(deviceStateBase.isOn());
            this.activity.onDeviceState(deviceStateBase);
            this.activity.onDataLoaded(this.deviceId);
        }
    }
}
