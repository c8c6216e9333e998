package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

/**
 * Reset sets the wheel to angle 180 and full brightness. Remote control updates only the local
 * preview rather than sending a brightness preview.
 */
class CoolWhiteResetClickListener implements View.OnClickListener {
    final CoolWhiteFragment owner;

    CoolWhiteResetClickListener(CoolWhiteFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.colorWheel.setAngle(180);
        owner.sendBrightness(1f);
        if (!owner.isRemoteControl) {
            owner.sendBrightnessPreview(1f);
        } else {
            owner.updateColorPreview(1f);
        }
    }
}
