package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

import com.Welrerio.LEDWifiMagicHera.R;

/**
 * Handles power and the four preset dynamic modes of the mini CCT panel.
 */
class DynamicsClickListener implements View.OnClickListener {
    final MiniCctDynamicsFragment panel;

    DynamicsClickListener(MiniCctDynamicsFragment panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View arg0) {
        if (arg0.getId() == R.id.mini_cct_dynamics_btnOn) {
            // Power is applied to the panel state and also sent remotely.
            panel.setDynamicsPower(true);
            panel.setDynamicsPowerRemote(true);
            return;
        }
        if (arg0.getId() == R.id.mini_cct_dynamics_btnOff) {
            panel.setDynamicsPower(false);
            panel.setDynamicsPowerRemote(false);
            return;
        }
        if (arg0.getId() == R.id.mini_cct_dynamics_radioWarmGradual) {
            panel.mode = 0;
            // Seek bar progress is zero-based while the speed sent starts at 1, e.g. progress 0
            // plays speed 1.
            panel.playDynamic(panel.mode, panel.speedSeekBar.getProgress() + 1);
        } else if (arg0.getId() == R.id.mini_cct_dynamics_radioCoolGradual) {
            panel.mode = 1;
            panel.playDynamic(panel.mode, panel.speedSeekBar.getProgress() + 1);
        } else if (arg0.getId() == R.id.mini_cct_dynamics_radioWarmStrobe) {
            panel.mode = 2;
            panel.playDynamic(panel.mode, panel.speedSeekBar.getProgress() + 1);
        } else if (arg0.getId() == R.id.mini_cct_dynamics_radioCoolStrobe) {
            panel.mode = 3;
            panel.playDynamic(panel.mode, panel.speedSeekBar.getProgress() + 1);
        }
    }
};
