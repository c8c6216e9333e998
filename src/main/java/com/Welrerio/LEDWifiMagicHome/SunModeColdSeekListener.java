/*
 * Keeps the end-brightness slider of a sun mode timer at least 13 steps from the start slider,
 * moving the start slider when they get too close. On release it stores the end value in the
 * edited item's param3.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.widget.SeekBar;

class SunModeColdSeekListener implements SeekBar.OnSeekBarChangeListener {
    final TimerEditSunModeActivity owner;

    SunModeColdSeekListener(TimerEditSunModeActivity timereditsunmodeactivity) {
        super();
        owner = timereditsunmodeactivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekbar, int i, boolean flag)
    {
        // Progress runs from 0 to 255 and is shown as a percent. Example: 128 shows 128*100/255 =
        // 50%, using integer division.
        owner.tvEndLight.setText((new StringBuilder()).append(seekbar.getProgress() * 100 / 255).append("%").toString());
        i = owner.seekBarStartLight.getProgress();
        // In mode 0 the end stays at or above 13 and at least 13 above the start. Otherwise the
        // end stays at or below 243 and at least 13 below the start.
        if(owner.self.sunMode == 0)
        {
            if(seekbar.getProgress() < 13)
                seekbar.setProgress(13);
            if(seekbar.getProgress() - i < 13)
                owner.seekBarStartLight.setProgress(seekbar.getProgress() - 13);
        } else
        {
            if(seekbar.getProgress() > 243)
                seekbar.setProgress(243);
            if(i - seekbar.getProgress() < 13)
                owner.seekBarStartLight.setProgress(seekbar.getProgress() + 13);
        }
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
        owner.editItem.param3 = (byte)seekbar.getProgress();
    }
}
