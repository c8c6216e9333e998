/*
 * Handles the result of an asynchronous state query for TabLampHolderActivity, and both paths hide
 * the progress indicator first. A failure shows the load-failed text with the error code and
 * details. A success turns the hex reply into bytes and parses it, and a parsed state sets the
 * power indicator and is pushed to the current tab.
 */
package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.DeviceStateInfoBase2014;
import com.Welrerio.LEDWifiMagicHome.command2.DeviceApi;
import com.Welrerio.LEDWifiMagicHome.device.command.CommandCodec;

import util.convert.ByteConverter;

    class LampStateCallback implements DeviceApi.DeviceCallback<String> {
        final TabLampHolderActivity activity;

        LampStateCallback(TabLampHolderActivity tablampholderactivity) {


            activity = tablampholderactivity;
        }

        @Override
        public void onError(int i, String s, int j) {
            activity.self.dismissProgress();
            String s1 = activity.self.getText(R.string.str_LoadDataFailed).toString();
            activity.showDeviceError(s1, i, s, j);
        }

        @Override
        public void onSuccess(String s) {
            activity.self.dismissProgress();
            DeviceStateInfoBase2014 devicestateinfobase2014 = CommandCodec.ResponseParser.parseDeviceState(ByteConverter.hexStringToBytes(s));
            // An unparseable reply gives null and leaves the screen unchanged.
            if (devicestateinfobase2014 != null) {
                activity.getHeadView().setShowPower(devicestateinfobase2014.isOn());
                activity.pushStateToTab(devicestateinfobase2014);
            }
        }
    }
