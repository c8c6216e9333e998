/*
 * Shared click handler for a MiniCctDynamicsFragment's two power buttons and four dynamic-mode
 * radio buttons; clicks from any other view do nothing.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

import com.Welrerio.LEDWifiMagicHera.R;

class DynamicsClickListener implements View.OnClickListener {
    final MiniCctDynamicsFragment panel;

    DynamicsClickListener(MiniCctDynamicsFragment panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View arg0) {
        // Power-on and power-off each recolour the buttons and send at once, then return before
        // the mode checks.
        if (arg0.getId() == R.id.mini_cct_dynamics_btnOn) {
            // Power is shown on the panel buttons and sent with the 0x23/0x24 power frame.
            panel.updateButtonColors(true);
            panel.sendPause(true);
            return;
        }
        if (arg0.getId() == R.id.mini_cct_dynamics_btnOff) {
            panel.updateButtonColors(false);
            panel.sendPause(false);
            return;
        }
        if (arg0.getId() == R.id.mini_cct_dynamics_radioWarmGradual) {
            // By radio id, modes 0–3 are warm gradual, cool gradual, warm strobe and cool strobe.
            // The mode is stored on the panel and then played with speed progress + 1, so progress
            // 0 sends speed 1.
            panel.mode = 0;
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
