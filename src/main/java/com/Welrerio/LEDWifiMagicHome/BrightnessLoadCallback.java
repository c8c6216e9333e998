/*
 * Handles the reply to a device state request for the mini brightness screen. On failure it hides
 * the progress indicator and reports a load error. On success it decodes the hex reply into a
 * state object and pushes that state into the activity, together with the text given at
 * construction.
 */
package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.DeviceStateInfoBase2014;
import com.Welrerio.LEDWifiMagicHome.command2.DeviceApi;
import com.Welrerio.LEDWifiMagicHome.device.command.CommandCodec;

import util.convert.ByteConverter;

class BrightnessLoadCallback implements DeviceApi.DeviceCallback<String> {
    final TabMiniBrightnessActivity activity;
    final String text;

    BrightnessLoadCallback(TabMiniBrightnessActivity tabMiniBrightnessActivity, String str) {
        this.activity = tabMiniBrightnessActivity;
        this.text = str;
    }

    @Override
    public void onError(int i, String str, int i2) {
        this.activity.self.dismissProgress();
        TabMiniBrightnessActivity tabMiniBrightnessActivity = this.activity;
        // The error shown joins the localized load-failed text with the three error values, which
        // are passed on unchanged.
        tabMiniBrightnessActivity.showDeviceError(tabMiniBrightnessActivity.self.getText(R.string.str_LoadDataFailed).toString(), i, str, i2);
    }

    @Override
    public void onSuccess(String str) {
        this.activity.self.dismissProgress();
        // The reply arrives as a hex string and is turned into bytes before parsing. If parsing
        // yields null, none of the three updates below run, so only the progress indicator is
        // dismissed.
        DeviceStateInfoBase2014 parseDeviceState = CommandCodec.ResponseParser.parseDeviceState(ByteConverter.hexToBytes(str));
        if (parseDeviceState != null) {
            this.activity.getHeadView().setShowPower(parseDeviceState.isOn());
            this.activity.handleDeviceState(parseDeviceState);
            // The text from construction is handed on only after the state has been applied to the
            // header and the screen.
            this.activity.onDataLoaded(this.text);
        }
    }
}
