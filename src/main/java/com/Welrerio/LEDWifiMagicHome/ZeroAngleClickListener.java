package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

/**
 * Preset button that sets the CCT bulb to warm 1 and cool 0 at full brightness, with wheel angle 0
 * and seek bar 100. It then refreshes the labels and sends the colour.
 */
class ZeroAngleClickListener implements View.OnClickListener {
    CctBulbFragment owner;

    ZeroAngleClickListener(CctBulbFragment cctBulbFragment) {
        this.owner = cctBulbFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.owner.warmRatio = 1.0f;
        this.owner.coolRatio = 0.0f;
        this.owner.colorWheel.setAngle(0);
        this.owner.brightnessSeekBar.setProgress(100);
        this.owner.updateLabels(this.owner.warmRatio, this.owner.coolRatio, 1.0f);
        // Local control sends at once, while remote control uses the WithLoading sender. Both
        // receive the same three values.
        if (!this.owner.isRemoteControl) {
            this.owner.sendColor(this.owner.warmRatio, this.owner.coolRatio, 1.0f);
        }
        else {
            this.owner.sendColorWithLoading(this.owner.warmRatio, this.owner.coolRatio, 1.0f);
        }
    }
}
