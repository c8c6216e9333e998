/*
 * A full-screen popup that offers a colour, a colour temperature or a built-in mode and hands the
 * choice to the abstract sendCommand. The constructor inflates the layout, then bindViews wires
 * the cancel, confirm and tab listeners and adds three sub-panels to a ViewFlipper in that order,
 * and finally showColor opens the colour tab. The three show methods keep the flipper child and
 * the checked radio id in step, which ConfirmClickListener2 relies on when it reads the checked id
 * to decide what to send.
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
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.View.SegmentedRadioGroup;
import smb.android.controls.ViewInflater;

/**
 * 定时模式选择控件
 */
public abstract class RgbcwTimerModePicker extends ViewInflater {

    /**
     * Passed to all three sub-panels, at construction only.
     */
    int startValue;
    /**
     * Forwarded to CctModeSelector; ConfirmClickListener2 sends mode 0x41 from the colour tab when
     * it is 2.
     */
    int pickerType;

    ViewFlipper modeFlipper;
    SegmentedRadioGroup modeGroup;
    Button cancelButton, confirmButton;
    TextView titleView;
    /**
     * Null until showPopup, which replaces it on every call.
     */
    PopupWindow popupWindow;

    RgbModePanel colorPicker;
    CctModeSelector cctPicker;
    FunctionModePanel builtInPicker;


    public RgbcwTimerModePicker(Context context, int startValue, int type) {
        super(context);
        inflate(R.layout.uc_pop_timermode_picker_rgbcw);
        this.startValue = startValue;
        this.pickerType = type;
        bindViews();
        // Must follow bindViews, which creates the flipper and radio group this touches.
        showColor();
    }

    //颜色
    final void showColor() {
        // Child 0 is the colour panel because bindViews adds it first; likewise 1 is CCT and 2 is
        // built-in.
        modeFlipper.setDisplayedChild(0);
        modeGroup.check(R.id.uc_pop_timermode_picker_rgbcw_rdbtnColor);
    }

    //色温
    final void showCct() {
        modeFlipper.setDisplayedChild(1);
        modeGroup.check(R.id.uc_pop_timermode_picker_rgbcw_rdbtnCCT);

    }
    //内置
    final void showBuiltIn() {
        modeFlipper.setDisplayedChild(2);
        modeGroup.check(R.id.uc_pop_timermode_picker_rgbcw_rdbtnBuiltIn);
    }


    /**
     * 绑定界面控件事件
     */
    private void bindViews() {
        cancelButton = (Button) getView2().findViewById(R.id.uc_pop_timermode_picker_rgbcw_btnCancel);
        confirmButton = (Button) getView2().findViewById(R.id.uc_pop_timermode_picker_rgbcw_btnConfirm);
        titleView = (TextView) getView2().findViewById(R.id.uc_pop_timermode_picker_rgbcw_tvTitle);

        modeFlipper = (ViewFlipper) getView2().findViewById(R.id.uc_pop_timermode_picker_rgbcw_viewFlipper);
        modeGroup = (SegmentedRadioGroup) getView2().findViewById(R.id.uc_pop_timermode_picker_rgbcw_segment_Group);

        cancelButton.setOnClickListener(new PopupDismissListener2(this));
        confirmButton.setOnClickListener(new ConfirmClickListener2(this));

        // The order of these three addView calls fixes the child indices the show methods use.
        colorPicker = new RgbModePanel(getContext(), startValue);
        modeFlipper.addView(colorPicker.getView2());

        // The trailing arguments 1.0f and 0.0f are passed straight to CctModeSelector as initial
        // values.
        cctPicker = new CctModeSelector(getContext(), startValue,pickerType, 1.0f, 0.0f);
        modeFlipper.addView(cctPicker.getView2());

        builtInPicker = new FunctionModePanel(getContext(), startValue);
        modeFlipper.addView(builtInPicker.getView2());


        // Set after the panels exist, since the listener switches the flipper to them.
        modeGroup.setOnCheckedChangeListener(new ModeRadioListener(this));

    }

    /**
     * 发送定时器模式指令
     */
    public abstract void sendCommand(byte cmdB6, byte value1, byte value2, byte value3, byte value4, byte value5);

    /**
     * 显示定时器模式
     */
    public void showPopup(View parent, int gravity, int x, int y) {
        // Same full-screen, focusable, dimmed window as the fish picker; outside touches do not
        // close it, and each call builds a fresh window.
        popupWindow = new PopupWindow(getView2(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(200, 100, 100, 100)));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    /**
     * titleView is set in bindViews, so this works any time after construction.
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }
}
