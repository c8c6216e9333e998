/*
 * Full-screen popup for choosing warm and cool levels, with a title, cancel and confirm buttons
 * and two 0–100 seek bars. The constructor inflates the layout, binds views and listeners, and
 * preloads the bars from fractions. The seek listeners call onWarmChanged or onCoolChanged, which
 * keep the two bars within a combined 100% unless mode is 18. A subclass supplies applyMode to
 * receive the chosen values, and showAt creates the PopupWindow that the button listeners later
 * work on.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHera.R;

import smb.android.controls.ViewInflater;

public abstract class CctPickerPopup2 extends ViewInflater {
    Button cancelButton;
    Button confirmButton;
    TextView titleView;
    int deviceType;
    TextView coolLabel;
    SeekBar warmSeek;
    SeekBar coolSeek;
    TextView warmLabel;
    /**
     * Null until showAt runs; each call to showAt replaces it with a new window.
     */
    PopupWindow popup;
    int mode;

    /**
     * The fractions are scaled by 100 and truncated into seek progress, e.g. 0.3 → 30. The labels
     * are then written from the bars' actual progress, so they match what the bars show.
     */
    public CctPickerPopup2(Context context, int mode, int deviceType, float warm, float cool) {
        super(context);
        this.inflate(R.layout.uc_pop_timermode_picker_cct);
        this.mode = mode;
        this.deviceType = deviceType;
        this.bindViews();
        this.warmSeek.setProgress((int)(warm * 100.0F));
        this.coolSeek.setProgress((int)(cool * 100.0F));
        this.warmLabel.setText(String.valueOf(this.warmSeek.getProgress()) + "%");
        this.coolLabel.setText(String.valueOf(this.coolSeek.getProgress()) + "%");
    }

    private void bindViews() {
        this.cancelButton = (Button)this.getView2().findViewById(R.id.uc_pop_timermode_picker_cct_btnCancel);
        this.confirmButton = (Button)this.getView2().findViewById(R.id.uc_pop_timermode_picker_cct_btnConfirm);
        this.titleView = (TextView)this.getView2().findViewById(R.id.uc_pop_timermode_picker_cct_tvTitle);
        this.warmSeek = (SeekBar)this.getView2().findViewById(R.id.uc_pop_timermode_picker_cct_seekBarWarm);
        this.coolSeek = (SeekBar)this.getView2().findViewById(R.id.uc_pop_timermode_picker_cct_seekBarCool);
        this.warmLabel = (TextView)this.getView2().findViewById(R.id.uc_pop_timermode_picker_cct_tvLightWarm);
        this.coolLabel = (TextView)this.getView2().findViewById(R.id.uc_pop_timermode_picker_cct_tvLightCool);
        this.cancelButton.setOnClickListener(new PopupDismissListener3(this));
        this.confirmButton.setOnClickListener(new PickerConfirmListener(this));
        this.warmSeek.setOnSeekBarChangeListener(new BrightnessTrackListener(this));
        this.coolSeek.setOnSeekBarChangeListener(new BrightnessSeekListener2(this));
    }

    /**
     * Keeps warm + cool ≤ 100% by pulling the warm bar down: with cool at 50 and warm dragged to
     * 80, warm is reset to 50. Both labels are refreshed in either branch.
     */
    final void onWarmChanged() {
        float warm;
        float cool;
        // Outside mode 18, warm and cool together may not exceed 100%
        if(this.mode != 18) {
            warm = (float)this.warmSeek.getProgress() / 100.0F;
            cool = (float)this.coolSeek.getProgress() / 100.0F;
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
     * Same rule, with the cool bar giving way: with warm at 25 and cool dragged to 90, cool is
     * left at 75.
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
     * Abstract hook that a subclass implements to receive a type byte and four value bytes.
     */
    public abstract void applyMode(byte type, byte first, byte second, byte third, byte fourth);

    /**
     * Builds a focusable window that matches the parent in both dimensions (−1 is MATCH_PARENT). A
     * translucent grey drawable dims the screen behind it, and outside touches do not close it.
     * Soft input mode 16 (SOFT_INPUT_ADJUST_RESIZE) resizes the window when the keyboard opens.
     */
    public void showAt(View anchor, int gravity, int x, int y) {
        this.popup = new PopupWindow(this.getView2(), -1, -1, true);
        this.popup.setBackgroundDrawable(new ColorDrawable(Color.argb(200, 100, 100, 100)));
        this.popup.setOutsideTouchable(false);
        this.popup.setFocusable(true);
        this.popup.setSoftInputMode(16);
        this.popup.showAtLocation(anchor, gravity, x, y);
    }

    /**
     * Works before or after showAt, since titleView is bound in the constructor.
     */
    public void setTitle(String title) {
        this.titleView.setText(title);
    }
}
