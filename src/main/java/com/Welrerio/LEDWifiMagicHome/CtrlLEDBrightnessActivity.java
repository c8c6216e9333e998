/*
 * Brightness-only control screen. onCreate inflates the layout, wires the buttons and a vertical
 * seek bar, and under local control loads the first device's state to fill the percent text, the
 * slider and the power buttons. setBrightness scales its value by 255 and sends it to every
 * address, in a format chosen by device type. Power goes through sendPower to either the local or
 * the remote path of the base class.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.BrightnessDeviceStateInfo2013;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.DeviceStateInfoBase2014;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.View.VerticalSeekBar;
import com.Welrerio.LEDWifiMagicHome.device.DeviceManager;
import com.Welrerio.LEDWifiMagicHome.device.command.CommandBuilder;
import com.Welrerio.LEDWifiMagicHome.device.command.DeviceCommands;

public class CtrlLEDBrightnessActivity extends ControlLEDBaseActivity {
    CtrlLEDBrightnessActivity activity2 = this;
    ImageButton powerOnButton;
    ImageButton powerOffButton;
    VerticalSeekBar brightnessBar;
    TextView brightnessText;
    TextView titleText;
    ProgressBar poweringProgress;
    ImageButton menuButton;
    ImageButton clockButton;

    void setBrightness(float value) {
        DeviceManager manager;
        byte[] buffer;
        // Type 49 takes brightness as the fourth value of a colour command with the first three
        // set to zero; every other type gets a single-value command. For example, 0.5 becomes
        // Math.round(127.5) = 128.
        if (this.deviceType == 49) {
            buffer = CommandBuilder.buildColorCommand(0, 0, 0, Math.round(value * 255), false);
            manager = DeviceManager.getInstance();
            manager.sendCommandToAll(this.addresses, buffer);
        } else {
            buffer = DeviceCommands.buildSingleValueCommand((int)Math.round(value * 255));
            manager = DeviceManager.getInstance();
            manager.sendCommandToAll(this.addresses, buffer);
        }
    }

    private void initViews() {
        menuButton = (ImageButton)findViewById(R.id.activity_ctr_brightness_btnMenu);
        clockButton = (ImageButton)findViewById(R.id.activity_ctr_brightness_btnClock);
        titleText = (TextView)findViewById(R.id.activity_ctr_brightness_tvTitle);
        powerOnButton = (ImageButton)findViewById(R.id.activity_ctr_brightness_btnPowerOn);
        powerOffButton = (ImageButton)findViewById(R.id.activity_ctr_brightness_btnPowerOff);
        poweringProgress = (ProgressBar)findViewById(R.id.activity_ctr_brightness_progBarPowering);
        poweringProgress.setVisibility(View.GONE);
        brightnessBar = (VerticalSeekBar)findViewById(R.id.activity_ctr_brightness_mySeekBarBrightness);
        brightnessText = (TextView)findViewById(R.id.activity_ctr_brightness_tvBrightness);

        menuButton.setOnClickListener(new CtrlBrightnessEditClickListener(this));
        clockButton.setOnClickListener(new CtrlBrightnessCloseClickListener(this));
        powerOnButton.setOnClickListener(new CtrlBrightnessDismissClickListener(this));
        powerOffButton.setOnClickListener(new BrightnessClickListener(this));
        brightnessBar.setOnSeekBarChangeListener(new BrightnessSeekListener2(this));
    }

    private void loadInitialState(){
        // Only the first address is looked up, and nothing loads if DeviceManager does not know
        // it; protocol 2 uses BrightnessLoadTask2 and the others use LoadControlStateTask, both
        // given the device's IP.
        LedDeviceInfo device = DeviceManager.getInstance().findByIp(addresses[0]);
        if (device != null){
            if (protocolType == 2){
                loadRemoteState(device.getIp());
                return;
            }
            loadDeviceState(device.getIp());
        }
    }

    public void showBrightnessState(BrightnessDeviceStateInfo2013 data){
        // Effect 0–255 becomes a percent: 128 gives 128 / 255 × 100 ≈ 50.2, rounded to 50, which
        // also becomes the slider position.
        int percent = Math.round(data.getEffect() / 255.0f * 100.0f);
        brightnessText.setText(getString(R.string.str_Brightness) + ":" + String.valueOf(percent) + "%");
        brightnessBar.setProgress(percent);
        setPowerVisible(data.isOn());
    }

    @Override
    protected void handleDeviceState(DeviceStateInfoBase2014 data) {
        // The & 0xFF keeps the low eight bits as 0–255, so a byte of -1 reads as 255 and shows
        // 100%.
        float b = (float)(data.musicMode & 0xFF) / 255.0f;
        int percent = Math.round(b * 100.0f);
        brightnessText.setText(getString(R.string.str_Brightness) + ":" + String.valueOf(percent) + "%");
        brightnessBar.setProgress(percent);
        setPowerVisible(data.isOn());
    }

    @Override
    public void setPowerVisible(boolean isOn){
        // Exactly one of the two power buttons is visible at a time: the on button while the light
        // is on, the off button otherwise.
        if (isOn){
            powerOnButton.setVisibility(View.VISIBLE);
            powerOffButton.setVisibility(View.GONE);
            return;
        }

        powerOnButton.setVisibility(View.GONE);
        powerOffButton.setVisibility(View.VISIBLE);
    }

    protected void openTimerList() {
        Intent timersActivity = new Intent(getActivity(), TimerListActivity.class);
        // All extras are copied, so the timer list receives the same address list, title and
        // flags.
        timersActivity.putExtras(getIntent().getExtras());
        getActivity().startActivity(timersActivity);
    }

    protected void loadRemoteState(String deviceMac){
        showProgress(getString(R.string.txt_Loading));
        new BrightnessLoadTask2(this).execute(deviceMac);
    }

    protected void sendPower(boolean isChecked){
        if (isRemoteControl)
            sendPowerRemote(isChecked);
        else
            sendPowerLocal(isChecked);
    }

    protected void finishActivity(){
        activity2.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, since every findViewById there looks in it.
        setContentView(R.layout.activity_ctr_brightness);
        initViews();

        // With no known device, minDeviceVersion stays 255, so the clock button remains shown.
        if (minDeviceVersion < 2)
            clockButton.setVisibility(View.GONE);

        // Placeholder of 100% until a state load replaces it.
        brightnessText.setText(getString(R.string.str_Brightness) + ":100%");
        titleText.setText(title);

        // Under remote control no state is loaded here, so the screen keeps its placeholders.
        if (!isRemoteControl)
            loadInitialState();
    }
}
