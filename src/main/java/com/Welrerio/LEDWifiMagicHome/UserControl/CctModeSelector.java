/*
 * Inline warm/cool editor built from a layout with two 0–100 seek bars and matching percentage
 * labels. The constructor fills both bars from fractions. The seek listeners then call back into
 * onWarmChanged or onCoolChanged, which enforce the shared limit and refresh the labels. Callers
 * read the result back as fractions through getWarmValue and getCoolValue. The mode field decides
 * whether the two channels are held to a combined 100%.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.content.Context;
import android.widget.SeekBar;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHera.R;

import smb.android.controls.ViewInflater;

public class CctModeSelector extends ViewInflater {
    SeekBar warmSeek;
    SeekBar coolSeek;
    TextView coolLabel;
    int deviceType;
    TextView warmLabel;
    int mode;

    /**
     * warm and cool are fractions; multiplying by 100 and casting truncates, so 0.555 becomes
     * progress 55. bindViews must run first because it assigns the seek bars used below.
     */
    public CctModeSelector(Context context, int mode, int deviceType, float warm, float cool) {
        super(context);
        this.inflate(R.layout.uc_mode_seletor_cct);
        this.mode = mode;
        this.deviceType = deviceType;
        this.bindViews();
        this.warmSeek.setProgress((int)(warm * 100.0F));
        this.coolSeek.setProgress((int)(cool * 100.0F));
        // The labels are written here directly, so they show the initial values without relying on
        // the seek listeners.
        this.warmLabel.setText(String.valueOf(this.warmSeek.getProgress()) + "%");
        this.coolLabel.setText(String.valueOf(this.coolSeek.getProgress()) + "%");
    }

    private void bindViews() {
        this.warmSeek = (SeekBar)this.getView2().findViewById(R.id.uc_mode_seletor_cct_seekBarWarm);
        this.coolSeek = (SeekBar)this.getView2().findViewById(R.id.uc_mode_seletor_cct_seekBarCool);
        this.warmLabel = (TextView)this.getView2().findViewById(R.id.uc_mode_seletor_cct_tvLightWarm);
        this.coolLabel = (TextView)this.getView2().findViewById(R.id.uc_mode_seletor_cct_tvLightCool);
        this.warmSeek.setOnSeekBarChangeListener(new LightSeekListener(this));
        this.coolSeek.setOnSeekBarChangeListener(new CoolSeekListener(this));
    }

    /**
     * Called after the warm bar moves. When the sum is too high, it lowers the warm bar itself and
     * leaves cool untouched.
     */
    final void onWarmChanged() {
        float warm;
        float cool;
        // Outside mode 18, warm and cool together may not exceed 100%
        if(this.mode != 18) {
            warm = (float)this.warmSeek.getProgress() / 100.0F;
            cool = (float)this.coolSeek.getProgress() / 100.0F;
            // Example: cool at 50 and warm dragged to 70 gives 0.5 + 0.7 > 1, so warm is set back
            // to (1 − 0.5) × 100 = 50. A total of exactly 1.0 is allowed.
            if(warm + cool > 1.0F) {
                this.warmSeek.setProgress((int)((1.0F - cool) * 100.0F));
            }

            this.warmLabel.setText(String.valueOf(this.warmSeek.getProgress()) + "%");
            this.coolLabel.setText(String.valueOf(this.coolSeek.getProgress()) + "%");
        } else {
            this.warmLabel.setText(String.valueOf(this.warmSeek.getProgress()) + "%");
            this.coolLabel.setText(String.valueOf(this.coolSeek.getProgress()) + "%");
        }

    }

    /**
     * Mirror of onWarmChanged, but here the cool bar gives way: with warm at 25 and cool dragged
     * to 90, cool is set to 75.
     */
    final void onCoolChanged() {
        float warm;
        float cool;
        // Outside mode 18, warm and cool together may not exceed 100%
        if(this.mode != 18) {
            warm = (float)this.warmSeek.getProgress() / 100.0F;
            cool = (float)this.coolSeek.getProgress() / 100.0F;
            if(warm + cool > 1.0F) {
                this.coolSeek.setProgress((int)((1.0F - warm) * 100.0F));
            }

            this.warmLabel.setText(String.valueOf(this.warmSeek.getProgress()) + "%");
            this.coolLabel.setText(String.valueOf(this.coolSeek.getProgress()) + "%");
        } else {
            this.warmLabel.setText(String.valueOf(this.warmSeek.getProgress()) + "%");
            this.coolLabel.setText(String.valueOf(this.coolSeek.getProgress()) + "%");
        }

    }

    /**
     * Converts progress back to a fraction, e.g. 40 → 0.4, the same scale the constructor accepts.
     */
    public float getCoolValue() {
        return (float)this.coolSeek.getProgress() / 100.0F;
    }

    public float getWarmValue() {
        return (float)this.warmSeek.getProgress() / 100.0F;
    }
}
