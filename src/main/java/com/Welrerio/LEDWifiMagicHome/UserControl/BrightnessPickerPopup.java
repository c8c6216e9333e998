/*
 * Shows a modal, screen-filling popup with one slider for choosing a brightness percentage,
 * starting from a fraction given to the constructor. The constructor inflates the layout, binds
 * views and listeners, and then sets the slider and its percent label. updateLabel refreshes that
 * label from the slider. mode and value are only stored here, and onBrightnessPicked is left
 * abstract for subclasses.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHera.R;
import smb.android.controls.ViewInflater;

public abstract class BrightnessPickerPopup extends ViewInflater {


    TextView warmText;
    SeekBar seekBar;
    Button cancelButton;
    Button confirmButton;
    TextView titleText;
    PopupWindow popupWindow;
    int mode;
    int value;
    public abstract void onBrightnessPicked(int brightness);

    /**
     * brightness is a 0–1 fraction scaled to a percent, so 0.456 becomes Math.round(45.6) = 46.
     */
    public BrightnessPickerPopup(Context context, int mode, int value, float brightness) {
        super(context);
        inflate(R.layout.uc_pop_timermode_picker_brightness);
        this.mode = mode;
        this.value = value;
        bindViews();
        this.seekBar.setProgress(Math.round(brightness * 100));
        warmText.setText(String.valueOf(seekBar.getProgress()) + "%");
    }

    private void bindViews() {
        this.cancelButton = (Button) this.getView2().findViewById(R.id.uc_pop_timermode_picker_brightness_btnCancel);
        this.confirmButton = (Button) this.getView2().findViewById(R.id.uc_pop_timermode_picker_brightness_btnConfirm);
        this.titleText = (TextView) this.getView2().findViewById(R.id.uc_pop_timermode_picker_brightness_tvTitle);
        this.seekBar = (SeekBar) this.getView2().findViewById(R.id.uc_pop_timermode_picker_brightness_seekBarWarm);
        this.warmText = (TextView) this.getView2().findViewById(R.id.uc_pop_timermode_picker_brightness_tvLightWarm);

        this.cancelButton.setOnClickListener(new DimmerDismissListener(this));
        this.confirmButton.setOnClickListener(new BrightnessConfirmListener(this));
        this.seekBar.setOnSeekBarChangeListener(new BrightnessSeekListener(this));
    }

    /**
     * Reads the slider itself rather than taking a value, so any caller refreshes the label to the
     * current progress.
     */
    final void updateLabel()
    {
        this.warmText.setText(String.valueOf(seekBar.getProgress()) + "%");
    }


    /**
     * Builds a new window on every call, with a translucent grey background, and blocks outside
     * touches.
     */
    public void showPopup(View anchor, int gravity, int x, int y)
    {
        this.popupWindow = new PopupWindow(this.getView2(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        this.popupWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(200, 100, 100, 100)));
        this.popupWindow.setOutsideTouchable(false);
        this.popupWindow.setFocusable(true);
        this.popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.popupWindow.showAtLocation(anchor, gravity, x, y);
    }


    /**
     * Works only after bindViews, which the constructor runs.
     */
    public void setTitle(String title)
    {
        titleText.setText(title);
    }
}
