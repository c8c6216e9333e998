/*
 * Shows a vertical brightness slider with a percentage label and turns slider fractions into
 * brightness commands for the devices in addressList. BrightnessSeekBarListener2 turns the 0-100
 * slider value into a 0-1 fraction and calls sendBrightness for local control or
 * sendBrightnessChannels for remote control. setBrightnessProgress moves the slider from code, and
 * incoming device data is ignored.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.View.VerticalSeekBar;
import com.Welrerio.LEDWifiMagicHome.device.DeviceManager;
import com.Welrerio.LEDWifiMagicHome.device.command.CommandBuilder;
import com.Welrerio.LEDWifiMagicHome.device.command.DeviceCommands;

public class BrightnessFragment extends ControlFragment {

    TextView brightnessText;

    private VerticalSeekBar brightnessSeekBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mini_brightness_light, null);
        bindViews(view);
        return view;
    }

    @Override
    public void onDataReceived(byte[] data) {
    }

    /**
     * A setProgress call from code reaches the listener with fromUser false, so only the label
     * changes and no command is sent; 40 shows ":40%".
     */
    public void setBrightnessProgress(int progress) {
        brightnessText.setText(this.getString(R.string.str_Brightness) + ":" + progress + "%");
        brightnessSeekBar.setProgress(progress);
    }

    /**
     * Scales the 0-1 fraction to 0-255 and rounds, e.g. 0.5 gives 127.5 and then 128; device type
     * 37 gets that level in both white-command arguments, type 2 gets a single-value command, and
     * any other type gets nothing.
     */
    void sendBrightness(float progress) {
        if (deviceType == 37) {
            float levelF_v = (float) 255 * progress;
            int levelI_v = Math.round(levelF_v);
            int levelW_b = Math.round(levelF_v);
            byte[] outbuf = CommandBuilder.buildWhiteCommand(levelI_v, levelW_b, false);
            DeviceManager.getInstance().sendCommandToAll(addressList, outbuf);
        } else if (deviceType == 2) {
            float valueF = (float) 255 * progress;
            int valueI = (int) Math.round(valueF);
            byte[] outbuf = DeviceCommands.buildSingleValueCommand(valueI);
            DeviceManager.getInstance().sendCommandToAll(addressList, outbuf);
        }
    }

    /**
     * Only device type 37 is handled, with the flag set to true, and the command goes to
     * addressList[0] alone, so addressList must hold at least one entry.
     */
    void sendBrightnessChannels(float progress) {
        if (deviceType == 37) {
            float levelF_v = (float) 255 * progress;
            int levelI_v = Math.round(levelF_v);
            int levelW_b = Math.round(levelF_v);
            byte[] outbuf = CommandBuilder.buildWhiteCommand(levelI_v, levelW_b, true);
            sendRemoteRequest(outbuf, 4, addressList[0]);
        }
    }

    private void bindViews(View view) {
        brightnessText = (TextView) view.findViewById(R.id.fragment_mini_tvBrightness);
        // The label shows 100% whatever the slider's starting position is, until the first
        // progress change.
        brightnessText.setText(getString(R.string.str_Brightness) + ":100%");
        brightnessSeekBar = (VerticalSeekBar) view.findViewById(R.id.fragment_mini_mySeekBarBrightness);
        brightnessSeekBar.setOnSeekBarChangeListener(new BrightnessSeekBarListener2(this));
    }

}
