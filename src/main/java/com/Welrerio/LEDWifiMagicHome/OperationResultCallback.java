/*
 * Completes a brightness change on LampHolderFragment. On success the requested value becomes the
 * owner's stored brightness. On error a message is shown and the control is redrawn from the
 * stored value, restoring the last confirmed level.
 */
package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHome.command2.DeviceApi;

class OperationResultCallback implements DeviceApi.DeviceCallback<String> {
    /**
     * The value that was sent, committed to the owner only on success.
     */
    byte newBrightness;
    LampHolderFragment owner;

    OperationResultCallback(LampHolderFragment lampHolderFragment, byte newBrightness) {
        this.owner = lampHolderFragment;
        this.newBrightness = newBrightness;
    }

    @Override // com.Welrerio.LEDWifiMagicHome.api.DeviceApi.DeviceCallback
    public void onError(int i, String str, int i2) {
        this.owner.getControlActivity().dismissProgress();
        this.owner.showError("操作失败", i, str);
        LampHolderFragment lampHolderFragment = this.owner;
        lampHolderFragment.showBrightness(lampHolderFragment.brightness);
    }

    @Override // com.Welrerio.LEDWifiMagicHome.api.DeviceApi.DeviceCallback
    public void onSuccess(String str) {
        this.owner.getControlActivity().dismissProgress();
        this.owner.brightness = this.newBrightness;
    }
}
