/*
 * Receives the reply to a remote state request for a POV lamp screen. On success it converts the
 * reply string to bytes, parses a device state from them and applies it. On failure it shows the
 * load-failed message together with the error code, message and type.
 */
package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.DeviceStateInfoBase2014;
import com.Welrerio.LEDWifiMagicHome.command2.DeviceApi;
import com.Welrerio.LEDWifiMagicHome.device.command.CommandBuilder;

import util.convert.ByteConverter;

class LampStateCallback2 implements DeviceApi.DeviceCallback<String> {
    final TabRGBWUFOActivityForPOVLamp lamp;

    LampStateCallback2(TabRGBWUFOActivityForPOVLamp l) {
        this.lamp = l;
    }

    @Override
    public void onSuccess(String responseData) {
        // Progress is closed before parsing, so it closes even when the reply cannot be used.
        this.lamp.dismissProgress();
        DeviceStateInfoBase2014 state = CommandBuilder.ResponseParser.parseDeviceState(ByteConverter.toBytes(responseData));
        // A null parse result is dropped without any error message.
        if (state != null) {
            this.lamp.applyDeviceState(state);
        }
    }

    @Override
    public void onError(int code, String message, int errorType) {
        this.lamp.dismissProgress();
        this.lamp.showRemoteError(this.lamp.activity.getText(R.string.str_LoadDataFailed).toString(), code, message, errorType);
    }
}
