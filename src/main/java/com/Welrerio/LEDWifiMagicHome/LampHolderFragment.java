/*
 * Single-channel brightness control. The displayed fraction from 0 to 1 and the device's byte
 * value are converted in both directions. sendBrightness sends a mode command to every address and
 * records the byte. sendBrightnessWithLoading shows a progress dialog, sends to the first address
 * in the background and passes the byte to its callback. updateState takes the warmWhite byte from
 * a device state and displays it.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.DeviceStateInfoBase2014;
import com.Welrerio.LEDWifiMagicHome.UserControl.SeekBarAdjustableView;
import com.Welrerio.LEDWifiMagicHome.command2.DeviceApi;
import com.Welrerio.LEDWifiMagicHome.device.DeviceManager;
import com.Welrerio.LEDWifiMagicHome.device.command.CommandBuilder;

public class LampHolderFragment extends ControlFragment {
    /**
     * Holds the last brightness byte. Read as unsigned, the initial -1 is 255.
     */
    byte brightness = -1;
    SeekBarAdjustableView brightnessView;
    TextView percentText;
    TextView timerInfoText;
    LampHolderFragment self = this;

    /**
     * The value is truncated, not rounded. Example: f=0.5 gives 127.5, which becomes 127, while
     * f=1.0 gives 255, which is stored as the signed byte -1.
     */
    void sendBrightness(float f) {
        byte b = (byte) ((int) (f * 255.0f));
        byte[] buildModeCommand = CommandBuilder.buildModeCommand(b, false);
        DeviceManager.getInstance().sendCommandToAll(this.addressList, buildModeCommand);
        this.brightness = b;
    }

    /**
     * Unlike sendBrightness, this method does not update the brightness field itself. The byte is
     * handed to OperationResultCallback together with the background request.
     */
    void sendBrightnessWithLoading(float f) {
        byte b = (byte) ((int) (f * 255.0f));
        String address = this.addressList[0];
        byte[] buildModeCommand = CommandBuilder.buildModeCommand(b, true);
        this.self.getControlActivity().showProgress(getString(R.string.txt_Loading));
        DeviceApi.sendDataCommandInBackground(address, buildModeCommand, 4, new OperationResultCallback(this, b));
    }

    void showBrightness(byte b) {
        // Masking with 255 reads the byte as unsigned, so -1 shows as 1.0 (100%) instead of a
        // negative fraction.
        float f = (b & 255) / 255.0f;
        this.brightnessView.setPercentValue(f);
        // The percentage is truncated. Example: byte 127 gives 0.498, which shows as 49%.
        this.percentText.setText(String.valueOf((int) (f * 100.0f)) + "%");
    }

    private void bindViews(View view) {
        this.percentText = (TextView) view.findViewById(R.id.fragment_lampholder_tvLightValue);
        this.brightnessView = (SeekBarAdjustableView) view.findViewById(R.id.fragment_lampholder_seekBarAdjustableView1);
        this.timerInfoText = (TextView) view.findViewById(R.id.fragment_lampholder_tvTimerInfo);
        this.brightnessView.setOnSeekBarAdjustableViewListener(new AdjustableViewListener(this));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_lampholder, null);
        bindViews(inflate);
        return inflate;
    }

    @Override
    public void onDataReceived(byte[] bArr) {
    }

    public void updateState(DeviceStateInfoBase2014 deviceStateInfoBase2014) {
        this.brightness = deviceStateInfoBase2014.warmWhite;
        showBrightness(this.brightness);
    }
}
