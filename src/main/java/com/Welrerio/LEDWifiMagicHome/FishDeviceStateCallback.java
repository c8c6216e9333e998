/*
 * Finishes an asynchronous device-state query for TabFishActivity, and both outcomes hide the
 * progress indicator first. An error is shown with the fish_devState label together with the error
 * code, message and second code. On success the hex reply is turned into bytes and parsed, and a
 * parsed state sets the power indicator before it reaches onDeviceState.
 */
package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.DeviceStateInfoBase2014;
import com.Welrerio.LEDWifiMagicHome.command2.DeviceApi;
import com.Welrerio.LEDWifiMagicHome.device.command.CommandCodec;

import util.convert.ByteConverter;

    class FishDeviceStateCallback implements DeviceApi.DeviceCallback<String> {
        final TabFishActivity activity;

        FishDeviceStateCallback(TabFishActivity tabfishactivity) {
            activity = tabfishactivity;


        }

        @Override
        public void onError(int i, String s, int j) {
            activity.self.dismissProgress();
            String s1 = (String)activity.self.getText(R.string.fish_devState);
            activity.showDeviceError(s1, i, s, j);
        }

        @Override
        public void onSuccess(String s) {
        activity.self.dismissProgress();
            DeviceStateInfoBase2014 devicestateinfobase2014 = CommandCodec.ResponseParser.parseDeviceState(ByteConverter.hexStringToBytes(s));
            // A reply that does not parse gives null, which is dropped with no message and no
            // screen change.
            if (devicestateinfobase2014 != null) {
                this.activity.getHeadView().setShowPower(devicestateinfobase2014.isOn());
                this.activity.onDeviceState(devicestateinfobase2014);
            }
        }
    }
