/*
 * Shows eight colour-temperature shortcut slots plus a warm and a cold slider, and turns a slot
 * tap into a light command. onCreateView inflates the layout, bindViews wires the slots and
 * sliders to listener objects, and loadShortcuts fills in slot names and pictures from
 * AppSettings. applyShortcutClick reads a slot's stored levels, fills in presets for the first
 * four slots, and passes them to applyCctTouch. That method scales them to 0–255 and sends them
 * either to every address or as one remote request. showPresetMenu opens a per-slot popup and
 * keeps it in presetPopup, so a later crop result in onActivityResult can be delivered into it.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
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
import com.Welrerio.LEDWifiMagicHome.Common.AppSettings;
import com.Welrerio.LEDWifiMagicHome.UserControl.CustomCctPickerPopup;
import com.Welrerio.LEDWifiMagicHome.device.DeviceManager;
import com.Welrerio.LEDWifiMagicHome.device.command.CommandBuilder;

import java.io.File;

public class CctShortcutFragment2 extends ControlFragment {

    SeekBar warmSeekBar;
    SeekBar coldSeekBar;
    TextView warmLabel;
    TextView coldLabel;
    LinearLayout shortcutLayout1;
    LinearLayout shortcutLayout2;
    LinearLayout shortcutLayout3;
    LinearLayout shortcutLayout4;
    LinearLayout shortcutLayout5;
    LinearLayout shortcutLayout6;
    LinearLayout shortcutLayout7;
    LinearLayout shortcutLayout8;
    ImageView shortcutImage1;
    ImageView shortcutImage2;
    ImageView shortcutImage3;
    ImageView shortcutImage4;
    ImageView shortcutImage5;
    ImageView shortcutImage6;
    ImageView shortcutImage7;
    ImageView shortcutImage8;
    TextView shortcutLabel1;
    TextView shortcutLabel2;
    TextView shortcutLabel3;
    TextView shortcutLabel4;
    TextView shortcutLabel5;
    TextView shortcutLabel6;
    TextView shortcutLabel7;
    TextView shortcutLabel8;
    RelativeLayout layoutRoot;
    /**
     * Most recently opened slot popup. showPresetMenu sets it and onActivityResult reads it to
     * hand over the cropped picture, so it stays null until a popup has been shown.
     */
    private CustomCctPickerPopup presetPopup;
    /**
     * Passed to every popup that showPresetMenu creates.
     */
    CctProfilesFragment.SlotListener pickListener = new ProfileSlotListener(this);
    /**
     * Alias of this fragment, used wherever the code needs the host activity.
     */
    CctShortcutFragment2 self = this;
    boolean suppressChanges;


    /**
     * Starts the system crop action on the given image with request code 3. It asks for a square
     * 1:1 crop scaled to 200 by 200 pixels and returned inline as a bitmap in the result's "data"
     * extra, which is where onActivityResult looks for it.
     */
    private void cropImage(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 3);
    }

    /**
     * Chains picking to cropping. An image URI from request 1, or the temp.jpg file in the app's
     * external pictures folder for request 2, is passed to cropImage, and that crop comes back
     * here as request 3.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Requests 1 and 2 deliver an image to crop; request 3 returns the cropped bitmap
        if (requestCode == 1 && intent != null) {
            Uri uri = intent.getData();
            cropImage(uri);
        }
        // Request 2 carries no URI of its own, so it needs a successful result code and reads the
        // fixed temp.jpg path instead.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            File temp = new File(self.getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/temp.jpg");
            cropImage(Uri.fromFile(temp));
        }
        // A crop result is dropped unless a popup has been opened, since presetPopup is only set
        // in showPresetMenu.
        if (requestCode == 3 && intent != null) {
            Bundle extra = intent.getExtras();
            if (extra != null) {
                Bitmap photo = (Bitmap) extra.getParcelable("data");
                if (presetPopup != null) {
                    presetPopup.setImage(photo);
                }
            }
        }
    }

    /**
     * Views must be bound before loadShortcuts runs, because loading writes stored names and
     * pictures straight into the bound label and image fields. The layout is inflated through the
     * activity's inflater without a parent, so the container argument is not used.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater inflater2 = LayoutInflater.from(self.getActivity());
        View root = inflater2.inflate(R.layout.fragment_cct_allshortcut_copy, null);
        this.bindViews(root);
        this.loadShortcuts();
        return root;
    }

    /**
     * Looks up both sliders and all eight slot layouts, images and labels, and sets both slider
     * captions to 100%. One click listener instance and one long-click listener instance serve all
     * eight slots, so slot handling has to tell the slots apart by view id, as applyShortcutClick
     * and showPresetMenu do.
     */
    private void bindViews(View root) {
        layoutRoot = root.findViewById(R.id.layoutRoot);
        warmLabel = root.findViewById(R.id.fragment_cct_alshortcut_copy_tvWarm);
        coldLabel = root.findViewById(R.id.fragment_cct_alshortcut_copy_tvCold);
        warmLabel.setText(self.getActivity().getString(R.string.TIMER_WarmLight) + ":100%");
        coldLabel.setText(self.getActivity().getString(R.string.TIMER_CoolLight) + ":100%");
        warmSeekBar = root.findViewById(R.id.fragment_cct_alshortcut_copy_seekbarWarm);
        coldSeekBar = root.findViewById(R.id.fragment_cct_alshortcut_copy_seekbarCold);
        shortcutImage1 = root.findViewById(R.id.fragment_cct_alshortcut_copy_ivcct_cs1);
        shortcutImage2 = root.findViewById(R.id.fragment_cct_alshortcut_copy_ivcct_cs2);
        shortcutImage3 = root.findViewById(R.id.fragment_cct_alshortcut_copy_ivcct_cs3);
        shortcutImage4 = root.findViewById(R.id.fragment_cct_alshortcut_copy_ivcct_cs4);
        shortcutImage5 = root.findViewById(R.id.fragment_cct_alshortcut_copy_ivcct_cs5);
        shortcutImage6 = root.findViewById(R.id.fragment_cct_alshortcut_copy_ivcct_cs6);
        shortcutImage7 = root.findViewById(R.id.fragment_cct_alshortcut_copy_ivcct_cs7);
        shortcutImage8 = root.findViewById(R.id.fragment_cct_alshortcut_copy_ivcct_cs8);
        shortcutLabel1 = root.findViewById(R.id.fragment_cct_alshortcut_copy_tvcct_cs1);
        shortcutLabel2 = root.findViewById(R.id.fragment_cct_alshortcut_copy_tvcct_cs2);
        shortcutLabel3 = root.findViewById(R.id.fragment_cct_alshortcut_copy_tvcct_cs3);
        shortcutLabel4 = root.findViewById(R.id.fragment_cct_alshortcut_copy_tvcct_cs4);
        shortcutLabel5 = root.findViewById(R.id.fragment_cct_alshortcut_copy_tvcct_cs5);
        shortcutLabel6 = root.findViewById(R.id.fragment_cct_alshortcut_copy_tvcct_cs6);
        shortcutLabel7 = root.findViewById(R.id.fragment_cct_alshortcut_copy_tvcct_cs7);
        shortcutLabel8 = root.findViewById(R.id.fragment_cct_alshortcut_copy_tvcct_cs8);
        shortcutLayout1 = root.findViewById(R.id.fragment_cct_alshortcut_copy_layoutcct_cs1);
        shortcutLayout2 = root.findViewById(R.id.fragment_cct_alshortcut_copy_layoutcct_cs2);
        shortcutLayout3 = root.findViewById(R.id.fragment_cct_alshortcut_copy_layoutcct_cs3);
        shortcutLayout4 = root.findViewById(R.id.fragment_cct_alshortcut_copy_layoutcct_cs4);
        shortcutLayout5 = root.findViewById(R.id.fragment_cct_alshortcut_copy_layoutcct_cs5);
        shortcutLayout6 = root.findViewById(R.id.fragment_cct_alshortcut_copy_layoutcct_cs6);
        shortcutLayout7 = root.findViewById(R.id.fragment_cct_alshortcut_copy_layoutcct_cs7);
        shortcutLayout8 = root.findViewById(R.id.fragment_cct_alshortcut_copy_layoutcct_cs8);
        PaEditClickListener editListener = new PaEditClickListener(this);
        PaLongClickListener longListener = new PaLongClickListener(this);
        shortcutLayout1.setOnClickListener(editListener);
        shortcutLayout2.setOnClickListener(editListener);
        shortcutLayout3.setOnClickListener(editListener);
        shortcutLayout4.setOnClickListener(editListener);
        shortcutLayout5.setOnClickListener(editListener);
        shortcutLayout6.setOnClickListener(editListener);
        shortcutLayout7.setOnClickListener(editListener);
        shortcutLayout8.setOnClickListener(editListener);
        shortcutLayout1.setOnLongClickListener(longListener);
        shortcutLayout2.setOnLongClickListener(longListener);
        shortcutLayout3.setOnLongClickListener(longListener);
        shortcutLayout4.setOnLongClickListener(longListener);
        shortcutLayout5.setOnLongClickListener(longListener);
        shortcutLayout6.setOnLongClickListener(longListener);
        shortcutLayout7.setOnLongClickListener(longListener);
        shortcutLayout8.setOnLongClickListener(longListener);
        // Unlike the slots, the warm and cold sliders each get their own listener object.
        warmSeekBar.setOnSeekBarChangeListener(new WarmLightSeekListener(this));
        coldSeekBar.setOnSeekBarChangeListener(new CoolLightSeekListener(this));
    }

    /**
     * Restores each slot's saved name and picture; an empty name or a missing bitmap leaves what
     * the layout already shows.
     */
    private void loadShortcuts() {
        String name1 = AppSettings.getInstance().getCctShortcutName(1);
        if (!name1.equals("")) {
            shortcutLabel1.setText(name1);
        }
        String name2 = AppSettings.getInstance().getCctShortcutName(2);
        if (!name2.equals("")) {
            shortcutLabel2.setText(name2);
        }
        String name3 = AppSettings.getInstance().getCctShortcutName(3);
        if (!name3.equals("")) {
            shortcutLabel3.setText(name3);
        }
        String name4 = AppSettings.getInstance().getCctShortcutName(4);
        if (!name4.equals("")) {
            shortcutLabel4.setText(name4);
        }
        String name5 = AppSettings.getInstance().getCctShortcutName(5);
        if (!name5.equals("")) {
            shortcutLabel5.setText(name5);
        }
        String name6 = AppSettings.getInstance().getCctShortcutName(6);
        if (!name6.equals("")) {
            shortcutLabel6.setText(name6);
        }
        String name7 = AppSettings.getInstance().getCctShortcutName(7);
        if (!name7.equals("")) {
            shortcutLabel7.setText(name7);
        }
        String name8 = AppSettings.getInstance().getCctShortcutName(8);
        if (!name8.equals("")) {
            shortcutLabel8.setText(name8);
        }
        // Pictures are read only while external storage reports "mounted". Slot n uses picture id
        // 10 + n, so slot 1 loads id 11 and slot 8 loads id 18.
        if (Environment.getExternalStorageState().equals("mounted")) {
            File directory = self.getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            Bitmap bm1 = AppSettings.getInstance().loadBitmapById(11, directory);
            if (bm1 != null) {
                shortcutImage1.setImageBitmap(bm1);
            }
            Bitmap bm2 = AppSettings.getInstance().loadBitmapById(12, directory);
            if (bm2 != null) {
                shortcutImage2.setImageBitmap(bm2);
            }
            Bitmap bm3 = AppSettings.getInstance().loadBitmapById(13, directory);
            if (bm3 != null) {
                shortcutImage3.setImageBitmap(bm3);
            }
            Bitmap bm4 = AppSettings.getInstance().loadBitmapById(14, directory);
            if (bm4 != null) {
                shortcutImage4.setImageBitmap(bm4);
            }
            Bitmap bm5 = AppSettings.getInstance().loadBitmapById(15, directory);
            if (bm5 != null) {
                shortcutImage5.setImageBitmap(bm5);
            }
            Bitmap bm6 = AppSettings.getInstance().loadBitmapById(16, directory);
            if (bm6 != null) {
                shortcutImage6.setImageBitmap(bm6);
            }
            Bitmap bm7 = AppSettings.getInstance().loadBitmapById(17, directory);
            if (bm7 != null) {
                shortcutImage7.setImageBitmap(bm7);
            }
            Bitmap bm8 = AppSettings.getInstance().loadBitmapById(18, directory);
            if (bm8 != null) {
                shortcutImage8.setImageBitmap(bm8);
            }
        }
    }

    /**
     * Resolves the tapped slot's stored levels and sends them. The first value read becomes the
     * warm level and the second the cold level; both are fractions that the send methods scale to
     * 0–255.
     */
    void applyShortcutClick(View v) {
        float brightness = 0.0F;
        float cct = 0.5F;
        // The first four slots fall back to preset values when nothing valid is stored
        switch (v.getId()) {
            case R.id.fragment_cct_alshortcut_copy_layoutcct_cs1: {
                brightness = AppSettings.getInstance().getCctShortcutWarm(1);
                cct = AppSettings.getInstance().getCctShortcutCool(1);
                // If either stored value is negative, the slot gets a fixed preset, which is also
                // saved so the next tap reads it back. Example: slot 2 with no valid values
                // becomes 0.5 and 0.5, which sends 128 on both channels.
                if (brightness < 0.0F || cct < 0.0F) {
                    brightness = 1.0F;
                    cct = 1.0F;
                    AppSettings.getInstance().saveCctShortcutValues(1, brightness, cct);
                }
                break;
            }
            case R.id.fragment_cct_alshortcut_copy_layoutcct_cs2: {
                brightness = AppSettings.getInstance().getCctShortcutWarm(2);
                cct = AppSettings.getInstance().getCctShortcutCool(2);
                if (brightness < 0.0F || cct < 0.0F) {
                    brightness = 0.5F;
                    cct = 0.5F;
                    AppSettings.getInstance().saveCctShortcutValues(2, brightness, cct);
                }
                break;
            }
            case R.id.fragment_cct_alshortcut_copy_layoutcct_cs3: {
                brightness = AppSettings.getInstance().getCctShortcutWarm(3);
                cct = AppSettings.getInstance().getCctShortcutCool(3);
                if (brightness < 0.0F || cct < 0.0F) {
                    brightness = 0.7F;
                    cct = 0.0F;
                    AppSettings.getInstance().saveCctShortcutValues(3, brightness, cct);
                }
                break;
            }
            case R.id.fragment_cct_alshortcut_copy_layoutcct_cs4: {
                brightness = AppSettings.getInstance().getCctShortcutWarm(4);
                cct = AppSettings.getInstance().getCctShortcutCool(4);
                if (brightness < 0.0F || cct < 0.0F) {
                    brightness = 0.0F;
                    cct = 1.0F;
                    AppSettings.getInstance().saveCctShortcutValues(4, brightness, cct);
                }
                break;
            }
            // Slots 5 to 8 have no preset, so a negative stored value passes straight through to
            // the check below.
            case R.id.fragment_cct_alshortcut_copy_layoutcct_cs5: {
                brightness = AppSettings.getInstance().getCctShortcutWarm(5);
                cct = AppSettings.getInstance().getCctShortcutCool(5);
                break;
            }
            case R.id.fragment_cct_alshortcut_copy_layoutcct_cs6: {
                brightness = AppSettings.getInstance().getCctShortcutWarm(6);
                cct = AppSettings.getInstance().getCctShortcutCool(6);
                break;
            }
            case R.id.fragment_cct_alshortcut_copy_layoutcct_cs7: {
                brightness = AppSettings.getInstance().getCctShortcutWarm(7);
                cct = AppSettings.getInstance().getCctShortcutCool(7);
                break;
            }
            case R.id.fragment_cct_alshortcut_copy_layoutcct_cs8: {
                brightness = AppSettings.getInstance().getCctShortcutWarm(8);
                cct = AppSettings.getInstance().getCctShortcutCool(8);
                break;
            }
            // A view that is not one of the eight slots sends zero warm and zero cold.
            default: {
                brightness = 0.0F;
                cct = 0.0F;
                break;
            }
        }
        // The note appears only when both values are negative. Slots 1 to 4 never reach it,
        // because their fallback has already replaced negative values.
        if (brightness < 0.0F && cct < 0.0F) {
            Toast.makeText(self.getActivity(), this.getString(R.string.CCTShort_PressNote), Toast.LENGTH_LONG).show();
        } else {
            this.applyCctTouch(brightness, cct);
        }
    }

    /**
     * Chooses the delivery path from the inherited isRemoteControl flag. Both paths build the same
     * kind of command from the same scaled levels.
     */
    void applyCctTouch(float brightness, float cct) {
        if (isRemoteControl) {
            sendCctPacket(brightness, cct);
        } else {
            sendCctBytes(brightness, cct);
        }
    }

    /**
     * Scales both fractions to 0–255 with rounding, so 1.0 gives 255 and 0.5 gives 128. It then
     * builds a colour-temperature command for device type 18, or a white command for type 37, and
     * sends it to every address in addressList. Any other device type sends nothing.
     */
    private void sendCctBytes(float brightness, float cct) {
        int warm = Math.round(brightness * 255.0F);
        int cold = Math.round(cct * 255.0F);
        if (deviceType == 18) {
            byte[] data = CommandBuilder.buildColorTempCommand(warm, cold, false);
            DeviceManager.getInstance().sendCommandToAll(addressList, data);
        } else if (deviceType == 37) {
            byte[] data = CommandBuilder.buildWhiteCommand(warm, cold, false);
            DeviceManager.getInstance().sendCommandToAll(addressList, data);
        }
    }

    /**
     * Remote variant of sendCctBytes with the same scaling and device-type choice. Here the
     * command is built with its last argument true and goes out as one remote request to the first
     * address only, so addressList must hold at least one entry.
     */
    private void sendCctPacket(float brightness, float cct) {
        int warm = Math.round(brightness * 255.0F);
        int cold = Math.round(cct * 255.0F);
        if (deviceType == 18) {
            byte[] data = CommandBuilder.buildColorTempCommand(warm, cold, true);
            sendRemoteRequest(data, 4, addressList[0]);
        } else if (deviceType == 37) {
            byte[] data = CommandBuilder.buildWhiteCommand(warm, cold, true);
            sendRemoteRequest(data, 4, addressList[0]);
        }
    }

    /**
     * Refreshes one slot, numbered 1 to 8, after its settings change: the label is reread from
     * AppSettings and the picture is replaced by bm. An empty name or a null bm keeps the current
     * one, and an index outside 1 to 8 changes nothing.
     */
    void setShortcutBitmap(int index, Bitmap bm) {
        if (Environment.getExternalStorageState().equals("mounted")) {
            self.getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        }
        String name;
        switch (index) {
            case 1: {
                name = AppSettings.getInstance().getCctShortcutName(1);
                if (!name.equals("")) {
                    shortcutLabel1.setText(name);
                }
                if (bm != null) {
                    shortcutImage1.setImageBitmap(bm);
                }
                break;
            }
            case 2: {
                name = AppSettings.getInstance().getCctShortcutName(2);
                if (!name.equals("")) {
                    shortcutLabel2.setText(name);
                }
                if (bm != null) {
                    shortcutImage2.setImageBitmap(bm);
                }
                break;
            }
            case 3: {
                name = AppSettings.getInstance().getCctShortcutName(3);
                if (!name.equals("")) {
                    shortcutLabel3.setText(name);
                }
                if (bm != null) {
                    shortcutImage3.setImageBitmap(bm);
                }
                break;
            }
            case 4: {
                name = AppSettings.getInstance().getCctShortcutName(4);
                if (!name.equals("")) {
                    shortcutLabel4.setText(name);
                }
                if (bm != null) {
                    shortcutImage4.setImageBitmap(bm);
                }
                break;
            }
            case 5: {
                name = AppSettings.getInstance().getCctShortcutName(5);
                if (!name.equals("")) {
                    shortcutLabel5.setText(name);
                }
                if (bm != null) {
                    shortcutImage5.setImageBitmap(bm);
                }
                break;
            }
            case 6: {
                name = AppSettings.getInstance().getCctShortcutName(6);
                if (!name.equals("")) {
                    shortcutLabel6.setText(name);
                }
                if (bm != null) {
                    shortcutImage6.setImageBitmap(bm);
                }
                break;
            }
            case 7: {
                name = AppSettings.getInstance().getCctShortcutName(7);
                if (!name.equals("")) {
                    shortcutLabel7.setText(name);
                }
                if (bm != null) {
                    shortcutImage7.setImageBitmap(bm);
                }
                break;
            }
            case 8: {
                name = AppSettings.getInstance().getCctShortcutName(8);
                if (!name.equals("")) {
                    shortcutLabel8.setText(name);
                }
                if (bm != null) {
                    shortcutImage8.setImageBitmap(bm);
                }
                break;
            }
        }
    }

    /**
     * Replies from the device are ignored by this fragment.
     */
    @Override
    public void onDataReceived(byte[] data) {
    }

    /**
     * Maps the anchor slot's view id to its number, 1 to 8, and opens the slot popup for it over
     * layoutRoot. A view that is not one of the slots leaves the number at 0.
     */
    void showPresetMenu(View anchor) {
        int index = 0;
        TextView nameLabel = null;
        switch (anchor.getId()) {
            case R.id.fragment_cct_alshortcut_copy_layoutcct_cs1: {
                nameLabel = shortcutLabel1;
                index = 1;
                break;
            }
            case R.id.fragment_cct_alshortcut_copy_layoutcct_cs2: {
                nameLabel = shortcutLabel2;
                index = 2;
                break;
            }
            case R.id.fragment_cct_alshortcut_copy_layoutcct_cs3: {
                nameLabel = shortcutLabel3;
                index = 3;
                break;
            }
            case R.id.fragment_cct_alshortcut_copy_layoutcct_cs4: {
                nameLabel = shortcutLabel4;
                index = 4;
                break;
            }
            case R.id.fragment_cct_alshortcut_copy_layoutcct_cs5: {
                nameLabel = shortcutLabel5;
                index = 5;
                break;
            }
            case R.id.fragment_cct_alshortcut_copy_layoutcct_cs6: {
                nameLabel = shortcutLabel6;
                index = 6;
                break;
            }
            case R.id.fragment_cct_alshortcut_copy_layoutcct_cs7: {
                nameLabel = shortcutLabel7;
                index = 7;
                break;
            }
            case R.id.fragment_cct_alshortcut_copy_layoutcct_cs8: {
                nameLabel = shortcutLabel8;
                index = 8;
                break;
            }
        }
        // The new popup replaces any earlier one in presetPopup, so a crop result always goes to
        // the most recently opened slot popup. The popup receives the device type and
        // pickListener.
        presetPopup = new ImageCaptureCallback(this, self.getActivity(), index, deviceType, pickListener);
        presetPopup.showPopup(layoutRoot, 17, 0, 0);
    }
}
