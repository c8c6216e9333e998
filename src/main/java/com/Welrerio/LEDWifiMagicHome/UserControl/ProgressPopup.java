/*
 * Full-screen popup with a title, a progress bar and a cancel button; subclasses implement
 * onCancel, which ProgressCancelListener calls before dismissing. Callers show it with
 * showAtLocation, update it through setTitle and setProgress, and close it with dismiss, which
 * does not trigger onCancel.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHera.R;
import smb.android.controls.ViewInflater;

abstract public class ProgressPopup extends ViewInflater {
    TextView titleView;
    ProgressBar progressBar;
    Button cancelButton;
    PopupWindow popupWindow;

    public abstract void onCancel();

    public ProgressPopup(Context context) {
        super(context);
        inflate(R.layout.uc_pop_progress);
        initViews();
    }

    private void initViews() {
        titleView = (TextView) getView2().findViewById(R.id.uc_pop_progress_tvTitle);
        cancelButton = (Button) getView2().findViewById(R.id.uc_pop_progress_btnCancel);
        progressBar = (ProgressBar) getView2().findViewById(R.id.uc_pop_progress_progressBar1);

        cancelButton.setOnClickListener(new ProgressCancelListener(this));
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        // A new window replaces popupWindow on each call, so dismiss and the cancel listener act
        // only on the latest one.
        popupWindow = new PopupWindow(getView2(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(200, 100, 100, 100)));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * The value goes straight to the ProgressBar, whose maximum is not set in this class.
     */
    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    /**
     * Does nothing before showAtLocation has created a window, and never calls onCancel.
     */
    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
