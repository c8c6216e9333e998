/*
 * A modal hour and minute picker. The constructor inflates the layout and sets up a 0-23 hour
 * wheel and a cyclic, zero-padded 0-59 minute wheel. Cancel only dismisses the window, while
 * confirm hands the wheels' current indexes to the subclass's onTimeSelected before dismissing.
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

public abstract class TimerPickerPopup extends ViewInflater {

    /**
     * Each call builds a new full-screen modal window. The one stored in popupWindow is the window
     * the button listeners dismiss.
     */
    public void showPopup(View view, int direction, int x, int y) {

        this.popupWindow = new PopupWindow(this.getView2(), ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, true);
        this.popupWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(200, 100, 100, 100))); // 背景
        this.popupWindow.setOutsideTouchable(false); // 外部点击，窗口不消失
        this.popupWindow.setFocusable(true); // 窗口获取焦点，阻止其它窗口操作
        this.popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE); // 防止Adjust_resize应用键盘挡住悬浮窗口
        this.popupWindow.showAtLocation(view, direction, x, y);
    }

    public abstract void onTimeSelected(int hours, int minutes);

    WheelView hourWheel;
    WheelView minuteWheel;

    PopupWindow popupWindow;

    Button cancelButton;
    Button confirmButton;

    public TimerPickerPopup(Context context) {
        super(context);

        this.inflate(R.layout.uc_pop_timer_picker);
        this.bindViews();
    }

    private void bindViews() {
        this.cancelButton = (Button) this.getView2().findViewById(R.id.uc_pop_timer_picker_btnCancel);
        this.confirmButton = (Button) this.getView2().findViewById(R.id.uc_pop_timer_picker_btnConfirm);
        this.hourWheel = (WheelView) this.getView2().findViewById(R.id.uc_pop_timer_picker_wheelViewHour);
        this.minuteWheel = (WheelView) this.getView2().findViewById(R.id.uc_pop_timer_picker_wheelViewMins);

        // 小时
        NumericWheelAdapter adapter = new NumericWheelAdapter(this.getContext(), 0, 23);
        this.hourWheel.setViewAdapter(adapter);
        // Seven rows are visible. The hour wheel is not cyclic, so it stops at 0 and at 23.
        this.hourWheel.setVisibleItems(7);

        // 分钟
        NumericWheelAdapter adapter2 = new NumericWheelAdapter(this.getContext(), 0, 59, "%02d");
        this.minuteWheel.setViewAdapter(adapter2);
        this.minuteWheel.setCyclic(true);
        this.minuteWheel.setVisibleItems(7);

        this.cancelButton.setOnClickListener(new TimerPickerCancelListener(this));
        this.confirmButton.setOnClickListener(new TimerPickerConfirmListener(this));
    }

    /**
     * The arguments are item indexes, which equal the values because both adapters start at zero.
     * Callers are expected to pass hours 0-23 and minutes 0-59.
     */
    public void setTime(int hours, int minutes) {
        this.hourWheel.setCurrentItem(hours);
        this.minuteWheel.setCurrentItem(minutes);
    }
}
