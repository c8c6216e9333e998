/*
 * Receives the result of a power on/off request and keeps the activity's power indicator in line
 * with the outcome. On success it shows the requested state and sets result code 12, with the
 * first device address under the "MacAddress" extra. On failure it reports the error and shows the
 * opposite state.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Intent;

import com.Welrerio.LEDWifiMagicHome.command2.DeviceApi.DeviceCallback;

class PowerToggleCallback implements DeviceCallback<String> {
    final ControlLEDBaseActivity controlActivity;
    /**
     * The state that was requested, which is set on success and inverted on error.
     */
    final boolean isOn;

    PowerToggleCallback(ControlLEDBaseActivity activity, boolean isOn) {
        this.controlActivity = activity;
        this.isOn = isOn;
    }

    @Override
    public void onError(int code, String data, int protocolType) {
        controlActivity.activity.dismissProgress();

        String message = "ON / OFF failed";

        controlActivity.showError(message, code, data);

        // 显示回原始状态
        this.controlActivity.setPowerVisible(!isOn);
    }

    @Override
    public void onSuccess(String data) {
        controlActivity.activity.dismissProgress();

        this.controlActivity.setPowerVisible(isOn);

        Intent intend = new Intent();
        intend.putExtra("MacAddress", controlActivity.addresses[0]);
        // Only addresses[0] is passed back to the caller, even when the activity holds several
        // addresses.
        controlActivity.setResult(12, intend);
    }
}
