/*
 * Converts a brightness wheel angle into a 0 to 1 fraction for the owning fragment. Selection
 * sends brightness and preview only in remote mode, while live changes always update the preview
 * and send only in local mode.
 */
package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHome.View.HSVBrightnessWheel;

class BrightnessWheelListener implements HSVBrightnessWheel.BrightnessListener {
    final CoolWhiteFragment owner;

    BrightnessWheelListener(CoolWhiteFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAngleSelected(int i) {
        if (this.owner.isRemoteControl) {
            float brightness = i;
            // The char literal has value 180, so angles above 180 fold back: 270 becomes 90 and
            // then 0.5, and brightness peaks at 180.
            if (i > '´') {
                brightness = (float) (180 - (i - 180));
            }

            brightness /= 180.0F;
            this.owner.sendBrightness(brightness);
            this.owner.sendBrightnessPreview(brightness);
        }
    }

    @Override
    public void onAngleChanged(int i) {
        float p = i;
        if (i > '´') {
            p = (float) (180 - (i - 180));
        }

        p /= 180.0F;
        this.owner.updateColorPreview(p);
        if (this.owner.isRemoteControl) {
            return;
        }
        this.owner.sendBrightness(p);
    }
}
