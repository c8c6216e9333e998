/*
 * Time picker shown in a full-screen PopupWindow with an hour wheel and a minute wheel. initViews
 * gives the hour wheel values 0 to 3 and the minute wheel 00 to 59. setTime preselects wheel
 * positions, and TimePickerConfirmListener reports the chosen positions through the abstract
 * onTimeSelected.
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

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.View.Wheel.NumericWheelAdapter;
import com.Welrerio.LEDWifiMagicHome.View.Wheel.WheelView;
import smb.android.controls.ViewInflater;

abstract public class TimePickerPopup extends ViewInflater {
    WheelView hourWheel, minuteWheel;
    Button cancelButton, confirmButton;
    PopupWindow popupWindow;

    public abstract void onTimeSelected(int hour, int min);

    public TimePickerPopup(Context context) {
        super(context);
        inflate(R.layout.uc_pop_picker_time);
        initViews();
    }

    private void initViews() {
        cancelButton = (Button) getView2().findViewById(R.id.uc_pop_picker_timer_btnCancel);
        confirmButton = (Button) getView2().findViewById(R.id.uc_pop_picker_timer_btnConfirm);
        hourWheel = (WheelView) getView2().findViewById(R.id.uc_pop_picker_timer_wheelViewHour);
        minuteWheel = (WheelView) getView2().findViewById(R.id.uc_pop_picker_timer_wheelViewMins);

        // Only hours 0 to 3 can be chosen, and setCyclic is not called for this wheel.
        hourWheel.setViewAdapter(new NumericWheelAdapter(getContext(), 0, 3));
        hourWheel.setVisibleItems(7);
        // %02d pads minutes to two digits, so 5 shows as 05. The wheel is cyclic, so scrolling
        // past 59 comes back to 00.
        minuteWheel.setViewAdapter(new NumericWheelAdapter(getContext(), 0, 59, "%02d"));
        minuteWheel.setCyclic(true);
        minuteWheel.setVisibleItems(7);

        cancelButton.setOnClickListener(new TimePickerCancelListener(this));
        confirmButton.setOnClickListener(new TimePickerConfirmListener(this));
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        popupWindow = new PopupWindow(getView2(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(200, 100, 100, 100)));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    /**
     * Values are used directly as wheel positions, which match the labels because both ranges
     * start at 0.
     */
    public void setTime(int hour, int min) {
        hourWheel.setCurrentItem(hour);
        minuteWheel.setCurrentItem(min);
    }
}
