/*
 * Full-screen popup for editing a CCT profile: an icon, a name, a warm/cool split, a luminance
 * level and an optional preset time. The constructor inflates the layout, wires every control to
 * its listener and preloads values, falling back to defaults when no saved profile is given.
 * showAt must run before the time picker or the icon chooser opens, because both are anchored to
 * the view it records. onSave is the abstract hook a subclass implements to receive the edited
 * values.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.CctProfilesFragment.SlotListener;

import smb.android.controls.ViewInflater;

public abstract class CctProfilePopup extends ViewInflater {
    private ImageView iconView;
    Button confirmButton;
    EditText nameInput;
    TextView timeLabel;
    View timeBg;
    TextView luminanceLabel;
    Button cancelButton;
    TextView warmLabel;
    private CheckBox timeCheckBox;
    SeekBar warmSeek;
    TextView coolLabel;
    /**
     * Set only by setIcon; the bitmap passed to the constructor is displayed but not stored here.
     */
    Bitmap icon;
    PopupWindow popup;
    SeekBar luminanceSeek;
    /**
     * Preset time split into hours and minutes. It seeds the time picker and stays 0 when no
     * positive time was given.
     */
    int hours = 0;
    int minutes = 0;
    /**
     * Recorded by showAt and used as the anchor for both the time picker and the icon popup.
     */
    View anchorView;
    Context context;
    /**
     * Handed on to the CustomCctIconPopup opened from the icon, so its confirm and cancel reach
     * the same listener.
     */
    SlotListener callback;

    /**
     * cool and luminance are percentages. A value of -1 in either cool or state selects the
     * defaults instead.
     */
    public CctProfilePopup(Context context, int id, int state, int cool, int luminance, String name, SlotListener callback, Bitmap bitmap, int totalMinutes) {
        super(context);
        this.context = context;
        this.callback = callback;
        this.inflate(R.layout.uc_pop_custom_cct_profileslight);
        this.bindViews();
        if(bitmap != null) {
            this.iconView.setImageBitmap(bitmap);
        }

        this.nameInput.setText(name);
        // The warm bar stores the complement of cool: cool 30 sets the warm bar to 70 and the
        // labels to "30%" and "70%".
        if(cool != -1 && state != -1) {
            this.luminanceSeek.setProgress(luminance);
            this.warmSeek.setProgress(100 - cool);
            this.coolLabel.setText(cool + "%");
            this.warmLabel.setText(100 - cool + "%");
        } else {
            // Defaults: full luminance and an even 50/50 split.
            this.luminanceSeek.setProgress(100);
            this.warmSeek.setProgress(50);
            this.coolLabel.setText("50%");
            this.warmLabel.setText("50%");
        }

        // A positive total shows the time row. For example, 135 minutes gives hours 2 and minutes
        // 15, labelled as 2, the hours text, 15, then the minutes text. With 0 or less, the
        // checkbox and row are left as the layout defines them.
        if(totalMinutes > 0) {
            this.timeCheckBox.setChecked(true);
            this.timeBg.setVisibility(0);
            int hours = totalMinutes / 60;
            int minutes = totalMinutes % 60;
            this.hours = hours;
            this.minutes = minutes;
            if(hours == 0 && minutes == 0) {
                this.timeLabel.setText(this.context.getText(R.string.str_PresetTime0));
            } else if(hours == 0) {
                this.timeLabel.setText(String.valueOf(minutes) + this.context.getText(R.string.TIMER_Mintues));
            } else {
                this.timeLabel.setText(String.valueOf(hours) + this.context.getText(R.string.TIMER_Hours) + minutes + this.context.getText(R.string.TIMER_Mintues));
            }
        }

    }

    private void bindViews() {
        this.iconView = (ImageView)this.getView2().findViewById(R.id.uc_pop_custom_cct_profileslight_icon);
        this.cancelButton = (Button)this.getView2().findViewById(R.id.uc_pop_custom_cct_profileslight_btnCancel);
        this.confirmButton = (Button)this.getView2().findViewById(R.id.uc_pop_custom_cct_profileslight_btnConfirm);
        this.nameInput = (EditText)this.getView2().findViewById(R.id.uc_pop_custom_cct_profileslight_txtDiyName);
        this.warmSeek = (SeekBar)this.getView2().findViewById(R.id.uc_pop_custom_cct_profileslight_seekBarWarm);
        this.luminanceSeek = (SeekBar)this.getView2().findViewById(R.id.uc_pop_custom_cct_profileslight_seekBarLuminance);
        this.warmLabel = (TextView)this.getView2().findViewById(R.id.uc_pop_custom_cct_profileslight_tvLightWarm);
        this.coolLabel = (TextView)this.getView2().findViewById(R.id.uc_pop_custom_cct_profileslight_tvLightCool);
        this.luminanceLabel = (TextView)this.getView2().findViewById(R.id.uc_pop_custom_cct_profileslight_tvLuminance);
        this.timeLabel = (TextView)this.getView2().findViewById(R.id.uc_pop_custom_cct_profileslight_tvSetTime);
        this.timeCheckBox = (CheckBox)this.getView2().findViewById(R.id.uc_pop_custom_cct_profileslight_ckProfilesTime);
        this.timeBg = this.getView2().findViewById(R.id.uc_pop_custom_cct_profileslight_tvSetTimeBg);
        this.timeBg.setOnClickListener(new RefreshClickListener(this));
        this.timeCheckBox.setOnCheckedChangeListener(new TimerSwitchListener2(this));
        this.cancelButton.setOnClickListener(new TimerDismissListener(this));
        this.confirmButton.setOnClickListener(new TimerSaveClickListener(this));
        this.iconView.setOnClickListener(new IconClickListener(this));
        this.warmSeek.setOnSeekBarChangeListener(new WarmSeekListener(this));
        this.luminanceSeek.setOnSeekBarChangeListener(new LuminanceSeekListener(this.luminanceLabel));
    }

    /**
     * Opens the time picker centred (gravity 17) over the recorded anchor, seeded with the stored
     * hours and minutes.
     */
    final void showTimePicker() {
        TimePickerPopup picker = new TimerLabelUpdater(this, this.context);
        picker.setTime(this.hours, this.minutes);
        picker.showAtLocation(this.anchorView, 17, 0, 0);
    }

    public abstract void onSave(int first, int second, int third, String name, Bitmap icon, int time);

    /**
     * Keeps the bitmap for later use and shows it at once.
     */
    public void setIcon(Bitmap icon) {
        this.icon = icon;
        this.iconView.setImageBitmap(icon);
    }

    /**
     * Records the anchor before showing, so later pickers can reuse it. The window setup matches
     * the other full-screen popups: match-parent size, focusable, dimmed grey backdrop and
     * keyboard resize mode 16.
     */
    public void showAt(View anchor, int gravity, int x, int y) {
        this.anchorView = anchor;
        this.popup = new PopupWindow(this.getView2(), -1, -1, true);
        this.popup.setBackgroundDrawable(new ColorDrawable(Color.argb(200, 100, 100, 100)));
        this.popup.setOutsideTouchable(false);
        this.popup.setFocusable(true);
        this.popup.setSoftInputMode(16);
        this.popup.showAtLocation(anchor, gravity, x, y);
    }
}
