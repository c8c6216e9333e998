/*
 * Drives a single-level brightness control. onCreateView binds a wheel, a colour swatch, a
 * percentage label and two image buttons, and hands this fragment to each listener object. A level
 * from 0 to 1 becomes a byte from 0 to 255, encoded by a builder chosen by deviceType.
 * sendBrightness sends that byte to every address in addressList, and sendBrightnessPreview sends
 * it as a remote request to the first address only. setBrightness works the other way, turning a
 * 0..255 device value back into the swatch, label and wheel angle; it sends no command itself.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.View.BorderTextView;
import com.Welrerio.LEDWifiMagicHome.View.HSVBrightnessWheel;
import com.Welrerio.LEDWifiMagicHome.device.DeviceManager;
import com.Welrerio.LEDWifiMagicHome.device.command.CommandBuilder;
import com.Welrerio.LEDWifiMagicHome.device.command.DeviceCommands;
import com.Welrerio.LEDWifiMagicHome.device.command.SceneCommands;
import lib.color.util.ColorBlender;

public class CoolWhiteFragment extends ControlFragment {

    ImageButton blackButton;

    BorderTextView colorPreview;
    /**
     * setBrightness positions this wheel at an angle from 0 to 180.
     */
    HSVBrightnessWheel colorWheel;
    TextView lightValueText;
    ImageButton warmButton;

    // Sends the brightness to the devices over the local connection, per device type
    void sendBrightness(float value) {
        byte[] command;
        // Device types with no branch fall out of the switch, and nothing is sent. Most branches
        // scale by truncation, so 0.5 gives (int) 127.5 = 127.
        switch (this.deviceType) {
            case 19:
                command = DeviceCommands.buildColorTempCommand(0, (int) (255.0f * value));
                DeviceManager.getInstance().sendCommandToAll(this.addressList, command);
                return;
            case 34:
            case 66:
            case 18:
                command = CommandBuilder.buildColorTempCommand(0, (int) (255.0f * value), false);
                DeviceManager.getInstance().sendCommandToAll(this.addressList, command);
                return;
            case 50:
                command = CommandBuilder.buildColorTempBulbCommand(0, (int) (255.0f * value), false);
                DeviceManager.getInstance().sendCommandToAll(this.addressList, command);
                return;
            case 131:
                command = SceneCommands.buildSceneStateCommand((int) (255.0f * value), 0, false);
                DeviceManager.getInstance().sendCommandToAll(this.addressList, command);
                return;
            case 3:
                command = DeviceCommands.buildColorTempCommand(0, (int) (255.0f * value));
                DeviceManager.getInstance().sendCommandToAll(this.addressList, command);
                return;
            case 1:
                // This type takes a three-channel colour command, so the same byte goes to all
                // three, e.g. 0.4 gives 102 for each.
                int day = (int) (255.0f * value);
                command = DeviceCommands.buildColorCommand(day, day, day);
                DeviceManager.getInstance().sendCommandToAll(this.addressList, command);
                return;
            case 51:
                int byteV = (int) (255.0f * value);
                command = CommandBuilder.buildColorCommand(byteV, byteV, byteV, 0, false);
                DeviceManager.getInstance().sendCommandToAll(this.addressList, command);
                return;
            case 37:
                // wiringType 2 puts the level only in the second argument, with 0 in the first;
                // any other wiring puts it in both. Math.round is used here, so 0.5 gives 128
                // rather than the 127 of the truncating branches.
                if (this.wiringType == 2) {
                    command = CommandBuilder.buildWhiteCommand(0, Math.round(255.0f * value), false);
                    DeviceManager.getInstance().sendCommandToAll(this.addressList, command);
                    return;
                }
                int bright = Math.round(255.0f * value);
                command = CommandBuilder.buildWhiteCommand(bright, bright, false);
                DeviceManager.getInstance().sendCommandToAll(this.addressList, command);
                return;
        }
    }

    // Sends the brightness to the first device as a remote request, per device type
    void sendBrightnessPreview(float value) {
        byte[] command;
        // Unlike sendBrightness, types 19, 3 and 1 have no branch here, so nothing is sent for
        // them. Every branch reads addressList[0], so the list must hold at least one address.
        // Each builder gets true where the local path passes false.
        switch (this.deviceType) {
            case 34:
            case 66:
            case 18:
                sendRemoteRequest(CommandBuilder.buildColorTempCommand(0, (int) (255.0f * value), true), 4, this.addressList[0]);
                return;
            case 50:
                sendRemoteRequest(CommandBuilder.buildColorTempBulbCommand(0, (int) (255.0f * value), true), 4, this.addressList[0]);
                return;
            case 131:
                sendRemoteRequest(SceneCommands.buildSceneStateCommand((int) (255.0f * value), 0, true), 4, this.addressList[0]);
                return;
            case 51:
                int byteV = (int) (255.0f * value);
                sendRemoteRequest(CommandBuilder.buildColorCommand(byteV, byteV, byteV, 0, true), 4, this.addressList[0]);
                return;
            case 37:
                if (this.wiringType == 2) {
                    command = CommandBuilder.buildWhiteCommand(0, Math.round(255.0f * value), true);
                    sendRemoteRequest(command, 4, this.addressList[0]);
                    return;
                }
                int bright = Math.round(255.0f * value);
                command = CommandBuilder.buildWhiteCommand(bright, bright, true);
                sendRemoteRequest(command, 4, this.addressList[0]);
                return;
        }
    }

    private void bindViews(View container) {
        // All five views must be found before listeners are attached or updateColorPreview runs,
        // since both read these fields.
        this.colorWheel = (HSVBrightnessWheel) container.findViewById(R.id.fragment_coolwhite_hSVCoolColor);
        this.colorPreview = (BorderTextView) container.findViewById(R.id.fragment_coolwhite_tvColorPrivew);
        this.lightValueText = (TextView) container.findViewById(R.id.fragment_coolwhite_tvLightValue);
        this.blackButton = (ImageButton) container.findViewById(R.id.fragment_coolwhite_imgbtnBlack);
        this.warmButton = (ImageButton) container.findViewById(R.id.fragment_coolwhite_imgbtnWarm);
        this.colorWheel.setListener(new BrightnessWheelListener(this));
        this.blackButton.setOnClickListener(new ResetAngleClickListener(this));
        this.warmButton.setOnClickListener(new CoolWhiteResetClickListener(this));
    }

    void updateColorPreview(float ratio) {
        // The swatch colour comes from ColorBlender given -1 and the ratio. The label truncates,
        // so 0.999 shows 99% and only 1.0 shows 100%.
        int color = ColorBlender.blend(-1, ratio);
        this.colorPreview.setBackgroundColor(color);
        this.lightValueText.setText(String.valueOf((int) (100.0f * ratio)) + "%");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_coolwhite, null);
        // bindViews must run first, because updateColorPreview writes to the views it assigns.
        // Passing 0 starts the swatch and label at 0%.
        bindViews(view);
        updateColorPreview(0.0f);
        return view;
    }

    /**
     * Data arriving from the devices is ignored by this fragment.
     */
    @Override
    public void onDataReceived(byte[] data) {
    }

    public void setBrightness(int value) {
        // For example, a device value of 128 gives ratio 0.502, a label of 50% and a wheel angle
        // of round(90.35) = 90; 255 gives 100% and angle 180.
        float ratio = ((float) value) / 255.0f;
        updateColorPreview(ratio);
        this.colorWheel.setAngle(Math.round(180.0f * ratio));
    }
}
