/*
 * Keeps each channel's number label in step with its slider. For user drags only, it reports the
 * full red, green and blue triple to the owning popup's onChange.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.widget.SeekBar;

import com.Welrerio.LEDWifiMagicHera.R;

class ColorSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final EditColorPopup owner;
    /**
     * Last triple assembled from the sliders: the moved slider's value comes from the callback
     * argument and the other two are read back from their sliders.
     */
    int r;int g;int b;

    ColorSeekBarListener(EditColorPopup owner) {
        this.owner = owner;
        r = 0; g=0; b=0;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.uc_pop_edit_color_seekBarR:
                owner.redLabel.setText(String.valueOf(progress));
                r = progress;
                g=owner.greenSeekBar.getProgress();
                b=owner.blueSeekBar.getProgress();
                break;
            case R.id.uc_pop_edit_color_seekBarG:
                owner.greenLabel.setText(String.valueOf(progress));
                r = owner.redSeekBar.getProgress();
                g=progress;
                b=owner.blueSeekBar.getProgress();
                break;
            case R.id.uc_pop_edit_color_seekBarB:
                owner.blueLabel.setText(String.valueOf(progress));
                r = owner.redSeekBar.getProgress();
                g=owner.greenSeekBar.getProgress();
                b=progress;
                break;
        }
        // Programmatic changes, such as the constructor's initial setProgress calls and the
        // plus/minus buttons, update the labels without calling onChange here.
        if (fromUser)
        {
            owner.onChange(r, g, b);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
