/*
 * Controls a two-channel warm/cool white light. The warm/cool split lives in warmRatio and
 * coolRatio, and the seek bar holds brightness as a percentage. sendColor and sendColorWithLoading
 * scale the split by brightness into two channel values of 0–255 and choose a command builder by
 * deviceType. updateLabels shows the result as percentages. setWarmCoolValues works the other way:
 * it turns two channel values into ratios, a seek bar position and a wheel angle. The seek bar
 * listener reads the shared ratio fields, so those fields must be current before a send.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.View.BorderTextView;
import com.Welrerio.LEDWifiMagicHome.View.HSVBrightnessWheel;
import com.Welrerio.LEDWifiMagicHome.device.DeviceManager;
import com.Welrerio.LEDWifiMagicHome.device.command.CommandBuilder;
import com.Welrerio.LEDWifiMagicHome.device.command.DeviceCommands;

public class CctBulbFragment extends ControlFragment {
    HSVBrightnessWheel colorWheel;
    BorderTextView coolPreview;
    TextView coolValue;
    SeekBar brightnessSeekBar;
    TextView lightValue;
    BorderTextView warmPreview;
    TextView warmValue;
    ImageButton blackButton;
    ImageButton warmButton;
    CctBulbFragment self = this;
    /**
     * Both ratios start at 0.5, an even split that matches the wheel's starting angle of 90.
     * setWarmCoolValues rewrites them so that they sum to 1.
     */
    float warmRatio = 0.5f;
    float coolRatio = 0.5f;

    /**
     * Each channel is its ratio times brightness times 255, rounded. Example: f=0.5, f2=0.5, f3=1
     * gives 128 and 128; the sum of 256 is over the limit, so the cool value drops to 127.
     */
    void sendColor(float f, float f2, float f3) {
        int round = Math.round(f * f3 * 255.0f);
        int round2 = Math.round(f2 * f3 * 255.0f);
        // The sum of the two channels is capped at 255 by lowering only the cool channel. The warm
        // channel is never reduced here.
        if (round + round2 > 255) {
            round2 = 255 - round;
        }
        // Types 19 and 3 use DeviceCommands. Types 34 and 66 fall to the final else branch, type
        // 50 uses the bulb command, and special types and type 37 use the white command. Any other
        // type sends nothing.
        if (this.deviceType == 19) {
            byte[] buildColorTempCommand = DeviceCommands.buildColorTempCommand(round, round2);
            DeviceManager.getInstance().sendCommandToAll(this.addressList, buildColorTempCommand);
        } else if (this.deviceType != 34 && this.deviceType != 66) {
            if (this.deviceType == 50) {
                byte[] buildColorTempBulbCommand = CommandBuilder.buildColorTempBulbCommand(round, round2, false);
                DeviceManager.getInstance().sendCommandToAll(this.addressList, buildColorTempBulbCommand);
            } else if (LedDeviceInfo.isSpecialType(this.deviceType)) {
                byte[] buildWhiteCommand = CommandBuilder.buildWhiteCommand(round, round2, false);
                sendCommand(buildWhiteCommand);
            } else if (this.deviceType == 3) {
                byte[] buildColorTempCommand2 = DeviceCommands.buildColorTempCommand(round, round2);
                DeviceManager.getInstance().sendCommandToAll(this.addressList, buildColorTempCommand2);
            } else if (this.deviceType == 37) {
                byte[] buildWhiteCommand2 = CommandBuilder.buildWhiteCommand(round, round2, false);
                DeviceManager.getInstance().sendCommandToAll(this.addressList, buildWhiteCommand2);
            }
        } else {
            // Reached only for deviceType 34 or 66, because the outer condition excludes just
            // those two.
            byte[] buildColorTempCommand3 = CommandBuilder.buildColorTempCommand(round, round2, false);
            DeviceManager.getInstance().sendCommandToAll(this.addressList, buildColorTempCommand3);
        }
    }

    /**
     * The channel math and the cap match sendColor. Most branches build the command with the flag
     * set to true and send it through sendRemoteRequest to only the first address. Type 3 still
     * broadcasts its command to every address.
     */
    void sendColorWithLoading(float f, float f2, float f3) {
        int round = Math.round(f * f3 * 255.0f);
        int round2 = Math.round(f2 * f3 * 255.0f);
        if (round + round2 > 255) {
            round2 = 255 - round;
        }
        if (this.deviceType == 19) {
            sendRemoteRequest(CommandBuilder.buildColorTempCommand(round, round2, true), 4, this.addressList[0]);
        } else if (this.deviceType == 34 || this.deviceType == 66) {
            sendRemoteRequest(CommandBuilder.buildColorTempCommand(round, round2, true), 4, this.addressList[0]);
        } else if (this.deviceType == 50) {
            sendRemoteRequest(CommandBuilder.buildColorTempBulbCommand(round, round2, true), 4, this.addressList[0]);
        } else if (LedDeviceInfo.isSpecialType(this.deviceType)) {
            sendRemoteRequest(CommandBuilder.buildWhiteCommand(round, round2, true), 4, this.addressList[0]);
        } else if (this.deviceType == 3) {
            byte[] buildColorTempCommand = DeviceCommands.buildColorTempCommand(round, round2);
            DeviceManager.getInstance().sendCommandToAll(this.addressList, buildColorTempCommand);
        } else if (this.deviceType == 37) {
            sendRemoteRequest(CommandBuilder.buildWhiteCommand(round, round2, true), 4, this.addressList[0]);
        }
    }

    /**
     * Warm and cool are shown as a share of full output, and brightness as a bare number. Example:
     * f=0.5 and f3=0.8 show the warm label as 40%.
     */
    final void updateLabels(float f, float f2, float f3) {
        this.warmValue.setText(String.valueOf(Math.round(f * f3 * 100.0f)) + "%");
        this.coolValue.setText(String.valueOf(Math.round(f2 * f3 * 100.0f)) + "%");
        this.lightValue.setText(String.valueOf(Math.round(f3 * 100.0f)));
    }

    /**
     * The wheel starts at 90, the midpoint of the 0–180 range that setWarmCoolValues maps the cool
     * ratio onto.
     */
    private void bindViews(View view) {
        this.warmPreview = (BorderTextView) view.findViewById(R.id.fragment_cct_bulb_tvWarmPrivew);
        this.coolPreview = (BorderTextView) view.findViewById(R.id.fragment_cct_bulb_tvCoolPrivew);
        this.colorWheel = (HSVBrightnessWheel) view.findViewById(R.id.fragment_cct_bulb_hSVCoolColor);
        this.lightValue = (TextView) view.findViewById(R.id.fragment_cct_bulb_tvLightValue);
        this.warmValue = (TextView) view.findViewById(R.id.fragment_cct_bulb_tvWarmValue);
        this.coolValue = (TextView) view.findViewById(R.id.fragment_cct_bulb_tvCoolValue);
        this.brightnessSeekBar = (SeekBar) view.findViewById(R.id.fragment_cct_bulb_seekBar);
        this.blackButton = (ImageButton) view.findViewById(R.id.fragment_cct_bulb_imgbtnBlack);
        this.warmButton = (ImageButton) view.findViewById(R.id.fragment_cct_bulb_imgbtnWarm);
        this.colorWheel.setAngle(90);
        this.colorWheel.setListener(new CctBulbWheelListener(this));
        this.blackButton.setOnClickListener(new ZeroAngleClickListener(this));
        this.warmButton.setOnClickListener(new FullAngleClickListener(this));
        this.brightnessSeekBar.setOnSeekBarChangeListener(new BrightnessSeekListener3(this));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_cct_bulb, null);
        bindViews(inflate);
        // Before any state is known, all three labels read full output: 100%, 100% and 100.
        updateLabels(1.0f, 1.0f, 1.0f);
        // Only special device types open a session when the view is created.
        if (LedDeviceInfo.isSpecialType(this.deviceType)) {
            startSession(120, 1);
        }
        return inflate;
    }

    @Override
    public void onDataReceived(byte[] bArr) {
        // Received bytes are forwarded unchanged to every address in the list.
        DeviceManager.getInstance().sendCommandToAll(this.self.addressList, bArr);
    }

    /**
     * Turns two 0–255 channel values into ratios and a total brightness. Example: i=128 and i2=64
     * give a total of about 0.753, a warm ratio near 0.667, a cool ratio near 0.333, progress 75
     * and angle 60.
     */
    public void setWarmCoolValues(int i, int i2) {
        float f = i / 255.0f;
        float f2 = i2 / 255.0f;
        float f3 = f + f2;
        this.warmRatio = f / f3;
        this.coolRatio = f2 / f3;
        updateLabels(this.warmRatio, this.coolRatio, f3);
        // This is a programmatic setProgress, so BrightnessSeekListener3 receives changed=false.
        // It refreshes the labels but sends no command back to the device.
        this.brightnessSeekBar.setProgress(Math.round(f3 * 100.0f));
        this.lightValue.setText(String.valueOf(Math.round(f3 * 100.0f)));
        // The angle scales with the cool ratio, so all warm gives 0 and all cool gives 180.
        int round = Math.round(this.coolRatio * 180.0f);
        this.colorWheel.setAngle(round);
    }
}
