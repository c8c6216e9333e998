/*
 * Fragment for a single white-level control. A wheel and black and warm shortcut buttons set a
 * level from 0 to 1, and updatePreview shows it as a blended colour and a percentage. The send
 * methods turn the level into a device command. Local control sends a type-specific command to
 * every address in addressList, while remote control builds the remote form and passes only the
 * first address to sendRemoteRequest. setLevel mirrors a level given from outside onto the display
 * without sending anything.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.Common.Logger;
import com.Welrerio.LEDWifiMagicHome.View.BorderTextView;
import com.Welrerio.LEDWifiMagicHome.View.HSVBrightnessWheel;
import com.Welrerio.LEDWifiMagicHome.device.command.CommandBuilder;
import com.Welrerio.LEDWifiMagicHome.device.command.CommandCodec;
import com.Welrerio.LEDWifiMagicHome.device.command.DeviceCommands;
import com.Welrerio.LEDWifiMagicHome.device.DeviceManager;

import lib.color.util.ColorBlender;

public class WarmWhiteFragment extends ControlFragment {
    /**
     * Wheel angle 0 to 180 stands for level 0 to 1; the buttons and setLevel keep this mapping.
     */
    HSVBrightnessWheel colorWheel;
    BorderTextView colorPreview;
    TextView lightValueText;
    ImageButton blackButton;
    ImageButton warmButton;

    /**
     * Converts width, expected in 0 to 1, to a 0-255 value as width * 0xFF truncated to int; for
     * example, 0.5 gives 127. It then builds the command that deviceType needs. Device types
     * without a case send nothing.
     */
    void sendWarmValue(float width) {
        int deviceType = this.deviceType;
        byte[] command;
        switch (deviceType) {
            case 4:
            case 129:
                // older firmware takes the plain four-channel command
                if (minDeviceVersion <= 2) {
                    command = CommandCodec.buildColorCommand(0, 0, 0, (int) (width * 0xFF));
                } else {
                    command = CommandBuilder.buildColorCommand(0, 0, 0, (int) (width * 0xFF), false);
                }
                DeviceManager.getInstance().sendCommandToAll(addressList, command);
                break;
            // Type 51 always uses the newer builder, whatever minDeviceVersion is.
            case 51:
                command = CommandBuilder.buildColorCommand(0, 0, 0, (int) (width * 0xFF), false);
                DeviceManager.getInstance().sendCommandToAll(addressList, command);
                break;
            case 68:
            case 84:
                command = CommandBuilder.buildColorWithWhiteCommand(0, 0, 0, (int) (width * 0xFF), false);
                DeviceManager.getInstance().sendCommandToAll(addressList, command);
                break;
            // Type 20 carries the level in a speed-setting command. Types 19 and 3 carry it in
            // DeviceCommands' colour temperature command, with 0 as the second argument.
            case 20:
                command = DeviceCommands.buildSpeedSettingCommand((int) (width * 0xFF));
                DeviceManager.getInstance().sendCommandToAll(addressList, command);
                break;
            case 19:
                command = DeviceCommands.buildColorTempCommand((int) (width * 0xFF), 0);
                DeviceManager.getInstance().sendCommandToAll(addressList, command);
                break;
            case 34:
            case 18:
            case 66:
                command = CommandBuilder.buildColorTempCommand((int) (width * 0xFF), 0, false);
                DeviceManager.getInstance().sendCommandToAll(addressList, command);
                break;
            case 50:
                command = CommandBuilder.buildColorTempBulbCommand((int) (width * 0xFF), 0, false);
                DeviceManager.getInstance().sendCommandToAll(addressList, command);
                break;
            case 3:
                command = DeviceCommands.buildColorTempCommand((int) (width * 0xFF), 0);
                DeviceManager.getInstance().sendCommandToAll(addressList, command);
                break;
            case 37:
                command = CommandBuilder.buildWhiteCommand((int) (width * 0xFF), 0, false);
                DeviceManager.getInstance().sendCommandToAll(addressList, command);
                break;
            default:
                break;
        }
    }

    /**
     * Remote counterpart of sendWarmValue: every command goes through sendRemoteRequest with 4 and
     * only the first entry of addressList. Types 20, 19 and 3 have no case here, so in remote mode
     * they send nothing.
     */
    void sendCoolValue(float width) {
        int deviceType = this.deviceType;
        byte[] command;
        switch (deviceType) {
            case 4:
            case 51:
            case 129:
                int blue = (int) (width * 0xFF);
                // The final true marks the remote form.
                command = CommandBuilder.buildColorCommand(0, 0, 0, blue, true);
                sendRemoteRequest(command, 4, addressList[0]);
                break;
            case 34:
            case 66:
            case 18:
                command = CommandBuilder.buildColorTempCommand((int) (width * 0xFF), 0, true);
                sendRemoteRequest(command, 4, addressList[0]);
                break;
            case 68:
            case 84:
                command = CommandBuilder.buildColorWithWhiteCommand(0, 0, 0, (int) (width * 0xFF), true);
                sendRemoteRequest(command, 4, addressList[0]);
                break;
            case 50:
                command = CommandBuilder.buildColorTempBulbCommand((int) (width * 0xFF), 0, true);
                sendRemoteRequest(command, 4, addressList[0]);
                break;
            case 37:
                command = CommandBuilder.buildWhiteCommand((int) (width * 0xFF), 0, true);
                sendRemoteRequest(command, 4, addressList[0]);
                break;
            default:
                break;
        }
    }

    /**
     * Must run before updatePreview or setLevel, which write to the views found here. Each
     * listener keeps a reference to this fragment and calls back into it.
     */
    void bindViews(View view) {
        colorWheel = (HSVBrightnessWheel) view.findViewById(R.id.fragment_warmwhite_hSVCoolColor);
        colorPreview = (BorderTextView) view.findViewById(R.id.fragment_warmwhite_tvColorPrivew);
        lightValueText = (TextView) view.findViewById(R.id.fragment_warmwhite_tvLightValue);
        blackButton = (ImageButton) view.findViewById(R.id.fragment_warmwhite_imgbtnBlack);
        warmButton = (ImageButton) view.findViewById(R.id.fragment_warmwhite_imgbtnWarm);
        colorWheel.setListener(new HSVWheelListener(this));
        blackButton.setOnClickListener(new BlackButtonClickListener(this));
        warmButton.setOnClickListener(new WarmButtonClickListener(this));
    }

    /**
     * The percentage is width * 0x64 truncated; for example, 0.5 gives 50% and 0.999 gives 99%.
     * The preview colour is ColorBlender's blend of a fixed base colour at that width.
     */
    void updatePreview(float width) {
        int color = ColorBlender.blend(0xFFFFFF00, width);
        colorPreview.setBackgroundColor(color);
        String brightness = String.valueOf((int) (width * 0x64)) + "%";
        lightValueText.setText(brightness);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are inflated without a parent and bound before the initial 0% preview is drawn,
        // because updatePreview writes to those views.
        LayoutInflater localInflater = LayoutInflater.from(getActivity());
        View view = localInflater.inflate(R.layout.fragment_warmwhite, null);
        bindViews(view);
        updatePreview(0.0f);
        Logger.logDebug("LEDWarmWhileFragment onCreateView");
        return view;
    }

    /**
     * Data received from the device is ignored by this fragment.
     */
    @Override
    public void onDataReceived(byte[] buf) {
    }

    /**
     * Maps a 0-255 level to a width and a wheel angle. For example, 128 gives 0.502, shown as 50%,
     * with angle round(90.35) = 90, and 255 gives 1.0 with angle 180. Nothing is sent to the
     * device.
     */
    public void setLevel(int level) {
        float w = level / 255.0f;
        updatePreview(w);
        colorWheel.setAngle(Math.round(w * 180.0f));
    }
}
