/*
 * Builds a popup for editing an away or sleep lighting profile, with a warm/cool balance slider, a
 * luminance slider and an optional timer. The constructor inflates the layout and binds views and
 * listeners. It then seeds the controls from the preset chosen by the timer argument, and any
 * caller-supplied values override that preset. The timer duration lives in the shared hours and
 * minutes fields, which setTimerText and the preset buttons write and showTimerDialog reads.
 * showPopup must run before showTimerDialog, because the picker is placed on the anchor that
 * showPopup stores; applyValues is left abstract for subclasses.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHera.R;
import smb.android.controls.ViewInflater;

public abstract class AwaySleepPopup extends ViewInflater {

    /**
     * Stored by showPopup and used by showTimerDialog as the picker's placement anchor, so it
     * stays null until showPopup has run.
     */
    View anchorView;
    /**
     * A new window is built on every showPopup call, all from the same inflated view.
     */
    PopupWindow popupWindow;

    TextView lightWarmText;
    TextView lightCoolText;
    TextView luminanceText;
    TextView patternText;
    TextView setTimeText;
    /**
     * Progress is the warm percentage, and cool is shown as its complement, so progress 75 reads
     * warm 75% and cool 25%.
     */
    SeekBar warmSeekBar;
    SeekBar luminanceSeekBar;
    /**
     * Its checked state follows whether a timer is set: setTimerText and the preset buttons check
     * it, and setTimerText unchecks it for a zero duration.
     */
    private CheckBox timerCheckBox;

    /**
     * Visible only while the timer is on, and hidden again when setTimerText gets zero or less.
     */
    View setTimeBg;
    private View sleepList;
    private View awayList;
    Button cancelButton;
    Button confirmButton;
    /**
     * Receives warm, cool and luminance levels plus a duration in minutes; the subclass decides
     * what applying them means.
     */
    public abstract void applyValues(int warmBrightness, int CoolBrightness, int luminance, int minutes);
    /**
     * Together with minutes, this holds the timer split into whole hours and leftover minutes,
     * which showTimerDialog hands to the picker.
     */
    int hours = 0;
    /**
     * The constructor first stores the profile's default total here (10 or 30), and setTimerText
     * then replaces it with the 0–59 remainder, or with 0 when the timer is off.
     */
    int minutes = 0;
    Context context5;

    /**
     * Passing -1 for both brightness values keeps the preset levels, and -1 for minutes falls back
     * to the preset's default duration. For a timer value other than 34 or 33, no preset is
     * applied and this.minutes stays 0.
     */
    public AwaySleepPopup(Context context, int value, int warmBrightness, int CoolBrightness, int luminance, int minutes, int timer)
    {
        super(context);
        this.context5 = context;
        inflate(R.layout.uc_pop_custom_cct_profileslight_awaysleep);
        bindViews();

        // 34: away profile, 33: sleep profile
        if(timer == 34)
        {
            // Away preset: luminance 0, warm and cool 50/50, and a 10-minute default that is used
            // only when the caller passes -1 for minutes.
            sleepList.setVisibility(View.GONE);
            awayList.setVisibility(View.VISIBLE);
            patternText.setText(context5.getText(R.string.TaB_CCT_out));
            luminanceSeekBar.setProgress(0);
            warmSeekBar.setProgress(50);
            lightCoolText.setText("50%");
            lightWarmText.setText("50%");
            this.minutes = 10;
        }
        else if(timer == 33)
        {
            // Sleep preset: luminance 40, warm 75 and cool 25, and a 30-minute default.
            sleepList.setVisibility(View.VISIBLE);
            awayList.setVisibility(View.GONE);
            patternText.setText(context5.getText(R.string.TaB_CCT_sleep));
            luminanceSeekBar.setProgress(40);
            warmSeekBar.setProgress(75);
            lightCoolText.setText("25%");
            lightWarmText.setText("75%");
            this.minutes = 30;
        }

        // Only the cool value sets the sliders; warmBrightness just has to be non-negative to
        // enter this branch. For example, cool 30 gives warm progress 70 and labels of 30% and
        // 70%.
        if(CoolBrightness > -1 && warmBrightness >-1) {

            luminanceSeekBar.setProgress(luminance);
            warmSeekBar.setProgress(100 - CoolBrightness);
            lightCoolText.setText(CoolBrightness + "%");
            lightWarmText.setText((100 - CoolBrightness) + "%");
        }
        // The minutes parameter shadows the field. With -1, a sleep profile calls
        // setTimerText(30), while an unknown profile passes 0 and switches the timer off.
        if(minutes != -1)
        setTimerText(minutes);
        else
        setTimerText(this.minutes);
    }

    /**
     * Splits a total in minutes into hours and minutes, e.g. 135 becomes 2 h 15 min. A value of
     * zero or below turns the timer off and clears the minutes.
     */
    private final void setTimerText(int minutes)
    {
        if(minutes > 0) {
            timerCheckBox.setChecked(true);
            setTimeBg.setVisibility(View.VISIBLE);
            // Writes the split into the shared fields, so showTimerDialog seeds the picker with
            // hours and remainder rather than the raw total.
            int hour1 = minutes / 60;
            int min = minutes % 60;
            this.hours = hour1;
            this.minutes = min;

            // A duration under an hour shows only minutes; otherwise hours come first. For
            // example, 90 gives "1" + hours text + "30" + minutes text.
            if(hour1 == 0 && min == 0)
                setTimeText.setText("0" + context5.getText(R.string.TIMER_Mintues));
            else if(hour1 == 0)
                setTimeText.setText("" + min + context5.getText(R.string.TIMER_Mintues));
            else
                setTimeText.setText(String.valueOf(hour1) + context5.getText(R.string.TIMER_Hours) + min + context5.getText(R.string.TIMER_Mintues));
        }
        else
        {
            timerCheckBox.setChecked(false);
            setTimeBg.setVisibility(View.GONE);
            this.minutes = 0;
        }
    }

    /**
     * Called once from the constructor right after inflate, so that every lookup through getView2
     * finds the inflated controls.
     */
    private void bindViews() {
        cancelButton = (Button) getView2().findViewById(R.id.uc_pop_custom_cct_profileslight_awaysleep_btnCancel);
        confirmButton = (Button) getView2().findViewById(R.id.uc_pop_custom_cct_profileslight_awaysleep_btnConfirm);
        warmSeekBar = (SeekBar) getView2().findViewById(R.id.uc_pop_custom_cct_profileslight_awaysleep_seekBarWarm);
        luminanceSeekBar = (SeekBar) getView2().findViewById(R.id.uc_pop_custom_cct_profileslight_awaysleep_seekBarLuminance);
        patternText = (TextView) getView2().findViewById(R.id.uc_pop_custom_cct_profileslight_awaysleep_tvPattern);
        lightWarmText = (TextView) getView2().findViewById(R.id.uc_pop_custom_cct_profileslight_awaysleep_tvLightWarm);
        lightCoolText = (TextView) getView2().findViewById(R.id.uc_pop_custom_cct_profileslight_awaysleep_tvLightCool);
        luminanceText = (TextView) getView2().findViewById(R.id.uc_pop_custom_cct_profileslight_awaysleep_tvLuminance);
        setTimeText = (TextView) getView2().findViewById(R.id.uc_pop_custom_cct_profileslight_awaysleep_tvSetTime);
        timerCheckBox = (CheckBox) getView2().findViewById(R.id.uc_pop_custom_cct_profileslight_awaysleep_ckProfilesTime);
        setTimeBg = (View)getView2().findViewById(R.id.uc_pop_custom_cct_profileslight_awaysleep_tvSetTimeBg);

        sleepList = getView2().findViewById((R.id.uc_pop_custom_cct_profileslight_sleep_lv));
        awayList = getView2().findViewById(R.id.uc_pop_custom_cct_profileslight_away_lv);
        // One listener instance serves all eight preset labels and tells them apart by view id.
        PresetTimeListener presetTimeListener = new PresetTimeListener();
        getView2().findViewById(R.id.uc_pop_custom_cct_profileslight_awaysleep_tvPresetTime2).setOnClickListener(presetTimeListener);
        getView2().findViewById(R.id.uc_pop_custom_cct_profileslight_awaysleep_tvPresetTime5).setOnClickListener(presetTimeListener);
        getView2().findViewById(R.id.uc_pop_custom_cct_profileslight_awaysleep_tvPresetTimeTen).setOnClickListener(presetTimeListener);
        getView2().findViewById(R.id.uc_pop_custom_cct_profileslight_awaysleep_tvPresetTime20).setOnClickListener(presetTimeListener);
        getView2().findViewById(R.id.uc_pop_custom_cct_profileslight_awaysleep_tvPresetTime10).setOnClickListener(presetTimeListener);
        getView2().findViewById(R.id.uc_pop_custom_cct_profileslight_awaysleep_tvPresetTime30).setOnClickListener(presetTimeListener);
        getView2().findViewById(R.id.uc_pop_custom_cct_profileslight_awaysleep_tvPresetTime45).setOnClickListener(presetTimeListener);
        getView2().findViewById(R.id.uc_pop_custom_cct_profileslight_awaysleep_tvPresetTime60).setOnClickListener(presetTimeListener);

        // Each listener gets this popup so it can reach the fields above.
        setTimeBg.setOnClickListener(new DialogCancelListener(this));
        timerCheckBox.setOnCheckedChangeListener(new TimerSwitchListener(this));
        cancelButton.setOnClickListener(new DismissPopupListener(this));
        confirmButton.setOnClickListener(new ApplyClickListener(this));
        warmSeekBar.setOnSeekBarChangeListener(new ProgressTextListener(this));
        // The luminance listener receives only its label, not the popup.
        luminanceSeekBar.setOnSeekBarChangeListener(new LuminanceSeekListener(luminanceText));
    }

    /**
     * Seeds a picker with the current hours and minutes and shows it centred, since gravity 17
     * equals Gravity.CENTER, over anchorView.
     */
    final void showTimerDialog()
    {
        TimePickerPopup timePickerPopup = new TimePickerChangeListener(this, context5);
        timePickerPopup.setTime(hours, minutes);
        timePickerPopup.showAtLocation(anchorView,17,0,0);
    }

    /**
     * Fills the screen and grabs focus, so the popup is modal. Outside touches are not marked
     * touchable, and the soft keyboard resizes the content.
     */
    public void showPopup(View anchor, int gravity, int x, int y)
    {
        this.anchorView = anchor;
        popupWindow = new PopupWindow(getView2(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // An alpha of 200 out of 255 gives a mostly opaque grey that dims what lies behind.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(200, 100, 100, 100)));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAtLocation(anchor, gravity, x, y);
    }

    /**
     * Each click turns the timer on and sets a fixed duration. hours is reset to 0 first, so only
     * the 60-minute case has to set it.
     */
    class PresetTimeListener implements View.OnClickListener
    {

        @Override
        public void onClick(View v) {
            timerCheckBox.setChecked(true);
            setTimeBg.setVisibility(View.VISIBLE);
            hours = 0;

            // The Ten and 10 ids both produce 10 minutes.
            switch (v.getId())
            {
                case R.id.uc_pop_custom_cct_profileslight_awaysleep_tvPresetTime2:
                    setTimeText.setText("2" + context5.getText(R.string.TIMER_Mintues)+ "");
                    minutes = 2;
                    break;
                case R.id.uc_pop_custom_cct_profileslight_awaysleep_tvPresetTime5:
                    setTimeText.setText("5" + context5.getText(R.string.TIMER_Mintues)+ "");
                    minutes = 5;
                    break;

                case R.id.uc_pop_custom_cct_profileslight_awaysleep_tvPresetTime10:
                    setTimeText.setText("10" + context5.getText(R.string.TIMER_Mintues)+ "");
                    minutes = 10;
                    break;

                case R.id.uc_pop_custom_cct_profileslight_awaysleep_tvPresetTime20:
                    setTimeText.setText("20" + context5.getText(R.string.TIMER_Mintues)+ "");
                    minutes = 20;
                    break;

                case R.id.uc_pop_custom_cct_profileslight_awaysleep_tvPresetTime30:
                    setTimeText.setText("30" + context5.getText(R.string.TIMER_Mintues)+ "");
                    minutes = 30;
                    break;

                case R.id.uc_pop_custom_cct_profileslight_awaysleep_tvPresetTime45:
                    setTimeText.setText("45" + context5.getText(R.string.TIMER_Mintues)+ "");
                    minutes = 45;
                    break;

                case R.id.uc_pop_custom_cct_profileslight_awaysleep_tvPresetTime60:
                    // Sixty minutes is stored as 1 h 0 min, the same split that setTimerText would
                    // make.
                    setTimeText.setText("1" + context5.getText(R.string.TIMER_Hours)+ "" + 0 + context5.getText(R.string.TIMER_Mintues));
                    hours = 1;
                    minutes = 0;
                    break;

                case R.id.uc_pop_custom_cct_profileslight_awaysleep_tvPresetTimeTen:
                    setTimeText.setText("10" + context5.getText(R.string.TIMER_Mintues) + "");
                    minutes = 10;
                    break;
            }
        }
    }
}
