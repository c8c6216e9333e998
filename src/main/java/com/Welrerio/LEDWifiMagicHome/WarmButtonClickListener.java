/*
 * Handles the warm button: it moves the wheel to angle 180 and shows 100% in the preview. It then
 * sends level 1.0, directly for local control and as a remote command otherwise.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

class WarmButtonClickListener implements View.OnClickListener {
    final WarmWhiteFragment owner;

    WarmButtonClickListener(WarmWhiteFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.colorWheel.setAngle(180);
        owner.updatePreview(1.0f);
        if (!owner.isRemoteControl) {
            owner.sendWarmValue(1.0f);
        } else {
            owner.sendCoolValue(1.0f);
        }
    }
}
