/*
 * Callback for a state query from the RGBW UFO screen. Either outcome first dismisses the
 * progress. Errors are reported with the load-failed text plus the code, message and category. A
 * reply string is turned into bytes and parsed into a device state before anything on screen
 * changes.
 */
package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.DeviceStateInfoBase2014;
import com.Welrerio.LEDWifiMagicHome.command2.DeviceApi.DeviceCallback;
import com.Welrerio.LEDWifiMagicHome.device.command.CommandCodec;

import util.convert.ByteConverter;

class TabRGBWUFOStateCallback implements DeviceCallback<String> {

    private final TabRGBWUFOActivity activity;
    private final String targetIp;

    TabRGBWUFOStateCallback(TabRGBWUFOActivity activity, String targetIp) {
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

        DeviceStateInfoBase2014 state =
                CommandCodec.ResponseParser.parseDeviceState(
                        ByteConverter.toBytes(response));

        // Only a non-null parsed state updates the head view's power and the activity's state, and
        // marks the target IP as loaded.
        if (state != null) {
            activity.getHeadView().setShowPower(state.isOn());
            activity.handleDeviceState(state);
            activity.onDataLoaded(targetIp);
        }
    }
}
