package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHome.device.DeviceManager;
import com.Welrerio.LEDWifiMagicHome.device.command.CommandBuilder;
import com.Welrerio.LEDWifiMagicHome.device.command.DeviceCommands;

/**
 * Dimmer tab of TabRGBMiniActivity (wiring type 2, device types 1 and 51): the brightness slider
 * drives the three channels alike, 0.0..1.0 scaled to 0..255.
 */
public class DimmerFragment extends BrightnessFragment {

    @Override
    void sendBrightness(float progress) {
        // The 0..1 progress is rounded to a byte; for example, 0.5 gives 128.
        int v = Math.round(255 * progress);
        // Device type 1 takes the DeviceCommands format; every other type takes the CommandBuilder
        // one.
        DeviceManager.getInstance().sendCommandToAll(addressList, deviceType == 1 ? DeviceCommands.buildColorCommand(v, v, v) : CommandBuilder.buildColorCommand(v, v, v, 0, false));
    }

    @Override
    void sendBrightnessChannels(float progress) {
        int v = Math.round(255 * progress);
        // The remote request only addresses the first device in the list.
        sendRemoteRequest(CommandBuilder.buildColorCommand(v, v, v, 0, true), 4, addressList[0]);
    }
}
