/*
 * Maps an angle on the colour-temperature wheel to shared warmRatio and coolRatio fields on
 * CctBulbFragment, which always sum to 1. The angle is folded about 180, so the wheel is mirrored.
 * Live changes send a command only under local control, and the final selection sends a command
 * with loading only under remote control.
 */
package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHome.View.HSVBrightnessWheel;

    class CctBulbWheelListener implements HSVBrightnessWheel.BrightnessListener {
        private final CctBulbFragment owner;
        CctBulbWheelListener(CctBulbFragment owner) {
            this.owner=owner;
        }

        @Override
        public void onAngleChanged(int angle) {
            float valueF = (float) angle;
            if (valueF > 180) {
                // Example: angle 270 folds to 90, giving 0.5 cool and 0.5 warm; angle 180 gives
                // fully cool, and 0 gives fully warm.
                valueF = 180 - (valueF - 180);
            }
            valueF = (float) valueF / (float) 180;
            owner.warmRatio = 1 - valueF;
            owner.coolRatio = valueF;
            // Brightness is read from the slider's 0-100 value and passed on as a 0-1 fraction.
            float progress = owner.brightnessSeekBar.getProgress();
            progress = (float) progress / (float) 100;
            owner.updateLabels(owner.warmRatio, owner.coolRatio, progress);
            if (!owner.isRemoteControl) {
                owner.sendColor(owner.warmRatio, owner.coolRatio, progress);
            }
        }

        @Override
        public void onAngleSelected(int angle) {
            if (owner.isRemoteControl) {
                float valueF = (float) angle;
                if (valueF > 180) {
                    valueF = 180 - (valueF - 180);
                }
                valueF = (float) valueF / (float) 180;
                owner.warmRatio = 1 - valueF;
                owner.coolRatio = valueF;
                float progress = owner.brightnessSeekBar.getProgress();
                progress = (float) progress / (float) 100;
                owner.updateLabels(owner.warmRatio, owner.coolRatio, progress);
                owner.sendColorWithLoading(owner.warmRatio, owner.coolRatio, progress);
            }
        }
    }
