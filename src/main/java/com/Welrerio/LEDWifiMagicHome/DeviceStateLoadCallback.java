/*
 * Callback for a device state request that arrives as a string. On success it converts the string
 * to bytes and parses a state. If a state results, it sets the header power switch, applies the
 * state and reports the user ID as loaded. Both outcomes first dismiss the progress indicator.
 */
package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.DeviceStateInfoBase2014;
import com.Welrerio.LEDWifiMagicHome.command2.DeviceApi;
import com.Welrerio.LEDWifiMagicHome.device.command.CommandCodec;

import util.convert.ByteConverter;

class DeviceStateLoadCallback implements DeviceApi.DeviceCallback<String> {
    final TabRGBCWSingleActivity activity;
    final String userId;

    DeviceStateLoadCallback(TabRGBCWSingleActivity activity, String userId) {
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    public void onSuccess(String data) {
        activity.self.dismissProgress();
        byte[] responseData = ByteConverter.toBytes(data);
        DeviceStateInfoBase2014 state = CommandCodec.ResponseParser.parseDeviceState(responseData);
        // A null parse result skips every update, so the screen keeps its old state and no error
        // is shown.
        if (state != null) {
            activity.getHeadView().setShowPower(state.isOn());
            activity.handleDeviceState(state);
            activity.onDataLoaded(this.userId);
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage, int statusCode) {
        activity.self.dismissProgress();
        // An error shows the load-failed text together with the error code, message and status
        // code it received.
        activity.showDeviceError(this.activity.self.getText(R.string.str_LoadDataFailed).toString(),
                errorCode, errorMessage, statusCode);
    }
}
