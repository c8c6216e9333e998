/*
 * Handles the reply to a device-state request for TabStripActivity. A successful reply arrives as
 * a hex string, is decoded to bytes and parsed into a DeviceStateInfoBase2014. That state then
 * updates the header power display and is passed on to onDeviceState. Errors are reported through
 * showDeviceError with a load-failed message.
 */
package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.DeviceStateInfoBase2014;
import com.Welrerio.LEDWifiMagicHome.device.command.CommandCodec;
import com.Welrerio.LEDWifiMagicHome.command2.DeviceApi.DeviceCallback;

import util.convert.ByteConverter;

class TabStripDataCallback implements DeviceCallback<String> {

    final TabStripActivity tabStripActivity;

    TabStripDataCallback(TabStripActivity activity) {
        this.tabStripActivity = activity;
    }

    @Override
    public void onError(int code, String errorMessage, int protocolType) {
        tabStripActivity.self.dismissProgress();
        tabStripActivity.showDeviceError(tabStripActivity.self.getText(R.string.str_LoadDataFailed).toString(),
                code, errorMessage, protocolType);
    }

    @Override
    public void onSuccess(String response) {
        tabStripActivity.self.dismissProgress();

        // The response is decoded from hex because parseDeviceState works on raw bytes.
        byte[] data = ByteConverter.hexToBytes(response);

        DeviceStateInfoBase2014 state = CommandCodec.ResponseParser.parseDeviceState(data);

        // A null result means the bytes could not be parsed, and then nothing is updated beyond
        // dismissing the progress.
        if(state != null) {
            tabStripActivity.getHeadView().setShowPower(state.isOn());

            tabStripActivity.onDeviceState(state);
        }
    }
}
