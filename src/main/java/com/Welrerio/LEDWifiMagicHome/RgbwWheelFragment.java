/*
 * Color tab that drives lamps from an HSV wheel and two seek bars, and mirrors a reported state
 * back into those controls. The listeners built in the constructor are attached in bindViews once
 * onCreateView has inflated the layout. User input then reaches sendRgbColor, which broadcasts to
 * every address, or sendRgbwColor, which makes one remote request. applyColorState works the other
 * way, writing a color and a level into the wheel, preview and bars without sending anything.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.View.BorderTextView;
import com.Welrerio.LEDWifiMagicHome.View.HSVColorWheel;
import com.Welrerio.LEDWifiMagicHome.View.RGBView;
import com.Welrerio.LEDWifiMagicHome.device.DeviceManager;
import com.Welrerio.LEDWifiMagicHome.device.command.CommandBuilder;
import com.Welrerio.LEDWifiMagicHome.device.command.CommandCodec;

public class RgbwWheelFragment extends ControlFragment {

    HSVColorWheel colorWheel;
    RGBView rgbView;
    /**
     * Last color applied through applyColorState; stays 0 until then.
     */
    int color = 0;
    BorderTextView colorPreview;
    SeekBar lightSeekBar;
    SeekBar warmSeekBar;
    TextView lightValueView;
    TextView warmValueView;
    SeekBar.OnSeekBarChangeListener lightListener ;
    SeekBar.OnSeekBarChangeListener warmListener ;

    /**
     * Listeners are created before any view exists and receive this fragment so they can call back
     * into it once bindViews attaches them.
     */
    public RgbwWheelFragment()
    {
        super();

        lightListener = new BrightnessSeekBarListener(this);
        warmListener = new SaturationSeekBarListener(this);
    }

    void sendRgbColor(int color, float value) {
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        byte[] cmd;
        // deviceType picks the encoder, and types other than 4, 129 and 0x33 send nothing. value
        // is a 0..1 fraction scaled to a byte, e.g. 0.5 gives (int)127.5 = 127.
        switch (deviceType) {
            case 4:
            case 129:
                // A lowest device version of 2 or below gets the CommandCodec format; newer
                // versions get the CommandBuilder form with its last flag false.
                if(minDeviceVersion<=2)
                {
                    cmd = CommandCodec.buildColorCommand(r, g, b, (int) (value * 255f));
                    DeviceManager.getInstance().sendCommandToAll(addressList, cmd);
                }
                else
                {
                    cmd = CommandBuilder.buildColorCommand(r, g, b, (int) (value * 255f), false);
                    DeviceManager.getInstance().sendCommandToAll(addressList, cmd);
                }
                break;
            // 0x33 is the same type as the 51 in sendRgbwColor and always uses CommandBuilder.
            case 0x33:
                cmd = CommandBuilder.buildColorCommand(r, g, b, (int) (value * 255f), false);
                DeviceManager.getInstance().sendCommandToAll(addressList, cmd);
                break;
        }

    }

    /**
     * data is unboxed, so it must not be null.
     */
    void showColorPreview(Integer data) {
        rgbView.setRgb(Color.red(data), Color.green(data), Color.blue(data));
        colorPreview.setBackgroundColor(data);
    }

    void sendRgbwColor(int color, float value) {
        switch (deviceType) {
            case 4:
            case 51:
            case 129:
                // Unlike sendRgbColor the builder flag is true, and the command goes as one
                // request with action 0x04 to the first address only.
                byte[] cmd = CommandBuilder.buildColorCommand(Color.red(color), Color.green(color), Color.blue(color), (int) (value * 255f), true);
                sendRemoteRequest(cmd, 0x04, addressList[0]);
                break;
            default:
        }
    }

    private void bindViews(View view) {
        colorWheel = (HSVColorWheel) view.findViewById(R.id.fragment_rgb_both_wheel_hSVColorWheel1);
        rgbView = (RGBView) view.findViewById(R.id.fragment_rgb_both_wheel_rGBView1);
        colorPreview = (BorderTextView) view.findViewById(R.id.fragment_rgb_both_wheel_tvColorPrivew);
        lightSeekBar = (SeekBar) view.findViewById(R.id.fragment_rgb_both_wheel_seekBarLight);
        lightValueView = (TextView) view.findViewById(R.id.fragment_rgb_both_wheel_tvLightValue);
        warmSeekBar = (SeekBar) view.findViewById(R.id.fragment_rgb_both_wheel_seekBarWarm);
        warmValueView = (TextView) view.findViewById(R.id.fragment_rgb_both_wheel_tvWarmValue);
        lightSeekBar.setOnSeekBarChangeListener(lightListener);
        warmSeekBar.setOnSeekBarChangeListener(warmListener);
        colorWheel.setListener(new ColorWheelChangeListener(this));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with no parent view; the fragment attaches the returned view itself.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_rgbw_both_wheel, null);

        bindViews(view);

        return view;
    }

    @Override
    public void onDataReceived(byte[] cmd) {//do nothing
    }

    public void applyColorState(int color, int value) {
        showColorPreview(color);
        colorWheel.setColor(color);
        this.color = color;
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // The light bar shows the HSV value of the color, e.g. gray 0x808080 gives 128/255 ≈
        // 0.502, shown as 50.
        float value2 = hsv[2];
        lightSeekBar.setProgress(Math.round(value2 * 100f));
        lightValueView.setText(String.valueOf(Math.round(value2 * 100f)));
        // value is read as 0..255 and shown as a percentage, e.g. 128 gives round(50.2) = 50.
        warmSeekBar.setProgress(Math.round((value / 255f) * 100f));
        warmValueView.setText(String.valueOf(Math.round((value / 255f) * 100f)));
    }

}
