/*
 * Reports the outcome of a DeviceApi call for the POV lamp screen. Both paths first clear the
 * progress indicator. An error then shows the remote-error title with its code and message, and
 * success shows a short toast.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.widget.Toast;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.command2.DeviceApi;

class PovLampCallback implements DeviceApi.DeviceCallback<String> {
    final TabRGBWUFOActivityForPOVLamp owner;

    PovLampCallback(TabRGBWUFOActivityForPOVLamp owner) {
        this.owner = owner;
    }

    @Override
    public void onError(int errorCode, String errorMsg, int retryCount) {
        owner.activity.dismissProgress();
        owner.activity.showErrorMessage(owner.getString(R.string.led_errorcode_remote_other_title), errorCode, errorMsg);
    }

    @Override
    public void onSuccess(String url) {
        owner.activity.dismissProgress();
        Toast.makeText(owner.activity, owner.getString(R.string.str_Successfull), Toast.LENGTH_SHORT).show();
    }
}
