/*
 * Lets the user pick a colour in a full-screen modal popup with one slider per red, green and blue
 * channel, each with plus and minus buttons and a number label. The constructor creates the shared
 * listeners before inflating and wiring the views, then sets the sliders from the given colour.
 * Subclasses get live values through onChange and the final triple through onConfirm. Cancel has
 * its own listener.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHera.R;

import smb.android.controls.ViewInflater;

public abstract class EditColorPopup extends ViewInflater {
    Button cancelButton;
    Button confirmButton;
    TextView redLabel;
    TextView greenLabel;
    TextView blueLabel;
    SeekBar redSeekBar;
    SeekBar greenSeekBar;
    SeekBar blueSeekBar;
    PopupWindow popup;
    /**
     * One click listener instance serves all six plus/minus buttons and tells them apart by view
     * id.
     */
    View.OnClickListener buttonListener;
    /**
     * One listener serves all three sliders. Because it reads the other two sliders back, all
     * three slider fields must be set before any progress change.
     */
    SeekBar.OnSeekBarChangeListener seekBarListener;

    public abstract void onConfirm(int r, int g, int b);

    public EditColorPopup(Context ctx2, int color) {
        super(ctx2);
        // The listeners are built first because initViews attaches these fields; if they were
        // created later, the buttons and sliders would get null listeners.
        buttonListener = new ColorAdjustClickListener(this);
        seekBarListener = new ColorSeekBarListener(this);

        inflate(R.layout.uc_pop_edit_color);
        initViews();
        // Color.red, green and blue take bytes of an ARGB int; for example, 0xFF3366CC gives 51,
        // 102 and 204.
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        // These calls come after initViews, so each change fires the slider listener, which sets
        // the number label; they are not from the user, so onChange is not called.
        redSeekBar.setProgress(r);
        greenSeekBar.setProgress(g);
        blueSeekBar.setProgress(b);
    }

    private void initViews()
    {
        cancelButton = (Button) getView2().findViewById(R.id.uc_pop_edit_color_btnCancel);
        confirmButton = (Button) getView2().findViewById(R.id.uc_pop_edit_color_btnConfirm);

        ImageButton btnAugmentR = (ImageButton) getView2().findViewById(R.id.uc_pop_edit_color_btnAugmentR);
        ImageButton btnAugmentG = (ImageButton) getView2().findViewById(R.id.uc_pop_edit_color_btnAugmentG);
        ImageButton btnAugmentB = (ImageButton) getView2().findViewById(R.id.uc_pop_edit_color_btnAugmentB);
        ImageButton btnDecreaseR = (ImageButton) getView2().findViewById(R.id.uc_pop_edit_color_btnDecreaseR);
        ImageButton btnDecreaseG = (ImageButton) getView2().findViewById(R.id.uc_pop_edit_color_btnDecreaseG);
        ImageButton btnDecreaseB = (ImageButton) getView2().findViewById(R.id.uc_pop_edit_color_btnDecreaseB);
        btnAugmentR.setOnClickListener(buttonListener);
        btnAugmentG.setOnClickListener(buttonListener);
        btnAugmentB.setOnClickListener(buttonListener);
        btnDecreaseR.setOnClickListener(buttonListener);
        btnDecreaseG.setOnClickListener(buttonListener);
        btnDecreaseB.setOnClickListener(buttonListener);

        redLabel = (TextView) getView2().findViewById(R.id.uc_pop_edit_color_tvR);
        greenLabel = (TextView) getView2().findViewById(R.id.uc_pop_edit_color_tvG);
        blueLabel = (TextView) getView2().findViewById(R.id.uc_pop_edit_color_tvB);
        redSeekBar = (SeekBar) getView2().findViewById(R.id.uc_pop_edit_color_seekBarR);
        greenSeekBar = (SeekBar) getView2().findViewById(R.id.uc_pop_edit_color_seekBarG);
        blueSeekBar = (SeekBar) getView2().findViewById(R.id.uc_pop_edit_color_seekBarB);

        redSeekBar.setOnSeekBarChangeListener(seekBarListener);
        greenSeekBar.setOnSeekBarChangeListener(seekBarListener);
        blueSeekBar.setOnSeekBarChangeListener(seekBarListener);

        cancelButton.setOnClickListener(new DialogDismissListener(this));
        confirmButton.setOnClickListener(new ConfirmClickListener(this));

    }

    public void showPopup(View parent, int gravity, int x, int y) {
        popup = new PopupWindow(getView2(), -1, -1, true);
        // Grey translucent backdrop at alpha 200 of 255; the -1 sizes make the window fill the
        // screen.
        ColorDrawable cd = new ColorDrawable(Color.argb(200, 100, 100, 100));
        popup.setBackgroundDrawable(cd);
        popup.setOutsideTouchable(false);
        popup.setFocusable(true);
        popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popup.showAtLocation(parent, gravity, x, y);
    }

    /**
     * Called for each plus/minus click and each user drag with the current red, green and blue
     * values.
     */
    public abstract void onChange(int r, int g, int b);
}
