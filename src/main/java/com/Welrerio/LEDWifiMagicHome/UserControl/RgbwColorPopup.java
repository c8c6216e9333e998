/*
 * Holds a color wheel, a light bar and a warm bar, and turns their state into an output color and
 * a warm level. The wheel's listener, the brightness listener and ColorSeekListener are all given
 * this instance and share its fields. The most important shared field is the base color, which
 * starts at 0 and is scaled by the light bar's percentage. getColor and getWarmLevel return the
 * current values, and the mode passed in decides whether the light bar starts at zero.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.content.Context;
import android.graphics.Color;
import android.widget.SeekBar;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.View.BorderTextView;
import com.Welrerio.LEDWifiMagicHome.View.HSVColorWheel;
import com.Welrerio.LEDWifiMagicHome.View.RGBView;

import lib.color.util.ColorBlender;
import smb.android.controls.ViewInflater;

public class RgbwColorPopup extends ViewInflater {
    SeekBar lightSeek;
    TextView lightValue;
    TextView lightLabel;
    RGBView rgbView;
    HSVColorWheel colorWheel;

    SeekBar warmSeek;
    TextView warmValue;
    TextView warmLabel;

    BorderTextView previewView;
    /**
     * Base color before brightness scaling; getColor and ColorSeekListener both scale it by the
     * light bar.
     */
    int color = 0;
    /**
     * Created during field initialization, before the constructor body runs, so both exist when
     * initViews attaches them.
     */
    SeekBar.OnSeekBarChangeListener lightListener = new BrightnessSeekBarListener(this);
    SeekBar.OnSeekBarChangeListener warmListener = new ColorSeekListener(this);

    int mode;

    /**
     * mode is stored before initViews, because initViews reads it.
     */
    public RgbwColorPopup(Context context, int mode) {
        super(context);
        inflate(R.layout.uc_mode_seletor_rgbw);
        this.mode = mode;
        initViews();
    }

    final void applyLevels(int color, float level) {
    }

    /**
     * Only red, green and blue go to the RGB view; the preview gets the full value, including
     * alpha.
     */
    void applyColor(Integer color) {
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        rgbView.setRgb(r, g, b);
        previewView.setBackgroundColor(color);
    }

    private void initViews() {

        colorWheel = getView2().findViewById(R.id.fragment_rgb_both_wheel_hSVColorWheel1);
        rgbView = getView2().findViewById(R.id.fragment_rgb_both_wheel_rGBView1);
        previewView = getView2().findViewById(R.id.fragment_rgb_both_wheel_tvColorPrivew);

        lightSeek = getView2().findViewById(R.id.fragment_rgb_both_wheel_seekBarLight);
        lightValue = getView2().findViewById(R.id.fragment_rgb_both_wheel_tvLightValue);

        warmSeek = getView2().findViewById(R.id.fragment_rgb_both_wheel_seekBarWarm);
        warmValue = getView2().findViewById(R.id.fragment_rgb_both_wheel_tvWarmValue);

        warmLabel = getView2().findViewById(R.id.fragment_rgb_both_wheel_tvWarmLable);
        lightLabel = getView2().findViewById(R.id.fragment_rgb_both_wheel_tvLightLable);

        lightSeek.setOnSeekBarChangeListener(lightListener);
        warmSeek.setOnSeekBarChangeListener(warmListener);

        // these modes start with the light bar at zero
        int i = mode;
        if (i == 20 || i == 68 || i == 84) {
            lightSeek.setProgress(0);
            lightValue.setText("0");
        }
        colorWheel.setListener(new ColorModeListener(this));
    }

    /**
     * Light progress 40, for example, gives ColorBlender.adjustBrightness(color, 0.4).
     */
    public int getColor() {
        float light = lightSeek.getProgress() / 100f;
        int color = ColorBlender.adjustBrightness(this.color, light);
        return color;
    }

    /**
     * Divided by 100, so progress 75 gives 0.75.
     */
    public float getWarmLevel() {
        return warmSeek.getProgress() / 100f;
    }
}
