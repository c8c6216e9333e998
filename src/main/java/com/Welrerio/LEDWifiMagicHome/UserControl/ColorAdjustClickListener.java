/*
 * When a plus or minus button is clicked, steps one colour channel of the owning edit-colour popup
 * by one. It then reports all three slider values to the owner's onChange.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.view.View;

import com.Welrerio.LEDWifiMagicHera.R;

class ColorAdjustClickListener implements  View.OnClickListener {
    final EditColorPopup owner;
    ColorAdjustClickListener(EditColorPopup owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The clicked view's id selects the channel and direction; an unmatched id changes nothing
        // but still reports the current values.
        switch (v.getId()) {
            case R.id.uc_pop_edit_color_btnDecreaseR:
                // SeekBar clamps progress to its range, so pressing minus at 0 leaves the value at
                // 0.
                owner.redSeekBar.setProgress(owner.redSeekBar.getProgress() - 1);
                break;
            case R.id.uc_pop_edit_color_btnDecreaseG:
                owner.greenSeekBar.setProgress(owner.greenSeekBar.getProgress() - 1);
                break;
            case R.id.uc_pop_edit_color_btnDecreaseB:
                owner.blueSeekBar.setProgress(owner.blueSeekBar.getProgress() - 1);
                break;
            case R.id.uc_pop_edit_color_btnAugmentR:
                owner.redSeekBar.setProgress(owner.redSeekBar.getProgress() + 1);
                break;
            case R.id.uc_pop_edit_color_btnAugmentG:
                owner.greenSeekBar.setProgress(owner.greenSeekBar.getProgress() + 1);
                break;
            case R.id.uc_pop_edit_color_btnAugmentB:
                owner.blueSeekBar.setProgress(owner.blueSeekBar.getProgress() + 1);
                break;
        }
        // The buttons' setProgress calls are not from the user, so the slider listener does not
        // call onChange; this call reports each press once.
        owner.onChange(owner.redSeekBar.getProgress(), owner.greenSeekBar.getProgress(), owner.blueSeekBar.getProgress());
    }
}
