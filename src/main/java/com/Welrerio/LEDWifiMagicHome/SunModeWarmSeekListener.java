/*
 * Keeps the start-brightness slider of a sun mode timer at least 13 steps from the end slider,
 * moving the end slider when needed. On release it writes the start value into param2.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.widget.SeekBar;

class SunModeWarmSeekListener implements SeekBar.OnSeekBarChangeListener{
    final TimerEditSunModeActivity owner;

    SunModeWarmSeekListener(TimerEditSunModeActivity timereditsunmodeactivity) {
        super();
        owner=timereditsunmodeactivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekbar, int i, boolean flag)
    {
        owner.tvStartLight.setText((new StringBuilder()).append(seekbar.getProgress() * 100 / 255).append("%").toString());
        i = owner.seekBarEndLight.getProgress();
        // In mode 0 the start stays at or below 243, with the end at least 13 above it. Otherwise
        // the start stays at or above 13, with the end at least 13 below it.
        if(owner.self.sunMode == 0)
        {
            if(seekbar.getProgress() > 243)
                seekbar.setProgress(243);
            if(i - seekbar.getProgress() < 13)
                owner.seekBarEndLight.setProgress(13 + seekbar.getProgress());
        } else
        {
            if(seekbar.getProgress() < 13)
                seekbar.setProgress(13);
            if(seekbar.getProgress() - i < 13)
                owner.seekBarEndLight.setProgress(seekbar.getProgress() - 13);
        }
        // Duration is recalculated only for user changes, not for the setProgress calls above,
        // which arrive with flag false.
        if(flag)
            owner.updateDuration();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekbar)
    {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekbar)
    {
        owner.editItem.param2 = (byte)seekbar.getProgress();
    }
}
