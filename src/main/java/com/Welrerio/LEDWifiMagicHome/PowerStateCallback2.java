/*
 * Handles the reply to a remote power request and carries the requested on/off state. Success sets
 * the power buttons to that state and records an activity result. Failure shows an error and sets
 * the buttons to the opposite state.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Intent;

import com.Welrerio.LEDWifiMagicHome.command2.DeviceApi;

class PowerStateCallback2 implements DeviceApi.DeviceCallback<String> {
    final TabRGBWUFOActivityForPOVLamp lamp;
    final boolean powerOn;

    PowerStateCallback2(TabRGBWUFOActivityForPOVLamp l, boolean powerOn) {
        this.lamp = l;
        this.powerOn = powerOn;
    }

    @Override
    public void onSuccess(String responseData) {
        this.lamp.activity.dismissProgress();
        this.lamp.updatePowerButtons(this.powerOn);
        Intent data = new Intent();
        data.putExtra("powerState", this.powerOn);
        data.putExtra("MacAddress", this.lamp.addresses[0]);
        // Result code 12 returns the new power state and the first address to the activity that
        // started this one.
        this.lamp.setResult(12, data);
    }

    @Override
    public void onError(int code, String message, int errorType) {
        this.lamp.activity.dismissProgress();
        this.lamp.showRemoteError("ON / OFF failed", code, message, errorType);
        this.lamp.updatePowerButtons(!this.powerOn);
    }
}
