/*
 * Header bar view that inflates its own layout, holding a title, menu and clock buttons, separate
 * power-on and power-off buttons and a progress spinner that starts hidden. Each button gets its
 * own click-listener object that holds this view, through which it can reach the
 * LEDHeadViewListener set by setOnLEDHeadViewListener. setShowPower keeps exactly one of the two
 * power buttons visible.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHera.R;

@SuppressLint("Instantiatable")
public class LEDHeadView extends RelativeLayout {
    /**
     * Null until setOnLEDHeadViewListener is called.
     */
    LEDHeadViewListener listener;
    ImageButton menuButton, clockButton, powerOnButton, powerOffButton;
    ProgressBar poweringProgress;
    TextView titleView;

    public interface LEDHeadViewListener {
        void onClockClicked();
        void onMenuClicked();
        void onPowerChanged(boolean power);
    }

    /**
     * Read only by getIsLoading; nothing in this class sets it to true.
     */
    boolean loading = false;

    public LEDHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing this as the root with attach set to true adds the inflated children to this
        // RelativeLayout, which is why initViews can find them with this.findViewById.
        LayoutInflater.from(getContext()).inflate(R.layout.view_led_head, this, true);
        // In the layout editor preview initViews is skipped, so the child view fields stay null
        // and no listeners are attached.
        if (!this.isInEditMode()) {
            initViews();
        }
    }

    public void initViews() {
        menuButton = (ImageButton) this.findViewById(R.id.view_led_head_btnMenu);
        clockButton = (ImageButton) this.findViewById(R.id.view_led_head_btnClock);
        titleView = (TextView) this.findViewById(R.id.view_led_head_tvTitle);

        powerOnButton = (ImageButton) this.findViewById(R.id.view_led_head_btnPowerOn);
        powerOffButton = (ImageButton) this.findViewById(R.id.view_led_head_btnPowerOff);
        poweringProgress = (ProgressBar) this.findViewById(R.id.view_led_head_progBarPowering);
        // The spinner starts hidden, and nothing in this class shows it again.
        poweringProgress.setVisibility(View.GONE);

        menuButton.setOnClickListener(new LedHeadSelectListener(this));
        clockButton.setOnClickListener(new LedHeadRefreshListener(this));
        powerOnButton.setOnClickListener(new LedHeadPositiveListener(this));
        powerOffButton.setOnClickListener(new LedHeadNegativeListener(this));
    }

    public void hideClock() {
        clockButton.setVisibility(View.GONE);
    }

    public boolean getIsLoading() {
        return loading;
    }

    public LEDHeadViewListener getOnLEDHeadViewListener() {
        return listener;
    }

    public void setOnLEDHeadViewListener(LEDHeadViewListener newListener) {
        listener = newListener;
    }

    public void setShowPower(boolean state) {
        // true shows the power-on button and hides power-off, and false does the reverse, so
        // exactly one is visible after the call.
        if (state) {
            powerOnButton.setVisibility(VISIBLE);
            powerOffButton.setVisibility(GONE);
        } else {
            powerOnButton.setVisibility(GONE);
            powerOffButton.setVisibility(VISIBLE);
        }
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
