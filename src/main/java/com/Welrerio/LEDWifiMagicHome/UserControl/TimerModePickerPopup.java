/*
 * Full-screen popup that lets the user pick either a color or a built-in function mode and passes
 * the result to a subclass. The constructor inflates the layout, creates an RgbModePanel and a
 * FunctionModePanel as the two pages of a ViewFlipper, and wires the buttons and the segmented
 * control. ModeRadioListener2 flips pages when the segment changes, and TimerModeConfirmListener
 * reads the visible choice and calls applyMode. showAt creates the window that the listeners
 * dismiss.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.View.SegmentedRadioGroup;

import smb.android.controls.ViewInflater;

public abstract class TimerModePickerPopup extends ViewInflater {
    Button cancelButton;
    Button confirmButton;
    TextView titleView;
    /**
     * Read by the confirm listener to choose the leading type byte.
     */
    int protocolType;
    RgbModePanel colorPage;
    FunctionModePanel builtInPage;
    PopupWindow popup;
    SegmentedRadioGroup modeGroup;
    ViewFlipper modeFlipper;
    int deviceType;

    /**
     * deviceType is stored before bindViews because both page panels are created there with it.
     * The color page is selected last, so the popup opens on it.
     */
    public TimerModePickerPopup(Context context, int deviceType, int protocolType) {
        super(context);
        this.inflate(R.layout.uc_pop_timermode_picker);
        this.deviceType = deviceType;
        this.protocolType = protocolType;
        this.bindViews();
        this.showColorPage();
    }

    /**
     * Page indexes follow the order in which bindViews adds the panels: color first (0), built-in
     * second (1).
     */
    final void showBuiltInPage() {
        this.modeFlipper.setDisplayedChild(1);
        this.modeGroup.check(R.id.uc_pop_timermode_picker_rdbtnBuiltIn);
    }

    final void showColorPage() {
        this.modeFlipper.setDisplayedChild(0);
        this.modeGroup.check(R.id.uc_pop_timermode_picker_rdbtnColor);
    }

    private void bindViews() {
        this.cancelButton = (Button)this.getView2().findViewById(R.id.uc_pop_timermode_picker_btnCancel);
        this.confirmButton = (Button)this.getView2().findViewById(R.id.uc_pop_timermode_picker_btnConfirm);
        this.titleView = (TextView)this.getView2().findViewById(R.id.uc_pop_timermode_picker_tvTitle);
        this.modeFlipper = (ViewFlipper)this.getView2().findViewById(R.id.uc_pop_timermode_picker_viewFlipper);
        this.modeGroup = (SegmentedRadioGroup)this.getView2().findViewById(R.id.uc_pop_timermode_picker_segment_Group);
        this.cancelButton.setOnClickListener(new CancelDismissListener(this));
        this.confirmButton.setOnClickListener(new TimerModeConfirmListener(this));
        // Adding the color page before the built-in page makes them children 0 and 1, which
        // showColorPage and showBuiltInPage rely on.
        this.colorPage = new RgbModePanel(this.getContext(), this.deviceType);
        this.modeFlipper.addView(this.colorPage.getView2());
        this.builtInPage = new FunctionModePanel(this.getContext(), this.deviceType);
        this.modeFlipper.addView(this.builtInPage.getView2());
        // Attached after both pages exist, so a page switch always has a panel to show.
        this.modeGroup.setOnCheckedChangeListener(new ModeRadioListener2(this));
    }

    public abstract void applyMode(byte type, byte first, byte second, byte third, byte fourth);

    /**
     * Same window setup as the other popups: match-parent size (-1), focusable, translucent grey
     * backdrop, outside touches not closing it, and keyboard resize mode 16.
     */
    public void showAt(View anchor, int gravity, int x, int y) {
        this.popup = new PopupWindow(this.getView2(), -1, -1, true);
        this.popup.setBackgroundDrawable(new ColorDrawable(Color.argb(200, 100, 100, 100)));
        this.popup.setOutsideTouchable(false);
        this.popup.setFocusable(true);
        this.popup.setSoftInputMode(16);
        this.popup.showAtLocation(anchor, gravity, x, y);
    }

    public void setTitle(String title) {
        this.titleView.setText(title);
    }
}
