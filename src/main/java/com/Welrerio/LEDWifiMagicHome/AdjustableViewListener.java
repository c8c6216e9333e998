/*
 * Relays value changes from a SeekBarAdjustableView to a LampHolderFragment. Each callback that
 * acts writes the value as a whole percentage into the owner's percentText and then sends it to
 * the lamp. The label therefore matches the last value sent.
 */
package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHome.UserControl.SeekBarAdjustableView;

class AdjustableViewListener implements SeekBarAdjustableView.OnSpeedChangeListener {
    /**
     * The fragment whose label, send methods and isRemoteControl flag every callback uses.
     */
    LampHolderFragment owner;

    AdjustableViewListener(LampHolderFragment lampHolderFragment) {
        this.owner = lampHolderFragment;
    }

    @Override // com.Welrerio.LEDWifiMagicHome.UserControl.SeekBarAdjustableView.OnSpeedChangeListener
    public void onSpeedChanged(float f) {
        // The float is truncated to a whole percent, so 0.456 shows as "45%", while the unrounded
        // 0.456 is what gets sent.
        this.owner.percentText.setText(String.valueOf((int) (f * 100.0f)) + "%");
        this.owner.sendBrightness(f);
    }

    @Override // com.Welrerio.LEDWifiMagicHome.UserControl.SeekBarAdjustableView.OnSpeedChangeListener
    public void onSpeedChangedByUser(float f, boolean z) {
        // Changes the view reports as not made by the user are neither shown nor sent.
        if (z) {
            this.owner.percentText.setText(String.valueOf((int) (f * 100.0f)) + "%");
            this.owner.sendBrightness(f);
        }
    }

    @Override // com.Welrerio.LEDWifiMagicHome.UserControl.SeekBarAdjustableView.OnSpeedChangeListener
    public void onSpeedIncreased(float f) {
        this.owner.percentText.setText(String.valueOf((int) (f * 100.0f)) + "%");
        LampHolderFragment lampHolderFragment = this.owner;
        // Step buttons choose the remote or local sender. The drag callbacks above always use
        // sendBrightness.
        if (lampHolderFragment.isRemoteControl) {
            this.owner.sendBrightnessWithLoading(f);
        }
        else {
            lampHolderFragment.sendBrightness(f);
        }
    }

    @Override // com.Welrerio.LEDWifiMagicHome.UserControl.SeekBarAdjustableView.OnSpeedChangeListener
    public void onSpeedDecreased(float f) {
        this.owner.percentText.setText(String.valueOf((int) (f * 100.0f)) + "%");
        LampHolderFragment lampHolderFragment = this.owner;
        if (lampHolderFragment.isRemoteControl) {
            this.owner.sendBrightnessWithLoading(f);
        }
        else {
            lampHolderFragment.sendBrightness(f);
        }
    }
}
