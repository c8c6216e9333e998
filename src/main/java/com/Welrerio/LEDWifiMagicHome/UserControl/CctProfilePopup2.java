/*
 * Builds a full-screen popup for editing a warm/cool white light setting, with a warm-percentage
 * bar and a luminance bar. The constructor inflates the layout, binds the views, then fills them
 * from a preset chosen by the pattern code. Explicit warm, cool and luminance values, when given,
 * override that preset. WarmSeekListener2 keeps the warm and cool labels in step while the warm
 * bar moves, and show() wraps the inflated view in a modal PopupWindow. Subclasses supply
 * onConfirm, which receives the chosen warm, cool and luminance values.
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

public abstract class CctProfilePopup2 extends ViewInflater {

    Button cancelButton;
    Button confirmButton;
    /**
     * Kept so the constructor can load the pattern labels from string resources.
     */
    Context context4;

    /**
     * Null until show() runs; each call creates a new window.
     */
    PopupWindow popup;
    View anchorView;

    TextView warmText;
    TextView coolText;
    SeekBar warmSeek;
    TextView luminanceText;
    SeekBar luminanceSeek;
    TextView patternView;

    /**
     * inflate must come before initViews, and initViews before the switch, since every branch
     * writes to the bound views. A pattern code that matches no case leaves every view at its
     * layout default.
     */
    public CctProfilePopup2(Context context, int type, int warm, int cool, int luminance, int pattern) {
        super(context);
        this.context4 = context;
        inflate(R.layout.uc_pop_custom_cct_profileslight_static);
        initViews();
        // Each preset sets the label, the luminance bar and the warm bar, and the cool label is
        // always 100 minus warm; for example, code 32 gives warm 33% and cool 67% at luminance 15.
        switch (pattern) {
            case 14:
                this.patternView.setText(this.context4.getText(R.string.TaB_CCT_life));
                this.luminanceSeek.setProgress(100);
                this.warmSeek.setProgress(0);
                this.coolText.setText("100%");
                this.warmText.setText("0%");
                break;
            case 31:
                this.patternView.setText(this.context4.getText(R.string.TaB_CCT_fill));
                this.luminanceSeek.setProgress(50);
                this.warmSeek.setProgress(0);
                this.coolText.setText("100%");
                this.warmText.setText("0%");
                break;
            case 32:
                this.patternView.setText(this.context4.getText(R.string.TaB_CCT_night));
                this.luminanceSeek.setProgress(15);
                this.warmSeek.setProgress(33);
                this.coolText.setText("67%");
                this.warmText.setText("33%");
                break;
            case 21:
                this.patternView.setText(this.context4.getText(R.string.TaB_CCT_repast));
                this.luminanceSeek.setProgress(100);
                this.warmSeek.setProgress(95);
                this.coolText.setText("5%");
                this.warmText.setText("95%");
                break;
            case 22:
                this.patternView.setText(this.context4.getText(R.string.TaB_CCT_sweet));
                this.luminanceSeek.setProgress(100);
                this.warmSeek.setProgress(50);
                this.coolText.setText("50%");
                this.warmText.setText("50%");
                break;
            case 23:
                this.patternView.setText(this.context4.getText(R.string.TaB_CCT_television));
                this.luminanceSeek.setProgress(50);
                this.warmSeek.setProgress(0);
                this.coolText.setText("100%");
                this.warmText.setText("0%");
                break;
            case 24:
                this.patternView.setText(this.context4.getText(R.string.TaB_CCT_read));
                this.luminanceSeek.setProgress(100);
                this.warmSeek.setProgress(15);
                this.coolText.setText("85%");
                this.warmText.setText("15%");
                break;
        }
        // Passing -1 for warm or cool keeps the preset; otherwise the caller's values replace it.
        // Only warm and cool are checked, so luminance is applied as given. When the warm bar's
        // progress changes it fires WarmSeekListener2, which writes 100 minus warm into the cool
        // label. The lines below then overwrite that with the caller's cool value, so warm 30 and
        // cool 50 shows 30% and 50%.
        if (cool > -1 && warm > -1) {
            this.luminanceSeek.setProgress(luminance);
            this.warmSeek.setProgress(warm);
            this.coolText.setText(cool + "%");
            this.warmText.setText(warm + "%");
        }
    }

    public void show(View parent, int gravity, int x, int y) {
        this.anchorView = parent;
        // -1 for width and height is MATCH_PARENT, so the popup covers the whole window; the last
        // argument makes it focusable so its buttons and bars receive input.
        this.popup = new PopupWindow(getView2(), -1, -1, true);
        // Alpha 200 over gray dims the screen behind the popup.
        this.popup.setBackgroundDrawable(new ColorDrawable(Color.argb(200, 100, 100, 100)));
        this.popup.setOutsideTouchable(false);
        this.popup.setFocusable(true);
        // 16 is the value of SOFT_INPUT_ADJUST_RESIZE, the mode the other popups pass by name.
        this.popup.setSoftInputMode(16);
        this.popup.showAtLocation(parent, gravity, x, y);
    }

    /**
     * Every lookup goes through the view inflated in the constructor, so this must run after
     * inflate.
     */
    private void initViews() {
        this.cancelButton = (Button) getView2().findViewById(R.id.uc_pop_custom_cct_profileslight_static_btnCancel);
        this.confirmButton = (Button) getView2().findViewById(R.id.uc_pop_custom_cct_profileslight_static_btnConfirm);

        this.warmSeek = (SeekBar) getView2().findViewById(R.id.uc_pop_custom_cct_profileslight_static_seekBarWarm);
        this.luminanceSeek = (SeekBar) getView2().findViewById(R.id.uc_pop_custom_cct_profileslight_static_seekBarLuminance);

        this.patternView = (TextView) getView2().findViewById(R.id.uc_pop_custom_cct_profileslight_static_tvPattern);
        this.warmText = (TextView) getView2().findViewById(R.id.uc_pop_custom_cct_profileslight_static_tvLightWarm);
        this.coolText = (TextView) getView2().findViewById(R.id.uc_pop_custom_cct_profileslight_static_tvLightCool);

        this.luminanceText = (TextView) getView2().findViewById(R.id.uc_pop_custom_cct_profileslight_static_tvLuminance);

        this.cancelButton.setOnClickListener(new CancelClickListener2(this));
        this.confirmButton.setOnClickListener(new ConfirmClickListener4(this));
        this.warmSeek.setOnSeekBarChangeListener(new WarmSeekListener2(this));
        // The luminance listener is given only the label it updates, not the popup.
        this.luminanceSeek.setOnSeekBarChangeListener(new LuminanceSeekListener(this.luminanceText));
    }

    public abstract void onConfirm(int warm, int cool, int luminance);
}
