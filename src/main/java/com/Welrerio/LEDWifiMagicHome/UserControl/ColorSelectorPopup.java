/*
 * A full-screen color picker popup whose constructor inflates its layout and seeds every control
 * with the starting color. A hue/saturation wheel's listener is given the value slider, and the
 * slider's listener is given the preview view, so the controls are linked through small helper
 * listeners that hold this popup. Subclasses supply onColorSelected. The cancel and confirm
 * listeners work on the shared popupWindow field, which is null until showPopup runs.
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
import com.Welrerio.LEDWifiMagicHome.View.HSVColorWheel;
import com.Welrerio.LEDWifiMagicHome.View.HSVValueSlider;
import com.Welrerio.LEDWifiMagicHome.View.RGBView;
import smb.android.controls.ViewInflater;

public abstract class ColorSelectorPopup extends ViewInflater {

    PopupWindow popupWindow;
    RGBView rgbView;
    /**
     * The constructor replaces WHITE with the caller's color before the views are bound.
     */
    int selectedColor = Color.WHITE;

    public ColorSelectorPopup(Context context, int color) {
        super(context);
        // The layout must be inflated before bindViews, because every child lookup goes through
        // the inflated view.
        this.inflate(R.layout.uc_pop_seletor_color);
        this.selectedColor = color;
        this.bindViews(color);
    }

    private void bindViews(int defaultColor) {
        Button btnCancel = (Button) this.getView2().findViewById(R.id.uc_pop_seletor_color_btnCancel);
        Button btnConfirm = (Button) this.getView2().findViewById(R.id.uc_pop_seletor_color_btnConfirm);
        this.rgbView = (RGBView) this.getView2().findViewById(R.id.uc_pop_seletor_color_rGBView1);
        HSVColorWheel hsvColorWheel = (HSVColorWheel) this.getView2().findViewById(R.id.uc_pop_seletor_color_hSVColorWheel1);
        HSVValueSlider hsVValueSlider = (HSVValueSlider) this.getView2().findViewById(R.id.uc_pop_seletor_color_HSVValueSlider);
        View selectedColorView = this.getView2().findViewById(R.id.uc_pop_seletor_color_selectColorView);

        // The listeners are attached before the controls are seeded with the starting color
        // further down.
        hsvColorWheel.setListener(new HsvSliderBinding(this, hsVValueSlider));

        hsVValueSlider.setListener(new ColorPreviewWheelListener(this, selectedColorView));

        btnCancel.setOnClickListener(new ColorPopupCancelListener(this));
        btnConfirm.setOnClickListener(new ColorPopupConfirmListener(this));

        // Each control is set to the same starting color. The RGB view gets it split into 0-255
        // channels, so 0xFF336699 becomes 51, 102 and 153.
        hsVValueSlider.applyColor(defaultColor, false);
        hsvColorWheel.setColor(defaultColor);
        selectedColorView.setBackgroundColor(defaultColor);
        rgbView.setRgb(Color.red(defaultColor), Color.green(defaultColor), Color.blue(defaultColor));
    }

    public abstract void onColorSelected(Integer color);

    /**
     * Each call builds a new modal window that fills its parent and has a gray backdrop at alpha
     * 200 of 255. direction is passed to showAtLocation as the gravity, and x and y are passed as
     * offsets.
     */
    public void showPopup(View view, int direction, int x, int y) {

        // The window is replaced on every call, so the button listeners only ever dismiss the
        // latest one.
        this.popupWindow = new PopupWindow(this.getView2(), ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, true);
        this.popupWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(200, 100, 100, 100))); // 背景
        this.popupWindow.setOutsideTouchable(false); // 外部点击，窗口不消失
        this.popupWindow.setFocusable(true); // 窗口获取焦点，阻止其它窗口操作
        this.popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE); // 防止Adjust_resize应用键盘挡住悬浮窗口
        this.popupWindow.showAtLocation(view, direction, x, y);
    }
}
