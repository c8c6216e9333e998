/*
 * Handles the hex-string reply to a device state query for TabNewFishbowlActivity. Both paths
 * dismiss progress first. An error is passed to showDeviceError with the R.string.fish_devState
 * text and the raw error values. A success is converted from hex to bytes and parsed into a
 * DeviceStateInfoBase2014, which, when non-null, sets the header power display and goes to
 * handleDeviceState.
 */
package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.DeviceStateInfoBase2014;
import com.Welrerio.LEDWifiMagicHome.command2.DeviceApi;
import com.Welrerio.LEDWifiMagicHome.device.command.CommandCodec;
import util.convert.ByteConverter;

class FishbowlStateCallback implements DeviceApi.DeviceCallback<String> {
    final TabNewFishbowlActivity activity;

    FishbowlStateCallback(TabNewFishbowlActivity tabNewFishbowlActivity) {
        this.activity = tabNewFishbowlActivity;
    }

    @Override
    public void onError(int errorCode, String errorMessage, int errorCode2) {
        this.activity.self.dismissProgress();
        this.activity.showDeviceError((String) this.activity.self.getText(R.string.fish_devState), errorCode, errorMessage, errorCode2);
    }

    @Override
    public void onSuccess(String str) {
        this.activity.self.dismissProgress();
        DeviceStateInfoBase2014 info = CommandCodec.ResponseParser.parseDeviceState(ByteConverter.hexToBytes(str));
        // A null parse result leaves the screen unchanged and shows no message.
        if (info != null) {
            this.activity.getHeadView().setShowPower(info.isOn());
            this.activity.handleDeviceState(info);
        }
    }
}
