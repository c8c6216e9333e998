/*
 * Fragment for a color-temperature device's dynamic modes. Four radio buttons pick the mode, a
 * seek bar sets the speed, and buttons switch power and pause. On creation it takes the device
 * state from the hosting TabMiniCCTActivity, binds the views and mirrors that state into the
 * controls. Every command is built by ModeCommands and passes through onDataReceived, which sends
 * it to all addresses in addressList.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.ColorTempDeviceStateInfo2013;
import com.Welrerio.LEDWifiMagicHome.device.DeviceManager;
import com.Welrerio.LEDWifiMagicHome.device.command.ModeCommands;

public class MiniCctDynamicsFragment extends ControlFragment {
    private ColorTempDeviceStateInfo2013 deviceState;
    private ToggleButton pauseButton;
    private RadioButton warmGradualRadio;
    private RadioButton coolGradualRadio;
    private RadioButton coolStrobeRadio;
    private RadioButton warmStrobeRadio;
    TextView speedText;
    SeekBar speedSeekBar;
    private Button onButton;
    private Button offButton;
    MiniCctDynamicsFragment self = this;
    /**
     * Set from the state's hue in refreshUi, so it holds the mode last shown by the radios.
     */
    int mode = 0;
    /**
     * One listener is shared by the four mode radios and the on/off buttons. It is created at
     * field initialization so that bindViews can attach it.
     */
    private View.OnClickListener clickListener = new DynamicsClickListener(this);

    private void bindViews(View view) {
        this.coolGradualRadio = (RadioButton) view.findViewById(R.id.mini_cct_dynamics_radioCoolGradual);
        this.coolStrobeRadio = (RadioButton) view.findViewById(R.id.mini_cct_dynamics_radioCoolStrobe);
        this.warmGradualRadio = (RadioButton) view.findViewById(R.id.mini_cct_dynamics_radioWarmGradual);
        this.warmStrobeRadio = (RadioButton) view.findViewById(R.id.mini_cct_dynamics_radioWarmStrobe);
        this.speedText = (TextView) view.findViewById(R.id.mini_cct_dynamics_textViewSpeed);
        this.speedSeekBar = (SeekBar) view.findViewById(R.id.mini_cct_dynamics_seekBar1);
        this.offButton = (Button) view.findViewById(R.id.mini_cct_dynamics_btnOff);
        this.onButton = (Button) view.findViewById(R.id.mini_cct_dynamics_btnOn);
        this.pauseButton = (ToggleButton) view.findViewById(R.id.mini_cct_dynamics_btnPause);
        this.coolGradualRadio.setOnClickListener(this.clickListener);
        this.coolStrobeRadio.setOnClickListener(this.clickListener);
        this.warmGradualRadio.setOnClickListener(this.clickListener);
        this.warmStrobeRadio.setOnClickListener(this.clickListener);
        this.speedSeekBar.setOnSeekBarChangeListener(new SpeedSeekBarListener(this));
        this.offButton.setOnClickListener(this.clickListener);
        this.onButton.setOnClickListener(this.clickListener);
        this.pauseButton.setOnCheckedChangeListener(new SpeedCheckedListener(this));
    }

    final void playDynamic(int i, int i2) {
        // The argument order is swapped: playDynamic(a, b) calls buildSceneModeCommand(b, a).
        onDataReceived(ModeCommands.buildSceneModeCommand(i2, i));
    }

    private void refreshUi() {
        ColorTempDeviceStateInfo2013 colorTempDeviceStateInfo2013 = this.deviceState;
        // Without a device state, the controls keep their layout defaults.
        if (colorTempDeviceStateInfo2013 != null) {
            // The seek bar is zero-based while the stored speed starts at one. A getSaturation
            // value of 5 gives progress 4 and a label of the speed text followed by 5.
            this.speedSeekBar.setProgress(colorTempDeviceStateInfo2013.getSaturation() - 1);
            this.speedText.setText(this.self.getActivity().getString(R.string.txt_speed) + String.valueOf(this.deviceState.getSaturation()));
            updateButtonColors(this.deviceState.isOn());
            // Hue 0 checks warm gradual, 1 checks cool gradual, 2 checks warm strobe and 3 checks
            // cool strobe. Each branch unchecks the other three; cases 0 to 2 share the cool
            // strobe uncheck at the end. Any other hue leaves the radios untouched.
            int hue = this.deviceState.getHue();
            this.mode = hue;
            if (hue == 0) {
                this.coolGradualRadio.setChecked(false);
                this.warmGradualRadio.setChecked(true);
                this.warmStrobeRadio.setChecked(false);
            } else if (hue != 1) {
                if (hue != 2) {
                    if (hue == 3) {
                        this.coolGradualRadio.setChecked(false);
                        this.warmGradualRadio.setChecked(false);
                        this.warmStrobeRadio.setChecked(false);
                        this.coolStrobeRadio.setChecked(true);
                        return;
                    }
                    return;
                }
                this.coolGradualRadio.setChecked(false);
                this.warmGradualRadio.setChecked(false);
                this.warmStrobeRadio.setChecked(true);
            } else {
                this.coolGradualRadio.setChecked(true);
                this.warmGradualRadio.setChecked(false);
                this.warmStrobeRadio.setChecked(false);
            }
            this.coolStrobeRadio.setChecked(false);
        }
    }

    void sendOnOff(boolean z) {
        onDataReceived(ModeCommands.buildLightPowerCommand(z));
    }

    void sendPause(boolean z) {
        onDataReceived(ModeCommands.buildLightSwitchCommand(z));
    }

    // The active state button is shown in red, the other one in black.
    void updateButtonColors(boolean z) {
        Button button;
        if (z) {
            this.offButton.setTextColor(-16777216);
            button = this.onButton;
        } else {
            this.onButton.setTextColor(-16777216);
            button = this.offButton;
        }
        button.setTextColor(-65536);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflating with a null root means no layout parameters are taken from the container.
        View inflate = layoutInflater.inflate(R.layout.fragment_mini_cct_dynamics, (ViewGroup) null);
        // The host must be a TabMiniCCTActivity. The state it returns is needed by refreshUi, and
        // refreshUi also needs the views bound, so these three steps must keep this order.
        this.deviceState = ((TabMiniCCTActivity) this.self.getActivity()).setupTabScroll();
        bindViews(inflate);
        refreshUi();
        return inflate;
    }

    @Override
    public void onDataReceived(byte[] bArr) {
        // Each command from this fragment goes to every device in addressList at once, through the
        // shared DeviceManager instance.
        DeviceManager.getInstance().sendCommandToAll(this.addressList, bArr);
    }
}
