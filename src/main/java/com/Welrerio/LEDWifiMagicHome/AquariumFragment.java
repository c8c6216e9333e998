/*
 * Lets the user drive aquarium lighting from a 4-by-4 grid of mode tiles and four colour swatches.
 * onCreateView inflates the layout, bindViews looks up every tile and swatch and attaches shared
 * click and long-click listeners, and then each swatch image is tinted with its stored colour. A
 * tile click resolves to a built-in mode byte, and a swatch click resolves to that swatch's stored
 * colour. Both are sent directly to every address in addressList, or in remote mode as a single
 * request for the first address. A new swatch colour is chosen through showColorPicker, and
 * applyColor saves it in AppSettings and retints the image.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.Common.AppSettings;
import com.Welrerio.LEDWifiMagicHome.View.ColorPickDialog;
import com.Welrerio.LEDWifiMagicHome.device.DeviceManager;
import com.Welrerio.LEDWifiMagicHome.device.command.CommandBuilder;
import com.Welrerio.LEDWifiMagicHome.device.command.CommandCodec;
import image.util.bitmap.BitmapLoader;

public class AquariumFragment extends ControlFragment {

    /**
     * Self reference that showColorPicker uses to reach the hosting activity for the dialog title.
     */
    AquariumFragment fragment = this;
    /**
     * Swatch images for custom colour slots 1 to 4. getDefaultColor and applyColor pick the slot
     * by comparing against these references, so the references must be bound before any colour is
     * read.
     */
    ImageView csImage1;
    ImageView csImage2;
    ImageView csImage3;
    ImageView csImage4;

    /**
     * Mode tiles are named row_column. onFishLayoutClick maps them in row-major order to mode
     * bytes: 1_1 is 0x25, 1_4 is 0x28, 2_1 is 0x29 and 4_4 is 0x34.
     */
    LinearLayout fishLayout1_1;
    LinearLayout fishLayout1_2;
    LinearLayout fishLayout1_3;
    LinearLayout fishLayout1_4;
    LinearLayout fishLayout2_1;
    LinearLayout fishLayout2_2;
    LinearLayout fishLayout2_3;
    LinearLayout fishLayout2_4;
    LinearLayout fishLayout3_1;
    LinearLayout fishLayout3_2;
    LinearLayout fishLayout3_3;
    LinearLayout fishLayout3_4;
    LinearLayout fishLayout4_1;
    LinearLayout fishLayout4_2;
    LinearLayout fishLayout4_3;
    LinearLayout fishLayout4_4;
    /**
     * Containers of the four swatch images. A click sends the matching slot's colour, and a long
     * click goes to the shared long-click listener.
     */
    LinearLayout csLayout1;
    LinearLayout csLayout2;
    LinearLayout csLayout3;
    LinearLayout csLayout4;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_aquarium, null);
        // bindViews must run first, because refreshAllImages reads the csImage fields that
        // bindViews assigns.
        bindViews(view);
        refreshAllImages();
        return view;
    }

    private void refreshAllImages() {
        refreshImage(csImage1);
        refreshImage(csImage2);
        refreshImage(csImage3);
        refreshImage(csImage4);
    }

    /**
     * Loads a new copy of the shared swatch background for every call and tints it with the colour
     * getDefaultColor returns for this image.
     */
    private void refreshImage(ImageView csImage1) {

        int defaultColor = getDefaultColor(csImage1);
        Bitmap bitmap = BitmapLoader.loadBitmap(getActivity(), R.drawable.fish_cs_bg);
        Bitmap bitmap2 = BitmapLoader.tintBitmap(bitmap, defaultColor);
        csImage1.setImageBitmap(bitmap2);
    }

    private void bindViews(View view){
        csImage1 = (ImageView)view.findViewById(R.id.activity_aquarium_ivfish_cs1);
        csImage2 = (ImageView)view.findViewById(R.id.activity_aquarium_ivfish_cs2);
        csImage3 = (ImageView)view.findViewById(R.id.activity_aquarium_ivfish_cs3);
        csImage4 = (ImageView)view.findViewById(R.id.activity_aquarium_ivfish_cs4);

        fishLayout1_1 = (LinearLayout)view.findViewById(R.id.activity_aquarium_layoutfish_1_1);
        fishLayout1_2 = (LinearLayout)view.findViewById(R.id.activity_aquarium_layoutfish_1_2);
        fishLayout1_3 = (LinearLayout)view.findViewById(R.id.activity_aquarium_layoutfish_1_3);
        fishLayout1_4 = (LinearLayout)view.findViewById(R.id.activity_aquarium_layoutfish_1_4);

        fishLayout2_1 = (LinearLayout)view.findViewById(R.id.activity_aquarium_layoutfish_2_1);
        fishLayout2_2 = (LinearLayout)view.findViewById(R.id.activity_aquarium_layoutfish_2_2);
        fishLayout2_3 = (LinearLayout)view.findViewById(R.id.activity_aquarium_layoutfish_2_3);
        fishLayout2_4 = (LinearLayout)view.findViewById(R.id.activity_aquarium_layoutfish_2_4);


        fishLayout3_1 = (LinearLayout)view.findViewById(R.id.activity_aquarium_layoutfish_3_1);
        fishLayout3_2 = (LinearLayout)view.findViewById(R.id.activity_aquarium_layoutfish_3_2);
        fishLayout3_3 = (LinearLayout)view.findViewById(R.id.activity_aquarium_layoutfish_3_3);
        fishLayout3_4 = (LinearLayout)view.findViewById(R.id.activity_aquarium_layoutfish_3_4);


        fishLayout4_1 = (LinearLayout)view.findViewById(R.id.activity_aquarium_layoutfish_4_1);
        fishLayout4_2 = (LinearLayout)view.findViewById(R.id.activity_aquarium_layoutfish_4_2);
        fishLayout4_3 = (LinearLayout)view.findViewById(R.id.activity_aquarium_layoutfish_4_3);
        fishLayout4_4 = (LinearLayout)view.findViewById(R.id.activity_aquarium_layoutfish_4_4);

        csLayout1 = (LinearLayout)view.findViewById(R.id.activity_aquarium_layoutfish_cs1);
        csLayout2 = (LinearLayout)view.findViewById(R.id.activity_aquarium_layoutfish_cs2);
        csLayout3 = (LinearLayout)view.findViewById(R.id.activity_aquarium_layoutfish_cs3);
        csLayout4 = (LinearLayout)view.findViewById(R.id.activity_aquarium_layoutfish_cs4);


                fishLayout1_1.setOnClickListener(new NbClickListener(this));
        // One listener instance serves all twenty tiles and swatches, and onFishLayoutClick tells
        // them apart by reference. Adding a tile therefore needs both a binding here and a branch
        // there.
        NbItemClickListener onClickListener = new NbItemClickListener(this);
        ImageLongClickListener longOnClickListener = new ImageLongClickListener(this);

        fishLayout1_1.setOnClickListener(onClickListener);
        fishLayout1_2.setOnClickListener(onClickListener);
        fishLayout1_3.setOnClickListener(onClickListener);
        fishLayout1_4.setOnClickListener(onClickListener);
        fishLayout2_1.setOnClickListener(onClickListener);
        fishLayout2_2.setOnClickListener(onClickListener);
        fishLayout2_3.setOnClickListener(onClickListener);
        fishLayout2_4.setOnClickListener(onClickListener);
        fishLayout3_1.setOnClickListener(onClickListener);
        fishLayout3_2.setOnClickListener(onClickListener);
        fishLayout3_3.setOnClickListener(onClickListener);
        fishLayout3_4.setOnClickListener(onClickListener);
        fishLayout4_1.setOnClickListener(onClickListener);
        fishLayout4_2.setOnClickListener(onClickListener);
        fishLayout4_3.setOnClickListener(onClickListener);
        fishLayout4_4.setOnClickListener(onClickListener);
        csLayout1.setOnClickListener(onClickListener);
        csLayout2.setOnClickListener(onClickListener);
        csLayout3.setOnClickListener(onClickListener);
        csLayout4.setOnClickListener(onClickListener);

        // Only the swatches get a long-click listener; the mode tiles respond only to plain
        // clicks.
        csLayout1.setOnLongClickListener(longOnClickListener);
        csLayout2.setOnLongClickListener(longOnClickListener);
        csLayout3.setOnLongClickListener(longOnClickListener);
        csLayout4.setOnLongClickListener(longOnClickListener);
    }

    @Override
    public void onDataReceived(byte[] data) {

    }

    // Fish layouts select built-in modes 0x25..0x34; the colour swatches send their stored colour.
    void onFishLayoutClick(LinearLayout layout) {
        byte mode;
        if (layout == fishLayout1_1) {
            mode = 0x25;
        } else if (layout == fishLayout1_2) {
            mode = 0x26;
        } else if (layout == fishLayout1_3) {
            mode = 0x27;
        } else if (layout == fishLayout1_4) {
            mode = 0x28;
        } else if (layout == fishLayout2_1) {
            mode = 0x29;
        } else if (layout == fishLayout2_2) {
            mode = 0x2a;
        } else if (layout == fishLayout2_3) {
            mode = 0x2b;
        } else if (layout == fishLayout2_4) {
            mode = 0x2c;
        } else if (layout == fishLayout3_1) {
            mode = 0x2d;
        } else if (layout == fishLayout3_2) {
            mode = 0x2e;
        } else if (layout == fishLayout3_3) {
            mode = 0x2f;
        } else if (layout == fishLayout3_4) {
            mode = 0x30;
        } else if (layout == fishLayout4_1) {
            mode = 0x31;
        } else if (layout == fishLayout4_2) {
            mode = 0x32;
        } else if (layout == fishLayout4_3) {
            mode = 0x33;
        } else if (layout == fishLayout4_4) {
            mode = 0x34;
        } else {
            ImageView csImage = null;
            if (layout == csLayout1) {
                csImage = csImage1;
            } else if (layout == csLayout2) {
                csImage = csImage2;
            } else if (layout == csLayout3) {
                csImage = csImage3;
            } else if (layout == csLayout4) {
                csImage = csImage4;
            }else {
            return;
        }

        // Sends the swatch's colour and returns at once, so sendFishCommand is never reached for a
        // swatch. For example, csLayout2 sends the colour stored for slot 2.
        int color = getDefaultColor(csImage);
        sendColor(color);
        return;
    }

        sendFishCommand(mode);
}
    /**
     * Local control picks the command format by minDeviceVersion: 2 or lower uses CommandCodec,
     * and anything higher uses CommandBuilder with its flag false; either command goes to every
     * address in addressList. Remote control skips the version check. mode & 0xFF widens the byte
     * without sign extension, which leaves 0x25..0x34 unchanged (0x25 becomes 37).
     */
    private void sendFishCommand(byte mode) {

        if (!isRemoteControl) {
            if (minDeviceVersion <= 2){
                byte[] command = CommandCodec.buildBuiltInModeCommand(mode & 0xFF, (byte) 0);
                DeviceManager.getInstance().sendCommandToAll(addressList, command);
            }else{
                byte[] command = CommandBuilder.buildBuiltInModeCommand(mode & 0xFF, (byte) 0,false);
                DeviceManager.getInstance().sendCommandToAll(addressList, command);
            }
        } else {
            sendRemoteFishCommand(mode);
        }
    }
    /**
     * Splits local and remote control the same way sendFishCommand does. The colour's alpha is
     * dropped and only its three 0–255 channels are sent; for 0xFF3366CC that is red 51, green 102
     * and blue 204.
     */
    private void sendColor(int color) {

        if (!isRemoteControl) {
            if (minDeviceVersion <= 2){
                int red = Color.red(color);
                int green = Color.green(color);
                int blue = Color.blue(color);
                byte[] command = CommandCodec.buildColorCommand(red, green, blue, 0);
                DeviceManager.getInstance().sendCommandToAll(addressList, command);
            }else{
                int red =Color.red(color);
                int green = Color.green(color);
                int blue =Color.blue(color);
                byte[] command = CommandBuilder.buildColorCommand(red,green,blue, 0,false);
                DeviceManager.getInstance().sendCommandToAll(addressList, command);
            }
        } else {
            sendColorPreview(color);
        }
    }

    /**
     * Opens the picker preset to the swatch's current colour. The ImageColorCallback is handed
     * this fragment and the clicked image.
     */
    void showColorPicker(ImageView csImage) {
        int color = getDefaultColor(csImage);
        ColorPickDialog dialog = new ColorPickDialog(
                getActivity(),
                color, new ImageColorCallback(this, csImage));
        dialog.setTitle((String) fragment.getActivity().getText(R.string.fish_selColor));
        dialog.show();
    }

    /**
     * Returns the colour AppSettings holds for slot 1 to 4 of the given image, passing red, green,
     * blue and white as the respective fallback arguments. An image that is none of the four
     * yields Color.BLUE without reading settings.
     */
    private int getDefaultColor(ImageView csImage) {
        int defColor = Color.BLUE;
        if (csImage == csImage1) {
            defColor = AppSettings.getInstance().getAquariumCustomColor(1, Color.RED);
        } else if (csImage == csImage2) {
            defColor = AppSettings.getInstance().getAquariumCustomColor(2, Color.GREEN);
        } else if (csImage == csImage3) {
            defColor = AppSettings.getInstance().getAquariumCustomColor(3, Color.BLUE);
        } else if (csImage == csImage4) {
            defColor = AppSettings.getInstance().getAquariumCustomColor(4, Color.WHITE);
        }
        return defColor;
    }

    /**
     * Saves the colour under the image's slot number, then retints the swatch the same way
     * refreshImage does. An image that is not one of the four is retinted but not saved.
     */
    void applyColor(ImageView csImage, int color) {
        if (csImage == csImage1) {
            AppSettings.getInstance().saveAquariumCustomColor(1, color);
        } else if (csImage == csImage2) {
            AppSettings.getInstance().saveAquariumCustomColor(2, color);
        } else if (csImage == csImage3) {
            AppSettings.getInstance().saveAquariumCustomColor(3, color);
        } else if (csImage == csImage4) {
            AppSettings.getInstance().saveAquariumCustomColor(4, color);
        }
        Bitmap bitmap = BitmapLoader.loadBitmap(getActivity(), R.drawable.fish_cs_bg);
        Bitmap bitmap2 = BitmapLoader.tintBitmap(bitmap, color);
        csImage.setImageBitmap(bitmap2);
    }

    /**
     * Builds the remote colour command with CommandBuilder's flag set to true and sends it only to
     * addressList[0], so addressList must hold at least one address.
     */
    private void sendColorPreview(int color){
        byte[] command = CommandBuilder.buildColorCommand(
                Color.red(color), Color.green(color), Color.blue(color), 0, true);
        sendRemoteRequest(command,4,addressList[0]);
    }
    /**
     * Remote counterpart of sendFishCommand, with the same flag and the same single-address rule
     * as sendColorPreview.
     */
    private void sendRemoteFishCommand(byte mode){
        byte[] command = CommandBuilder.buildBuiltInModeCommand(mode & 0xFF, (byte) 0, true);
        sendRemoteRequest(command,4,addressList[0]);
    }

}
