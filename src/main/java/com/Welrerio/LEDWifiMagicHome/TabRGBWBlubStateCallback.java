/*
 * Handles the reply to a state query for the RGBW bulb screen, dismissing the progress first on
 * both paths. An error shows a load-failed message with its code, message and category. A success
 * converts the reply string to bytes and parses it into a device state. It then updates the power
 * display and the activity's state, and calls onDataLoaded with the target IP.
 */
package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.DeviceStateInfoBase2014;
import com.Welrerio.LEDWifiMagicHome.command2.DeviceApi.DeviceCallback;
import com.Welrerio.LEDWifiMagicHome.device.command.CommandCodec;

import util.convert.ByteConverter;

class TabRGBWBlubStateCallback implements DeviceCallback<String> {

    private final TabRGBWBlubActivity activity;
    private final String targetIp;

    TabRGBWBlubStateCallback(TabRGBWBlubActivity activity, String targetIp) {
        this.activity = activity;
        this.targetIp = targetIp;
    }

    @Override
    public void onError(int errorCode, String message, int category) {
        activity.self.dismissProgress();
        activity.showDeviceError(
                activity.self.getText(R.string.str_LoadDataFailed).toString(),
                errorCode, message, category);
    }

    @Override
    public void onSuccess(String response) {
        activity.self.dismissProgress();

        DeviceStateInfoBase2014 stateInfo =
                CommandCodec.ResponseParser.parseDeviceState(
                        ByteConverter.toBytes(response));

        // If parsing yields null, nothing is updated and onDataLoaded is not called for this IP.
        if (stateInfo == null) return;

        activity.getHeadView().setShowPower(stateInfo.isOn());
        activity.handleDeviceState(stateInfo);
        activity.onDataLoaded(targetIp);
    }
}
