package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

/**
 * Reset sets the wheel to angle 180 and full brightness: local control shows it in the preview,
 * remote control also sends it through the remote path.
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
        if (owner.isRemoteControl) {
            owner.sendBrightnessPreview(1f);
        } else {
            owner.updateColorPreview(1f);
        }
    }
}
