/*
 * Shows warm and cool seek bars, a name field and cancel and confirm buttons in a full-screen
 * PopupWindow. The constructor stores the mode, wires the listeners, then loads the name and
 * converts the 0–1 warm and cool values to percent progress. WarmSeekBarListener calls adjustCool
 * and CoolSeekBarListener calls adjustWarm. Both methods refresh the percent labels, keep the sum
 * at or below 100% unless the mode is 18 or 37, and report live values through onValuesChanged.
 * CctConfirmListener delivers the final values to onConfirmed.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHera.R;
import smb.android.controls.ViewInflater;

public abstract class CctPickerPopup extends ViewInflater {
    Button cancelButton, confirmButton;
    SeekBar warmSeekBar, coolSeekBar;
    EditText nameInput;
    TextView warmValue, coolValue;
    PopupWindow popupWindow;

    /**
     * In modes 18 and 37 warm and cool move independently. Any other mode ties them so their sum
     * stays within 1, and mode 34 also limits the sum at confirm time.
     */
    int mode;

    public abstract void onConfirmed(float warm, float cool, String name);
    public abstract void onValuesChanged(float warm, float cool);

    public CctPickerPopup(Context context, int mode, float warm, float cool, String name) {
        super(context);
        inflate(R.layout.uc_pop_custom_cct_picker);
        this.mode = mode;
        initViews();
        nameInput.setText(name);
        // A setProgress call made in code reports fromUser false, which the seek bar listeners
        // ignore. Loading therefore neither limits the values nor calls onValuesChanged, so warm
        // 0.8 and cool 0.5 load as 80% and 50% even in a tied mode. The int cast truncates, so
        // 0.555 becomes 55.
        warmSeekBar.setProgress((int) (warm * 100f));
        coolSeekBar.setProgress((int) (cool * 100f));
        // The labels are set here because the listeners skip changes made in code, so nothing else
        // would fill them at startup.
        warmValue.setText(String.valueOf(warmSeekBar.getProgress()) + "%");
        coolValue.setText(String.valueOf(coolSeekBar.getProgress()) + "%");
    }

    private void initViews() {
        cancelButton = (Button) getView2().findViewById(R.id.uc_pop_custom_cct_picker_btnCancel);
        confirmButton = (Button) getView2().findViewById(R.id.uc_pop_custom_cct_picker_btnConfirm);
        nameInput = (EditText) getView2().findViewById(R.id.uc_pop_custom_cct_picker_txtDiyName);
        warmSeekBar = (SeekBar) getView2().findViewById(R.id.uc_pop_custom_cct_picker_seekBarWarm);
        coolSeekBar = (SeekBar) getView2().findViewById(R.id.uc_pop_custom_cct_picker_seekBarCool);
        warmValue = (TextView) getView2().findViewById(R.id.uc_pop_custom_cct_picker_tvLightWarm);
        coolValue = (TextView) getView2().findViewById(R.id.uc_pop_custom_cct_picker_tvLightCool);

        cancelButton.setOnClickListener(new CctCancelListener(this));
        confirmButton.setOnClickListener(new CctConfirmListener(this));
        warmSeekBar.setOnSeekBarChangeListener(new WarmSeekBarListener(this));
        coolSeekBar.setOnSeekBarChangeListener(new CoolSeekBarListener(this));
    }

    /**
     * Runs when the cool bar changes. In a tied mode, if warm plus cool exceeds 1, warm is lowered
     * to 1 minus cool: warm 60 with cool 70 sets warm to 30, though float truncation can give 29.
     * The labels are then refreshed from the bars, and onValuesChanged receives the adjusted warm
     * and the unchanged cool.
     */
    final void adjustWarm() {
        float warm = (float) warmSeekBar.getProgress() / 100f;
        float cool = (float) coolSeekBar.getProgress() / 100f;
        // Modes 18 and 37 skip the limit and only refresh the labels.
        if (mode == 18 || mode == 37) {
            warmValue.setText(String.valueOf(warmSeekBar.getProgress()) + "%");
            coolValue.setText(String.valueOf(coolSeekBar.getProgress()) + "%");
        } else {
            if (warm + cool > 1) {
                warm = 1f - cool;
                // This change made in code reports fromUser false, so WarmSeekBarListener does not
                // call adjustCool again from onProgressChanged.
                warmSeekBar.setProgress((int) (warm * 100));
            }
            warmValue.setText(String.valueOf(warmSeekBar.getProgress()) + "%");
            coolValue.setText(String.valueOf(coolSeekBar.getProgress()) + "%");
        }
        onValuesChanged(warm, cool);
    }

    /**
     * Mirror of adjustWarm, run when the warm bar changes: cool is lowered to 1 minus warm when
     * the sum exceeds 1, so warm 80 with cool 50 makes cool about 20.
     */
    final void adjustCool() {
        float warm = (float) warmSeekBar.getProgress() / 100f;
        float cool = (float) coolSeekBar.getProgress() / 100f;
        if (mode == 18 || mode == 37) {
            warmValue.setText(String.valueOf(warmSeekBar.getProgress()) + "%");
            coolValue.setText(String.valueOf(coolSeekBar.getProgress()) + "%");
        } else {
            if (warm + cool > 1) {
                cool = 1f - warm;
                // fromUser is false here, so CoolSeekBarListener does not call adjustWarm back
                // from onProgressChanged.
                coolSeekBar.setProgress((int) (cool * 100));
            }
            warmValue.setText(String.valueOf(warmSeekBar.getProgress()) + "%");
            coolValue.setText(String.valueOf(coolSeekBar.getProgress()) + "%");
        }
        onValuesChanged(warm, cool);
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Each call creates a new focusable full-screen window and replaces popupWindow, which the
        // cancel and confirm listeners dismiss.
        popupWindow = new PopupWindow(getView2(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(200, 100, 100, 100)));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAtLocation(parent, gravity, x, y);
    }
}
