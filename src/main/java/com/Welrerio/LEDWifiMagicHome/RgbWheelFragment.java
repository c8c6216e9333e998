/*
 * Lets the user pick an LED color from an HSV wheel, a brightness bar and five saved presets, and
 * sends the result to the devices. Presets are stored in AppSettings under RGBFramgentColor and
 * RGBFramgentBrightness keys with the suffixes 1 to 5, and -1 means an empty slot. loadPresetSlot
 * draws each slot, and applyPresetLayout maps a tapped layout to its slot and applies it.
 * applyBrightnessColor scales a color, shows it through setColor and sends it with sendColor, or
 * with sendColorAcked under remote control. Both send methods choose a command builder from
 * deviceType and minDeviceVersion.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.Common.AppSettings;
import com.Welrerio.LEDWifiMagicHome.View.BorderTextView;
import com.Welrerio.LEDWifiMagicHome.View.HSVColorWheel;
import com.Welrerio.LEDWifiMagicHome.View.RGBView;
import com.Welrerio.LEDWifiMagicHome.View.RoundedImageView;
import com.Welrerio.LEDWifiMagicHome.device.DeviceManager;
import com.Welrerio.LEDWifiMagicHome.device.command.CommandBuilder;
import com.Welrerio.LEDWifiMagicHome.device.command.DeviceCommands;
import com.Welrerio.LEDWifiMagicHome.device.command.CommandCodec;
import com.Welrerio.LEDWifiMagicHome.device.command.SceneCommands;

import image.util.bitmap.BitmapLoader;
import lib.color.util.ColorBlender;

import java.util.HashMap;

public class RgbWheelFragment extends ControlFragment
{
    RgbWheelFragment self = this;

    /**
     * Holds the last color passed to setColor, with brightness already applied;
     * showBrightnessPopup scales it again by the bar's value.
     */
    int currentColor = 0;

    HSVColorWheel colorWheel;
    RGBView rgbView;
    BorderTextView colorPreview;
    SeekBar brightnessBar;
    TextView brightnessValueText;

    RelativeLayout presetLayout1;
    RelativeLayout presetLayout2;
    RelativeLayout presetLayout3;
    RelativeLayout presetLayout4;
    RelativeLayout presetLayout5;
    RoundedImageView presetImage1;
    RoundedImageView presetImage2;
    RoundedImageView presetImage3;
    RoundedImageView presetImage4;
    RoundedImageView presetImage5;
    TextView presetLabel1;
    TextView presetLabel2;
    TextView presetLabel3;
    TextView presetLabel4;
    TextView presetLabel5;

    /**
     * Checked by getPresetBitmap; while it is null or lacks a color, a new bitmap is created on
     * every call.
     */
    private HashMap<Integer, Bitmap> bitmapCache;
    private LinearLayout rootLayout;
    /**
     * Built when the field is initialized, so it exists before bindViews attaches it to the bar.
     */
    SeekBar.OnSeekBarChangeListener brightnessListener = new ColorSeekBarListener(this);

    void loadPresetSlot(ImageView imageView, TextView textView, int slot)
    {
        // A slot counts as saved only if both its color and its brightness differ from the default
        // -1.
        int color = AppSettings.getInstance().getInt("RGBFramgentColor" + slot, -1);
        int brightness = AppSettings.getInstance().getInt("RGBFramgentBrightness" + slot, -1);
        if (color != -1 && brightness != -1)
        {
            // The swatch is drawn at full brightness and the stored brightness is shown as text
            // instead; for example, a stored 40 shows "40%".
            int color2 = ColorBlender.withBrightness(color, 1);
            imageView.setImageBitmap(getPresetBitmap(color2));
            textView.setVisibility(View.VISIBLE);
            textView.setText(brightness + "%");
        }
        else
        {
            // An empty slot gets a transparent 200 by 200 bitmap, and its label is still made
            // visible.
            imageView.setImageBitmap(BitmapLoader.createColorBitmap(200, 200, Color.TRANSPARENT));
            textView.setVisibility(View.VISIBLE);
        }
    }

    void applyPresetLayout(RelativeLayout layout)
    {
        // The slot is found by comparing layout references, and it stays at 1 if the view matches
        // none of the five.
        int slot = 1;
        if (layout == presetLayout1)
            slot = 1;
        else if (layout == presetLayout2)
            slot = 2;
        else if (layout == presetLayout3)
            slot = 3;
        else if (layout == presetLayout4)
            slot = 4;
        else if (layout == presetLayout5)
            slot = 5;

        int color = AppSettings.getInstance().getInt("RGBFramgentColor" + slot, -1);
        int brightness = AppSettings.getInstance().getInt("RGBFramgentBrightness" + slot, -1);
        if (color != -1 && brightness != -1)
        {
            applyBrightnessColor(color, brightness);
        }
        else
        {
            // An empty slot shows a hint toast and sends nothing.
            Toast.makeText(getActivity(), R.string.RGBVCtrller_DIY_note, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * rgbView is null-checked here but colorPreview is not, so this must run after bindViews.
     */
    void showPreviewColor(Integer color)
    {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        if (rgbView != null)
            rgbView.setRgb(red, green, blue);
        colorPreview.setBackgroundColor(color);
    }

    private void bindViews(View view)
    {
        rootLayout = view.findViewById(R.id.rootLayout);

        presetLabel1 = (TextView) view.findViewById(R.id.fragment_rgb_wheel_tvfish_cs1);
        presetLabel2 = (TextView) view.findViewById(R.id.fragment_rgb_wheel_tvfish_cs2);
        presetLabel3 = (TextView) view.findViewById(R.id.fragment_rgb_wheel_tvfish_cs3);
        presetLabel4 = (TextView) view.findViewById(R.id.fragment_rgb_wheel_tvfish_cs4);
        presetLabel5 = (TextView) view.findViewById(R.id.fragment_rgb_wheel_tvfish_cs5);

        presetLayout1 = (RelativeLayout) view.findViewById(R.id.fragment_rgb_wheel_layoutfish_cs1);
        presetLayout2 = (RelativeLayout) view.findViewById(R.id.fragment_rgb_wheel_layoutfish_cs2);
        presetLayout3 = (RelativeLayout) view.findViewById(R.id.fragment_rgb_wheel_layoutfish_cs3);
        presetLayout4 = (RelativeLayout) view.findViewById(R.id.fragment_rgb_wheel_layoutfish_cs4);
        presetLayout5 = (RelativeLayout) view.findViewById(R.id.fragment_rgb_wheel_layoutfish_cs5);

        presetImage1 = (RoundedImageView) view.findViewById(R.id.fragment_rgb_wheel_ivfish_cs1);
        presetImage2 = (RoundedImageView) view.findViewById(R.id.fragment_rgb_wheel_ivfish_cs2);
        presetImage3 = (RoundedImageView) view.findViewById(R.id.fragment_rgb_wheel_ivfish_cs3);
        presetImage4 = (RoundedImageView) view.findViewById(R.id.fragment_rgb_wheel_ivfish_cs4);
        presetImage5 = (RoundedImageView) view.findViewById(R.id.fragment_rgb_wheel_ivfish_cs5);

        colorWheel = (HSVColorWheel) view.findViewById(R.id.fragment_rgb_wheel_hSVColorWheel1);
        rgbView = (RGBView) view.findViewById(R.id.fragment_rgb_wheel_rGBView1);
        colorPreview = (BorderTextView) view.findViewById(R.id.fragment_rgb_wheel_tvColorPrivew);
        brightnessBar = (SeekBar) view.findViewById(R.id.fragment_rgb_wheel_seekBarLight);
        brightnessValueText = (TextView) view.findViewById(R.id.fragment_rgb_wheel_tvLightValue);
        brightnessBar.setOnSeekBarChangeListener(brightnessListener);

        rgbView.setOnClickListener(new FishbowlClickListener(this));
        colorWheel.setListener(new HSVColorWheelListener(this));

        // One listener instance serves all five layouts; applyPresetLayout tells them apart by
        // which layout object was clicked.
        View.OnClickListener listener = new ItemSelectorClickListener(this);
        presetLayout1.setOnClickListener(listener);
        presetLayout2.setOnClickListener(listener);
        presetLayout3.setOnClickListener(listener);
        presetLayout4.setOnClickListener(listener);
        presetLayout5.setOnClickListener(listener);

        View.OnLongClickListener listener2 = new ColorPresetLongClickListener(this);
        presetLayout1.setOnLongClickListener(listener2);
        presetLayout2.setOnLongClickListener(listener2);
        presetLayout3.setOnLongClickListener(listener2);
        presetLayout4.setOnLongClickListener(listener2);
        presetLayout5.setOnLongClickListener(listener2);
    }

    /**
     * Applies a saved preset: the brightness is a percentage, so 40 scales the color by 0.4F
     * before it is shown and sent.
     */
    private void applyBrightnessColor(int color, int brightness)
    {
        int color2 = ColorBlender.withBrightness(color, 0.01F * brightness);
        setColor(color2);
        // Local control sends to every address, while remote control sends an acknowledged request
        // to the first address only.
        if (!isRemoteControl)
            sendColor(color2);
        else
            sendColorAcked(color2);
    }

    private void loadPresetSlots()
    {
        loadPresetSlot(presetImage1, presetLabel1, 1);
        loadPresetSlot(presetImage2, presetLabel2, 2);
        loadPresetSlot(presetImage3, presetLabel3, 3);
        loadPresetSlot(presetImage4, presetLabel4, 4);
        loadPresetSlot(presetImage5, presetLabel5, 5);
    }

    final void showBrightnessPopup()
    {
        // The bar runs in percent, so progress 75 seeds the popup with currentColor at 0.75
        // brightness.
        int progress = brightnessBar.getProgress();
        float light = progress / 100.0F;
        int color = ColorBlender.withBrightness(currentColor, light);
        ColorPickerListener popup = new ColorPickerListener(this, getActivity(), color);
        popup.showPopup(rootLayout, Gravity.CENTER, 0, 0);
    }

    /**
     * Sends to every address in addressList, except for special types, which go through
     * sendCommand. Types 4 and 0x81 switch format at minDeviceVersion 2.
     */
    void sendColor(int color)
    {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        if (deviceType == 4 || deviceType == 0x81)
        {
            if (minDeviceVersion <= 2)
            {
                byte[] command = CommandCodec.buildColorCommand(red, green, blue, 0);
                DeviceManager.getInstance().sendCommandToAll(addressList, command);
            }
            else
            {
                byte[] command = CommandBuilder.buildColorCommand(red, green, blue, 0, false);
                DeviceManager.getInstance().sendCommandToAll(addressList, command);
            }
        }
        else if (deviceType == 0x33)
        {
            byte[] command = CommandBuilder.buildColorCommand(red, green, blue, 0, false);
            DeviceManager.getInstance().sendCommandToAll(addressList, command);
        }
        else if (deviceType == 0x44 || deviceType == 0x54)
        {
            byte[] command = CommandBuilder.buildColorWithWhiteCommand(red, green, blue, 0, false);
            DeviceManager.getInstance().sendCommandToAll(addressList, command);
        }
        else if (deviceType == 0x14)
        {
            byte[] command = DeviceCommands.buildWhiteCommand(red, green, blue);
            DeviceManager.getInstance().sendCommandToAll(addressList, command);
        }
        else if (!LedDeviceInfo.isSpecialType(deviceType))
        {
            if (deviceType == 1)
            {
                byte[] command = DeviceCommands.buildColorCommand(red, green, blue);
                DeviceManager.getInstance().sendCommandToAll(addressList, command);
            }
            else if (deviceType == 0x83)
            {
                byte[] command = SceneCommands.buildSceneCommand(red, green, blue, 0, false);
                DeviceManager.getInstance().sendCommandToAll(addressList, command);
            }
            else if (deviceType == 0x25)
            {
                byte[] command = CommandBuilder.buildRgbwCommand(red, green, blue, false);
                DeviceManager.getInstance().sendCommandToAll(addressList, command);
            }
        }
        else
        {
            // This is the only branch that sends through sendCommand instead of sending directly
            // to addressList.
            sendCommand(CommandBuilder.buildRgbwCommand(red, green, blue, false));
        }
    }

    /**
     * Builds the same colors as sendColor but with the last builder flag set to true, and sends
     * them as a remote request with 4 to addressList[0], so addressList must not be empty.
     */
    void sendColorAcked(int color)
    {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        // Unlike sendColor, this method has no branch for type 0x14 or type 1, and for types 4 and
        // 0x81 it does not check minDeviceVersion.
        if (deviceType == 4 || deviceType == 0x33 || deviceType == 0x81)
            sendRemoteRequest(CommandBuilder.buildColorCommand(red, green, blue, 0, true), 4, addressList[0]);
        else if (deviceType == 0x44 || deviceType == 0x54)
            sendRemoteRequest(CommandBuilder.buildColorWithWhiteCommand(red, green, blue, 0, true), 4, addressList[0]);
        else if (!LedDeviceInfo.isSpecialType(deviceType))
        {
            if (deviceType == 0x83)
                sendRemoteRequest(SceneCommands.buildSceneCommand(red, green, blue, 0, true), 4, addressList[0]);
            else if (deviceType == 0x25)
                sendRemoteRequest(CommandBuilder.buildRgbwCommand(red, green, blue, true), 4, addressList[0]);
        }
        else
        {
            sendRemoteRequest(CommandBuilder.buildRgbwCommand(red, green, blue, true), 4, addressList[0]);
        }
    }

    private Bitmap getPresetBitmap(int color)
    {
        Bitmap bitmap;
        if (bitmapCache == null || !bitmapCache.containsKey(color))
            bitmap = BitmapLoader.createColorBitmap(200, 200, color);
        else
            bitmap = bitmapCache.get(color);

        return bitmap;
    }

    @Override
    public void onDataReceived(byte[] bytes)
    {
        DeviceManager.getInstance().sendCommandToAll(self.addressList, bytes);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_rgb_wheel, null);
        bindViews(rootView);

        // Only special device types start a session here, with (120, 1).
        if (LedDeviceInfo.isSpecialType(deviceType))
            startSession(120, 1);
        // Presets are loaded after bindViews because loadPresetSlot writes into the bound image
        // and label views.
        loadPresetSlots();
        return rootView;
    }

    /**
     * Moves the brightness bar to the color's HSV value. For example, 0xFF804000 has a maximum
     * channel of 128, so V is about 0.502 and the progress and label become 50.
     */
    public void setColor(int color)
    {
        showPreviewColor(color);
        colorWheel.setColor(color);
        currentColor = color;
        float[] hsv = new float[3];
        Color.colorToHSV(currentColor, hsv);

        float brightness = hsv[2];
        brightnessBar.setProgress(Math.round(brightness * 100.0F));
        brightnessValueText.setText(String.valueOf(Math.round(brightness * 100.0F)));
    }
}
