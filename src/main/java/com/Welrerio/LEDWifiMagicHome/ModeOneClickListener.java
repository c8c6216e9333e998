/*
 * Click handler that switches BrightnessDynamicsFragment to ModeDataUtil.defaultRunModeType and
 * shows that mode at the current speed.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

import com.Welrerio.LEDWifiMagicHome.Data.ModeDataUtil;

class ModeOneClickListener implements View.OnClickListener {

    final BrightnessDynamicsFragment owner;

    ModeOneClickListener(BrightnessDynamicsFragment brightnessDynamicsFragment) {
        this.owner = brightnessDynamicsFragment;
    }

    @Override
    public void onClick(View view) {
        this.owner.mode = ModeDataUtil.defaultRunModeType;
        // Seek bar progress starts at 0, so 1 is added to it; progress 0 becomes speed 1.
        this.owner.showWithParams(this.owner.mode, this.owner.speedSeekBar.getProgress() + 1);
    }
}
