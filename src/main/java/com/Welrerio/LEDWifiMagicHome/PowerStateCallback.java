/*
 * Completes a power on or off request for the control screen, dismissing the progress dialog in
 * both outcomes. Success shows the requested state and returns it with the first device's MAC
 * address as result code 12. Failure shows an error and reverts the header.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Intent;

import com.Welrerio.LEDWifiMagicHome.command2.DeviceApi;

class PowerStateCallback implements DeviceApi.DeviceCallback<String> {
    final LEDControlTabFragmentActivityBase base;
    final boolean powerOn;

    PowerStateCallback(LEDControlTabFragmentActivityBase base, boolean powerOn) {
        this.base = base;
        this.powerOn = powerOn;
    }


    @Override
    public void onError(int i, String msg, int error){
        base.activity.dismissProgress();
        base.showDeviceError("ON / OFF failed", i, msg, error);
        // Shows the opposite of the requested state, since the request did not take effect.
        this.base.getHeadView().setShowPower(!this.powerOn);
    }

    @Override
    public void onSuccess(String result){
        base.activity.dismissProgress();
        this.base.getHeadView().setShowPower(this.powerOn);
        Intent intent = new Intent();
        intent.putExtra("powerState", this.powerOn);
        intent.putExtra("MacAddress", this.base.deviceAddresses[0]);
        this.base.setResult(12, intent);
    }
}
