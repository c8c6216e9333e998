/*
 * Click handler that switches BrightnessDynamicsFragment to ModeDataUtil.presetOne and shows it
 * right away with the slider's speed.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

import com.Welrerio.LEDWifiMagicHome.Data.ModeDataUtil;

class ModeTwoClickListener implements View.OnClickListener {

    final BrightnessDynamicsFragment owner;

    ModeTwoClickListener(BrightnessDynamicsFragment brightnessDynamicsFragment) {
        this.owner = brightnessDynamicsFragment;
    }

    @Override
    public void onClick(View view) {
        this.owner.mode = ModeDataUtil.presetOne;
        // The speed is the seek bar progress plus 1, the same offset the other mode buttons and
        // the slider use.
        this.owner.showWithParams(this.owner.mode, this.owner.speedSeekBar.getProgress() + 1);
    }
}
