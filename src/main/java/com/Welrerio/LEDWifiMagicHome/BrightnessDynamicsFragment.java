/*
 * Shows a speed slider and two mode radio buttons for a brightness-only device, fills them from
 * the device state that the host activity supplies, and sends command bytes to every address in
 * addressList. onCreateView inflates the layout, fetches the state from the host, binds the views
 * and listeners, and then copies the state into them. That order matters because updateFromState
 * writes into the views that bindViews assigns. The slider and the radios report back through
 * listener objects that each receive this fragment.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.BrightnessDeviceStateInfo2013;
import com.Welrerio.LEDWifiMagicHome.Data.ModeDataUtil;
import com.Welrerio.LEDWifiMagicHome.device.DeviceManager;
import com.Welrerio.LEDWifiMagicHome.device.command.ModeCommands;

public class BrightnessDynamicsFragment extends ControlFragment {
    private RadioButton gradualRadio;

    /**
     * Current mode value; it starts at ModeDataUtil.defaultRunModeType and is replaced by the
     * state's warm-white value in updateFromState.
     */
    int mode;
    BrightnessDynamicsFragment fragment;
    private BrightnessDeviceStateInfo2013 stateInfo;
    private RadioButton strobeRadio;
    TextView speedText;
    SeekBar speedSeekBar;

    public BrightnessDynamicsFragment() {
        mode = ModeDataUtil.defaultRunModeType;
        fragment = this;
    }

    private void bindViews(View view) {
        gradualRadio = (RadioButton) view.findViewById(R.id.mini_cct_brightness_dynamics_radioGradual);
        strobeRadio = (RadioButton) view.findViewById(R.id.mini_cct_brightness_dynamics_radioStrobe);
        speedText = (TextView) view.findViewById(R.id.mini_cct_brightness_dynamics_textViewSpeed);
        // Starting speed label, which updateFromState overwrites only when a state is present.
        speedText.setText(new StringBuilder(fragment.getActivity().getString(R.string.txt_speed)).append("31").toString());

        speedSeekBar = (SeekBar) view.findViewById(R.id.mini_cct_brightness_dynamics_seekBar1);


        this.speedSeekBar.setOnSeekBarChangeListener(new SpeedSeekBarListener2(this));

        gradualRadio.setOnClickListener(new ModeOneClickListener(this));
        strobeRadio.setOnClickListener(new ModeTwoClickListener(this));
    }

    /**
     * The two arguments are passed to buildTypedModeCommand in reverse order, i2 first, and the
     * resulting bytes go out through onDataReceived.
     */
    final void showWithParams(int i, int i2) {
        onDataReceived(ModeCommands.buildTypedModeCommand(i2, i));
    }

    private void updateFromState() {
        if (stateInfo != null) {
            // The slider is zero-based while the stored speed is one-based: a cold-white value of
            // 10 sets progress 9, and the label shows the speed text followed by 10.
            this.speedSeekBar.setProgress(this.stateInfo.getColdWhite() - 1);
            this.speedText.setText(new StringBuilder(this.fragment.getActivity().getString(R.string.txt_speed)).append(this.stateInfo.getColdWhite()).toString());
            mode = stateInfo.getWarmWhite();
            // Only the two known mode values change the radios; any other value leaves both
            // buttons as they were.
            if (mode == ModeDataUtil.defaultRunModeType) {
                gradualRadio.setChecked(true);
                strobeRadio.setChecked(false);
                return;
            }
            if (mode == ModeDataUtil.presetOne) {
                gradualRadio.setChecked(false);
                strobeRadio.setChecked(true);
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        View view = layoutinflater.inflate(R.layout.fragment_mini_brightness_dynamics, null);
        // The host must be a TabMiniBrightnessActivity or this cast throws; a null state skips
        // updateFromState's work and keeps the defaults.
        stateInfo = ((TabMiniBrightnessActivity) fragment.getActivity()).setupTabScroll();
        bindViews(view);
        updateFromState();
        return view;
    }

    @Override
    public void onDataReceived(byte[] abyte0) {
        // Whatever bytes arrive here are sent unchanged to every address in the fragment's address
        // list.
        DeviceManager.getInstance().sendCommandToAll(addressList, abyte0);
    }
}
