/*
 * Handles the black button: it moves the wheel to angle 0 and shows 0% in the preview. It then
 * sends level 0, as the direct command for local control and as the remote command otherwise.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

class BlackButtonClickListener implements View.OnClickListener {
    final WarmWhiteFragment owner;

    BlackButtonClickListener(WarmWhiteFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.colorWheel.setAngle(0);
        owner.updatePreview(0.0f);
        if (!owner.isRemoteControl) {
            owner.sendWarmValue(0.0f);
        } else {
            owner.sendCoolValue(0.0f);
        }
    }
}
