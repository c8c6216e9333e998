/*
 * Resets the wheel to angle 0 and sends zero brightness. Local mode then updates the preview
 * directly, and remote mode sends the brightness preview instead.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

class ResetAngleClickListener implements View.OnClickListener {
    final CoolWhiteFragment owner;

    ResetAngleClickListener(CoolWhiteFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view){
        this.owner.colorWheel.setAngle(0);
        this.owner.sendBrightness(0.0F);
        if (!this.owner.isRemoteControl) {
            this.owner.updateColorPreview(0.0F);
            return;
        }
        this.owner.sendBrightnessPreview(0.0F);
    }
}
