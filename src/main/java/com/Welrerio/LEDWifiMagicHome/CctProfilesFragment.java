/*
 * Shows a grid of sixteen lighting cells, highlights the one tapped and turns its stored or
 * built-in values into a byte command for the connected devices. Three mode cells send a speed
 * command built from a stored speed. Nine preset cells and four custom slots read warm, cool,
 * luminance and minute values from the AppSettings singleton, keyed by two-digit cell numbers or
 * by 1 to 4, and scale them into two brightness values whose sum must not exceed 255. Commands go
 * through DeviceManager to every address in the inherited address list, or as a single remote
 * request to the first address when the inherited remote flag is set. saveCctSlot writes edited
 * values back under the same keys, and onActivityResult passes a cropped 200 by 200 bitmap to the
 * last popup created by refreshSlot. onCreateView must run before the cell methods, since they all
 * work on the view fields it binds.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.Common.AppSettings;
import com.Welrerio.LEDWifiMagicHome.UserControl.CctProfilePopup;
import com.Welrerio.LEDWifiMagicHome.device.DeviceManager;
import com.Welrerio.LEDWifiMagicHome.device.command.ExtendedCommandBuilder;

import java.io.File;

/**
 * 情景界面
 */
public class CctProfilesFragment extends ControlFragment {
    /**
     * Last popup built by refreshSlot. It stays null until then, and onActivityResult hands a
     * cropped bitmap to it only when it is set.
     */
    private CctProfilePopup profilePopup;
    /**
     * Root of the inflated layout, used as the anchor on which every popup is shown centred.
     */
    RelativeLayout layoutRoot;
    /**
     * Mode cells: cctLayout11 to cctLayout13 send speed-mode commands 1 to 3, and their stored
     * speed is read under keys 11, 12 and 13.
     */
    LinearLayout cctLayout11;
    LinearLayout cctLayout12;
    LinearLayout cctLayout13;
    /**
     * From cctLayout14 through cctLayout34 the cells are presets, each keeping its values in
     * AppSettings under its own two-digit number, for example cctLayout23 under 23.
     */
    LinearLayout cctLayout14;
    LinearLayout cctLayout21;
    LinearLayout cctLayout22;
    LinearLayout cctLayout23;
    LinearLayout cctLayout24;
    LinearLayout cctLayout31;
    LinearLayout cctLayout32;
    LinearLayout cctLayout33;
    LinearLayout cctLayout34;
    /**
     * User slots, stored under keys 1 to 4 together with a name and an icon bitmap.
     */
    LinearLayout cctLayoutCs1;
    LinearLayout cctLayoutCs2;
    LinearLayout cctLayoutCs3;
    LinearLayout cctLayoutCs4;
    /**
     * Icon views of the four custom slots, in the same order as cctLayoutCs1 to cctLayoutCs4.
     */
    ImageView image1;
    ImageView image2;
    ImageView image3;
    ImageView image4;
    /**
     * Last bitmap loaded for each custom slot by loadSlotBitmap, kept after it is shown.
     */
    Bitmap bitmap1, bitmap2, bitmap3, bitmap4;
    /**
     * Name labels of the four custom slots; a null or empty saved name shows the default custom
     * text instead.
     */
    TextView cctLabel1;
    TextView cctLabel2;
    TextView cctLabel3;
    TextView cctLabel4;
    /**
     * Reference to this fragment, passed as the first argument to every popup constructor.
     */
    CctProfilesFragment self = this;

    /**
     * Empty public constructor; Android recreates fragments through a no-argument constructor, so
     * one must exist.
     */
    public CctProfilesFragment() {
    }

    /**
     * Inflates the layout, binds every view, then fills the custom slots. bindViews must come
     * before bindSlots because bindSlots writes into the icon and label fields that bindViews
     * sets.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with no parent, so the container argument is not used here.
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_cct_profiles, null);
        bindViews(v);
        bindSlots();
        return v;
    }

    // Method to set the selected background programmatically
    public void setSelectedBackground(byte SelectedBG) {
        // Highlights the cell whose command byte equals SelectedBG, using the same codes
        // selectLayout sends: 1 to 3 for the mode cells, 0xD1 to 0xD7 for cctLayout14 through
        // cctLayout32, and 0x95 to 0x9A for cctLayout33 through cctLayoutCs4. Other cells keep
        // their current background, and a value that matches no branch changes nothing.
        if (SelectedBG == 1) cctLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_style_selected));

        if (SelectedBG == 2) cctLayout12.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_style_selected));

        if (SelectedBG == 3) cctLayout13.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_style_selected));

        // The casts are needed because 0xD1 and the later codes exceed 127. (byte) 0xD1 is
        // negative, which is the same value selectLayout passes, so the comparison matches.
        if (SelectedBG == (byte) 0xD1) cctLayout14.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_style_selected));

        if (SelectedBG == (byte) 0xD2) cctLayout21.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_style_selected));

        if (SelectedBG == (byte) 0xD3) cctLayout22.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_style_selected));

        if (SelectedBG == (byte) 0xD4) cctLayout23.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_style_selected));

        if (SelectedBG == (byte) 0xD5) cctLayout24.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_style_selected));

        if (SelectedBG == (byte) 0xD6) cctLayout31.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_style_selected));

        if (SelectedBG == (byte) 0xD7) cctLayout32.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_style_selected));

        if (SelectedBG == (byte) 0x95) cctLayout33.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_style_selected));

        if (SelectedBG == (byte) 0x96) cctLayout34.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_style_selected));

        if (SelectedBG == (byte) 0x97) cctLayoutCs1.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_style_selected));

        if (SelectedBG == (byte) 0x98) cctLayoutCs2.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_style_selected));

        if (SelectedBG == (byte) 0x99) cctLayoutCs3.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_style_selected));

        if (SelectedBG == (byte) 0x9A) cctLayoutCs4.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_style_selected));
    }


    /**
     * Looks up every cell, icon and label once. It then attaches one click listener and one
     * long-click listener, each built with this fragment, to all sixteen cells.
     */
    private void bindViews(View v) {
        // layoutRoot must be bound here, because showPresetOptions, openSlotEdit, openTimerPopup
        // and refreshSlot all anchor their popups on it.
        layoutRoot = v.findViewById(R.id.fragment_cct_profiles_layoutRoot);

        // 自定义
        image1 = v.findViewById(R.id.fragment_cct_profiles_ivcct_cs1);
        image2 = v.findViewById(R.id.fragment_cct_profiles_ivcct_cs2);
        image3 = v.findViewById(R.id.fragment_cct_profiles_ivcct_cs3);
        image4 = v.findViewById(R.id.fragment_cct_profiles_ivcct_cs4);
        cctLabel1 = v.findViewById(R.id.fragment_cct_profiles_tvcct_cs1);
        cctLabel2 = v.findViewById(R.id.fragment_cct_profiles_tvcct_cs2);
        cctLabel3 = v.findViewById(R.id.fragment_cct_profiles_tvcct_cs3);
        cctLabel4 = v.findViewById(R.id.fragment_cct_profiles_tvcct_cs4);
        cctLayout11 = v.findViewById(R.id.fragment_cct_profiles_layoutcct_1_1);
        cctLayout12 = v.findViewById(R.id.fragment_cct_profiles_layoutcct_1_2);
        cctLayout13 = v.findViewById(R.id.fragment_cct_profiles_layoutcct_1_3);
        cctLayout14 = v.findViewById(R.id.fragment_cct_profiles_layoutcct_1_4);
        cctLayout21 = v.findViewById(R.id.fragment_cct_profiles_layoutcct_2_1);
        cctLayout22 = v.findViewById(R.id.fragment_cct_profiles_layoutcct_2_2);
        cctLayout23 = v.findViewById(R.id.fragment_cct_profiles_layoutcct_2_3);
        cctLayout24 = v.findViewById(R.id.fragment_cct_profiles_layoutcct_2_4);
        cctLayout31 = v.findViewById(R.id.fragment_cct_profiles_layoutcct_3_1);
        cctLayout32 = v.findViewById(R.id.fragment_cct_profiles_layoutcct_3_2);
        cctLayout33 = v.findViewById(R.id.fragment_cct_profiles_layoutcct_3_3);
        cctLayout34 = v.findViewById(R.id.fragment_cct_profiles_layoutcct_3_4);
        cctLayoutCs1 = v.findViewById(R.id.fragment_cct_profiles_layoutcct_cs1);
        cctLayoutCs2 = v.findViewById(R.id.fragment_cct_profiles_layoutcct_cs2);
        cctLayoutCs3 = v.findViewById(R.id.fragment_cct_profiles_layoutcct_cs3);
        cctLayoutCs4 = v.findViewById(R.id.fragment_cct_profiles_layoutcct_cs4);

        ListRowClickListener clickListener = new ListRowClickListener(this);
        PresetLongClickListener longClickListener = new PresetLongClickListener(this);
        cctLayout11.setOnClickListener(clickListener);
        cctLayout12.setOnClickListener(clickListener);
        cctLayout13.setOnClickListener(clickListener);
        cctLayout14.setOnClickListener(clickListener);
        cctLayout21.setOnClickListener(clickListener);
        cctLayout22.setOnClickListener(clickListener);
        cctLayout23.setOnClickListener(clickListener);
        cctLayout24.setOnClickListener(clickListener);
        cctLayout31.setOnClickListener(clickListener);
        cctLayout32.setOnClickListener(clickListener);
        cctLayout33.setOnClickListener(clickListener);
        cctLayout34.setOnClickListener(clickListener);
        cctLayoutCs1.setOnClickListener(clickListener);
        cctLayoutCs2.setOnClickListener(clickListener);
        cctLayoutCs3.setOnClickListener(clickListener);
        cctLayoutCs4.setOnClickListener(clickListener);
        cctLayout11.setOnLongClickListener(longClickListener);
        cctLayout12.setOnLongClickListener(longClickListener);
        cctLayout13.setOnLongClickListener(longClickListener);
        cctLayout14.setOnLongClickListener(longClickListener);
        cctLayout21.setOnLongClickListener(longClickListener);
        cctLayout22.setOnLongClickListener(longClickListener);
        cctLayout23.setOnLongClickListener(longClickListener);
        cctLayout24.setOnLongClickListener(longClickListener);
        cctLayout31.setOnLongClickListener(longClickListener);
        cctLayout32.setOnLongClickListener(longClickListener);
        cctLayout33.setOnLongClickListener(longClickListener);
        cctLayout34.setOnLongClickListener(longClickListener);
        cctLayoutCs1.setOnLongClickListener(longClickListener);
        cctLayoutCs2.setOnLongClickListener(longClickListener);
        cctLayoutCs3.setOnLongClickListener(longClickListener);
        cctLayoutCs4.setOnLongClickListener(longClickListener);
    }

    /**
     * Fills the icon and label of each of the four custom slots from saved data, in slot order 1
     * to 4.
     */
    private void bindSlots() {
        showProfileLabel(cctLayoutCs1, image1, cctLabel1);
        showProfileLabel(cctLayoutCs2, image2, cctLabel2);
        showProfileLabel(cctLayoutCs3, image3, cctLabel3);
        showProfileLabel(cctLayoutCs4, image4, cctLabel4);
    }

    /**
     * Returns the stored speed for the three mode cells (keys 11 to 13) and -1 for any other cell.
     * sendModeCommand replaces -1 with its own default, while showPresetOptions passes it on
     * unchanged.
     */
    private int getBaseIndex(LinearLayout layout) {
        if (layout == cctLayout11)
            return AppSettings.getInstance().getCctProfileSpeed(11);
        if (layout == cctLayout12)
            return AppSettings.getInstance().getCctProfileSpeed(12);
        if (layout == cctLayout13)
            return AppSettings.getInstance().getCctProfileSpeed(13);
        return -1;
    }

    /**
     * Maps a cell to its stored warm value: preset cells use their two-digit key, custom slots
     * keys 1 to 4, and mode cells or unknown views get -1. selectLayout treats -1 from this method
     * or from getIndex as a cell with no saved profile.
     */
    private int getPrimaryValue(LinearLayout layout) {
        if (layout == cctLayout14)
            return AppSettings.getInstance().getCctProfileWarm(14);
        if (layout == cctLayout21)
            return AppSettings.getInstance().getCctProfileWarm(21);
        if (layout == cctLayout22)
            return AppSettings.getInstance().getCctProfileWarm(22);
        if (layout == cctLayout23)
            return AppSettings.getInstance().getCctProfileWarm(23);
        if (layout == cctLayout24)
            return AppSettings.getInstance().getCctProfileWarm(24);
        if (layout == cctLayout31)
            return AppSettings.getInstance().getCctProfileWarm(31);
        if (layout == cctLayout32)
            return AppSettings.getInstance().getCctProfileWarm(32);
        if (layout == cctLayout33)
            return AppSettings.getInstance().getCctProfileWarm(33);
        if (layout == cctLayout34)
            return AppSettings.getInstance().getCctProfileWarm(34);
        // custom slots
        if (layout == cctLayoutCs1)
            return AppSettings.getInstance().getCctProfileWarm(1);
        if (layout == cctLayoutCs2)
            return AppSettings.getInstance().getCctProfileWarm(2);
        if (layout == cctLayoutCs3)
            return AppSettings.getInstance().getCctProfileWarm(3);
        if (layout == cctLayoutCs4)
            return AppSettings.getInstance().getCctProfileWarm(4);
        return -1;
    }

    /**
     * Same mapping as getPrimaryValue, but for the stored cool value; it also returns -1 for the
     * mode cells.
     */
    private int getIndex(LinearLayout layout) {
        if (layout == cctLayout14)
            return AppSettings.getInstance().getCctProfileCoolValue(14);
        if (layout == cctLayout21)
            return AppSettings.getInstance().getCctProfileCoolValue(21);
        if (layout == cctLayout22)
            return AppSettings.getInstance().getCctProfileCoolValue(22);
        if (layout == cctLayout23)
            return AppSettings.getInstance().getCctProfileCoolValue(23);
        if (layout == cctLayout24)
            return AppSettings.getInstance().getCctProfileCoolValue(24);
        if (layout == cctLayout31)
            return AppSettings.getInstance().getCctProfileCoolValue(31);
        if (layout == cctLayout32)
            return AppSettings.getInstance().getCctProfileCoolValue(32);
        if (layout == cctLayout33)
            return AppSettings.getInstance().getCctProfileCoolValue(33);
        if (layout == cctLayout34)
            return AppSettings.getInstance().getCctProfileCoolValue(34);
        // custom slots
        if (layout == cctLayoutCs1)
            return AppSettings.getInstance().getCctProfileCoolValue(1);
        if (layout == cctLayoutCs2)
            return AppSettings.getInstance().getCctProfileCoolValue(2);
        if (layout == cctLayoutCs3)
            return AppSettings.getInstance().getCctProfileCoolValue(3);
        if (layout == cctLayoutCs4)
            return AppSettings.getInstance().getCctProfileCoolValue(4);
        return -1;
    }

    /**
     * Returns the stored luminance by the same keys. Unlike the other getters, it falls back to
     * 100 rather than -1 for cells without a mapping, such as the mode cells.
     */
    private int getMinValue(LinearLayout layout) {
        if (layout == cctLayout14)
            return AppSettings.getInstance().getCctProfileLuminance(14);
        if (layout == cctLayout21)
            return AppSettings.getInstance().getCctProfileLuminance(21);
        if (layout == cctLayout22)
            return AppSettings.getInstance().getCctProfileLuminance(22);
        if (layout == cctLayout23)
            return AppSettings.getInstance().getCctProfileLuminance(23);
        if (layout == cctLayout24)
            return AppSettings.getInstance().getCctProfileLuminance(24);
        if (layout == cctLayout31)
            return AppSettings.getInstance().getCctProfileLuminance(31);
        if (layout == cctLayout32)
            return AppSettings.getInstance().getCctProfileLuminance(32);
        if (layout == cctLayout33)
            return AppSettings.getInstance().getCctProfileLuminance(33);
        if (layout == cctLayout34)
            return AppSettings.getInstance().getCctProfileLuminance(34);
        // custom slots
        if (layout == cctLayoutCs1)
            return AppSettings.getInstance().getCctProfileLuminance(1);
        if (layout == cctLayoutCs2)
            return AppSettings.getInstance().getCctProfileLuminance(2);
        if (layout == cctLayoutCs3)
            return AppSettings.getInstance().getCctProfileLuminance(3);
        if (layout == cctLayoutCs4)
            return AppSettings.getInstance().getCctProfileLuminance(4);
        return 100;
    }

    /**
     * Returns the stored minute value by the same keys, or -1 for the mode cells. Only
     * cctLayout33, cctLayout34 and the custom slots read it when sending.
     */
    private int getMaxValue(LinearLayout layout) {
        if (layout == cctLayout14)
            return AppSettings.getInstance().getCctProfileMinute(14);
        if (layout == cctLayout21)
            return AppSettings.getInstance().getCctProfileMinute(21);
        if (layout == cctLayout22)
            return AppSettings.getInstance().getCctProfileMinute(22);
        if (layout == cctLayout23)
            return AppSettings.getInstance().getCctProfileMinute(23);
        if (layout == cctLayout24)
            return AppSettings.getInstance().getCctProfileMinute(24);
        if (layout == cctLayout31)
            return AppSettings.getInstance().getCctProfileMinute(31);
        if (layout == cctLayout32)
            return AppSettings.getInstance().getCctProfileMinute(32);
        if (layout == cctLayout33)
            return AppSettings.getInstance().getCctProfileMinute(33);
        if (layout == cctLayout34){
            return AppSettings.getInstance().getCctProfileMinute(34);
        }
        // custom slots
        if (layout == cctLayoutCs1)
            return AppSettings.getInstance().getCctProfileMinute(1);
        if (layout == cctLayoutCs2)
            return AppSettings.getInstance().getCctProfileMinute(2);
        if (layout == cctLayoutCs3)
            return AppSettings.getInstance().getCctProfileMinute(3);
        if (layout == cctLayoutCs4)
            return AppSettings.getInstance().getCctProfileMinute(4);
        return -1;
    }

    /**
     * Handles a tap: it clears all highlights, highlights the tapped cell, then sends that cell's
     * command. Preset cells with no saved warm or cool value send fixed defaults, while custom
     * slots in that state show a hint toast and send nothing. Only the three mode cells set
     * command; every other branch either returns early or reaches the -1 check at the end and
     * stops there.
     */
    void selectLayout(LinearLayout layout) {
        resetBackgrounds();
        // -1 means no mode command is pending, and it stays so in every branch except the three
        // mode cells.
        byte command = -1;
        if (layout == cctLayout11) {
            cctLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_style_selected));
            command = (byte) 1;
        } else if (layout == cctLayout12) {
            cctLayout12.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_style_selected));
            command = (byte) 2;
        } else if (layout == cctLayout13) {
            cctLayout13.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_style_selected));
            command = (byte) 3;
        } else if (layout == cctLayout14) {
            cctLayout14.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_style_selected));
            int primary = getPrimaryValue(cctLayout14);
            int index = getIndex(cctLayout14);
            // A missing warm or cool value replaces all three values with defaults, so the stored
            // luminance is not read in that case.
            if (primary == -1 || index == -1) {
                sendCct(0, 100, 100, (byte) 0xD1);
                return;
            }
            int minValue = getMinValue(cctLayout14);
            sendCct(primary, index, minValue, (byte) 0xD1);
        } else if (layout == cctLayout21) {
            cctLayout21.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_style_selected));
            int primary = getPrimaryValue(cctLayout21);
            int index = getIndex(cctLayout21);
            // Unlike its sibling branches, this one does not return after the fallback: the
            // defaults of 95 warm and 5 cool at luminance 100 go through the same sendCct call as
            // stored values. In sendCct they scale to 242 and 13, which sum to exactly 255.
            int minValue = 100;
            if (primary == -1 || index == -1) {
                primary = 95;
                index = 5;
            } else {
                minValue = getMinValue(cctLayout21);
            }
            sendCct(primary, index, minValue, (byte) 0xD2);
        } else if (layout == cctLayout22) {
            cctLayout22.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_style_selected));
            int primary = getPrimaryValue(cctLayout22);
            int index = getIndex(cctLayout22);
            if (primary == -1 || index == -1) {
                // With the default 50/50 at luminance 100, both values round 127.5 up to 128.
                // Their sum of 256 exceeds 255, so sendCct trims the second value to 127.
                sendCct(50, 50, 100, (byte) 0xD3);
                return;
            }
            int minValue = getMinValue(cctLayout22);
            sendCct(primary, index, minValue, (byte) 0xD3);
        } else if (layout == cctLayout23) {
            cctLayout23.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_style_selected));
            int primary = getPrimaryValue(cctLayout23);
            int index = getIndex(cctLayout23);
            if (primary == -1 || index == -1) {
                // Default of 100 warm and 0 cool at luminance 50, which scales to 128 and 0.
                sendCct(100, 0, 50, (byte) 0xD4);
                return;
            }
            int minValue = getMinValue(cctLayout23);
            sendCct(primary, index, minValue, (byte) 0xD4);
        } else if (layout == cctLayout24) {
            cctLayout24.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_style_selected));
            int primary = getPrimaryValue(cctLayout24);
            int index = getIndex(cctLayout24);
            if (primary == -1 || index == -1) {
                // Default 15/85 at luminance 100 scales to 38 and 217, a sum of 255 that needs no
                // trimming.
                sendCct(15, 85, 100, (byte) 0xD5);
                return;
            }
            int minValue = getMinValue(cctLayout24);
            sendCct(primary, index, minValue, (byte) 0xD5);
        } else if (layout == cctLayout31) {
            cctLayout31.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_style_selected));
            int primary = getPrimaryValue(cctLayout31);
            int index = getIndex(cctLayout31);
            if (primary == -1 || index == -1) {
                sendCct(100, 0, 50, (byte) 0xD6);
                return;
            }
            int minValue = getMinValue(cctLayout31);
            sendCct(primary, index, minValue, (byte) 0xD6);
        } else if (layout == cctLayout32) {
            cctLayout32.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_style_selected));
            int primary = getPrimaryValue(cctLayout32);
            int index = getIndex(cctLayout32);
            if (primary == -1 || index == -1) {
                // Default 67/33 at luminance 15 scales to 26 and 13.
                sendCct(67, 33, 15, (byte) 0xD7);
                return;
            }
            int minValue = getMinValue(cctLayout32);
            sendCct(primary, index, minValue, (byte) 0xD7);
        } else if (layout == cctLayout33) {
            cctLayout33.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_style_selected));
            // This cell is sent through sendPixelSetCommand: the stored warm and cool values go in
            // as red and green, luminance as the brightness scale, and the minute value as the
            // pixel argument. The fallback 75, 25, 40, 30 therefore means red 75, green 25,
            // brightness 40 and pixel 30, which scales to 77 and 26. This branch has no early
            // return and ends at the -1 check.
            int red = getPrimaryValue(cctLayout33);
            int green = getIndex(cctLayout33);
            if (red != -1 && green != -1) {
                int effectId = getMaxValue(cctLayout33);
                int effectParam = getMinValue(cctLayout33);
                sendPixelSetCommand(red, green, effectParam, effectId, (byte) 0x95);
            } else {
                sendPixelSetCommand(75, 25, 40, 30, (byte) 0x95);
            }
        } else if (layout == cctLayout34) {
            cctLayout34.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_style_selected));
            int primary = getPrimaryValue(cctLayout34);
            int index = getIndex(cctLayout34);
            if (primary == -1 || index == -1) {
                // The default for this cell sends zero in both channels, because luminance 0
                // zeroes both products, with 10 as the minute argument.
                sendCctFull(0, 0, 0, 10, (byte) 0x96);
                return;
            }
            // Minute and luminance are read only after warm and cool are both present. The minute
            // value travels to buildPixelCommand unscaled.
            int maxValue = getMaxValue(cctLayout34);
            int minValue = getMinValue(cctLayout34);
            sendCctFull(primary, index, minValue, maxValue, (byte) 0x96);
        } else if (layout == cctLayoutCs1) {
            cctLayoutCs1.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_style_selected));
            int primary = getPrimaryValue(cctLayoutCs1);
            int index = getIndex(cctLayoutCs1);
            if (primary == -1 || index == -1) {
                // Custom slots have no built-in defaults, so an empty slot shows the press hint
                // and sends nothing. The cell stays highlighted, because the highlight was set
                // before the check.
                Toast.makeText(getActivity(), getString(R.string.CCTShort_PressNote), Toast.LENGTH_SHORT).show();
                return;
            }
            int maxValue = getMaxValue(cctLayoutCs1);
            int minValue = getMinValue(cctLayoutCs1);
            sendCctFull(primary, index, minValue, maxValue, (byte) 0x97);
        } else if (layout == cctLayoutCs2) {
            cctLayoutCs2.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_style_selected));
            int primary = getPrimaryValue(cctLayoutCs2);
            int index = getIndex(cctLayoutCs2);
            if (primary == -1 || index == -1) {
                Toast.makeText(getActivity(), getString(R.string.CCTShort_PressNote), Toast.LENGTH_SHORT).show();
                return;
            }
            int maxValue = getMaxValue(cctLayoutCs2);
            int minValue = getMinValue(cctLayoutCs2);
            sendCctFull(primary, index, minValue, maxValue, (byte) 0x98);
        } else if (layout == cctLayoutCs3) {
            cctLayoutCs3.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_style_selected));
            int primary = getPrimaryValue(cctLayoutCs3);
            int index = getIndex(cctLayoutCs3);
            if (primary == -1 || index == -1) {
                Toast.makeText(getActivity(), getString(R.string.CCTShort_PressNote), Toast.LENGTH_SHORT).show();
                return;
            }
            int maxValue = getMaxValue(cctLayoutCs3);
            int minValue = getMinValue(cctLayoutCs3);
            sendCctFull(primary, index, minValue, maxValue, (byte) 0x99);
        } else if (layout == cctLayoutCs4) {
            cctLayoutCs4.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_style_selected));
            int primary = getPrimaryValue(cctLayoutCs4);
            int index = getIndex(cctLayoutCs4);
            if (primary == -1 || index == -1) {
                Toast.makeText(getActivity(), getString(R.string.CCTShort_PressNote), Toast.LENGTH_SHORT).show();
                return;
            }
            int maxValue = getMaxValue(cctLayoutCs4);
            int minValue = getMinValue(cctLayoutCs4);
            sendCctFull(primary, index, minValue, maxValue, (byte) 0x9A);
        }
        // only the three mode cells send a mode command
        if(command == -1){
            return;
        }
        // sendModeCommand receives only the mode byte and looks up the matching cell's stored
        // speed itself.
        sendModeCommand(command);
    }

    /**
     * Scales warm (primary) and cool (index) by luminance as value * luminance / 10000 * 255, with
     * Math.round rounding halves up. For example, 60 warm and 40 cool at luminance 100 give 153
     * and 102. The two rounded results can overshoot 255 together, so one unit may be taken from
     * each before the method gives up with an error toast.
     */
    private void sendCct(int primary, int index, int minValue, byte command) {
        int primaryBrightness = Math.round(primary * (float) minValue / 10000f * 255);
        int transitionTime = Math.round(index * (float) minValue / 10000f * 255);
        // A first overshoot is taken from transitionTime and a second from primaryBrightness. A
        // raw sum of 257 is therefore still sent as 255, while 258 ends in the toast.
        if (primaryBrightness + transitionTime > 255)
            transitionTime--;
        if (primaryBrightness + transitionTime > 255)
            primaryBrightness--;
        // Anything still above 255, such as 100 warm and 100 cool at luminance 100 (255 + 255),
        // shows the error toast and sends nothing.
        if (primaryBrightness + transitionTime > 255) {
            Toast.makeText(getActivity(), getActivity().getText(R.string.str_deteerror), Toast.LENGTH_SHORT).show();
            return;
        }
        byte[] cmd;
        // isRemoteControl and addressList are inherited state. Locally the command carries 15 in
        // its speed argument and goes to every address; in remote mode 0xF0 takes that place and
        // only addressList[0] receives the request.
        if (!isRemoteControl) {
            byte effectSpeed = (byte) 15;
            cmd = ExtendedCommandBuilder.buildSegmentCommand(primaryBrightness, transitionTime, effectSpeed, command);
            DeviceManager.getInstance().sendCommandToAll(addressList, cmd);
        } else {
            cmd = ExtendedCommandBuilder.buildSegmentCommand(primaryBrightness, transitionTime, (byte) 0xF0, command);
            sendRemoteRequest(cmd, 4, addressList[0]);
        }
    }

    /**
     * Uses the same scaling and 255 limit as sendCct, but builds a pixel command that also carries
     * maxValue, the slot's stored minute value, unscaled. cctLayout34 and the four custom slots
     * use it.
     */
    private void sendCctFull(int primary, int index, int minValue, int maxValue, byte command) {
        int primaryBrightness = Math.round(primary * (float) minValue / 10000f * 255);
        int transitionTime = Math.round(index * (float) minValue / 10000f * 255);
        if (primaryBrightness + transitionTime > 255)
            transitionTime--;
        if (primaryBrightness + transitionTime > 255)
            primaryBrightness--;
        if (primaryBrightness + transitionTime > 255) {
            Toast.makeText(getActivity(), getActivity().getText(R.string.str_deteerror), Toast.LENGTH_SHORT).show();
            return;
        }
        byte[] cmd;
        if (!isRemoteControl) {
            byte effectSpeed = (byte) 15;
            cmd = ExtendedCommandBuilder.buildPixelCommand(primaryBrightness, transitionTime, maxValue, effectSpeed, command);
            DeviceManager.getInstance().sendCommandToAll(addressList, cmd);
        } else {
            cmd = ExtendedCommandBuilder.buildPixelCommand(primaryBrightness, transitionTime, maxValue, (byte) 0xF0, command);
            sendRemoteRequest(cmd, 4, addressList[0]);
        }
    }

    /**
     * Uses the same two-channel scaling and overshoot trimming as sendCct, under red and green
     * names, with Brightness as the scale. pixel is passed unscaled to buildPixelSetCommand, and
     * only cctLayout33 calls this method.
     */
    private void sendPixelSetCommand(int red, int green, int Brightness, int pixel, byte command) {
        int redBrightness = Math.round(red * (float) Brightness / 10000f * 255);
        int greenBrightness = Math.round(green * (float) Brightness / 10000f * 255);
        if (redBrightness + greenBrightness > 255)
            greenBrightness--;
        if (redBrightness + greenBrightness > 255)
            redBrightness--;
        if (redBrightness + greenBrightness > 255) {
            Toast.makeText(getActivity(), getActivity().getText(R.string.str_deteerror), Toast.LENGTH_SHORT).show();
            return;
        }

        byte[] cmd;
        if (!isRemoteControl) {
            byte effectSpeed = (byte) 15;
            cmd = ExtendedCommandBuilder.buildPixelSetCommand(redBrightness, greenBrightness, pixel, effectSpeed, command);
            DeviceManager.getInstance().sendCommandToAll(addressList, cmd);
        } else {
            cmd = ExtendedCommandBuilder.buildPixelSetCommand(redBrightness, greenBrightness, pixel, (byte) 0xF0, command);
            sendRemoteRequest(cmd, 4, addressList[0]);
        }
    }

    //發送模式
    private void sendModeCommand(byte modeIndex) {
        // Picks the speed for mode 1, 2 or 3 from the stored value of cctLayout11, cctLayout12 or
        // cctLayout13. It defaults to 3 for mode 1 and to 8 for modes 2 and 3. Any other modeIndex
        // leaves -1, which the byte cast below turns into 0xFF.
        int timeAccelerationMode =-1;
        if (modeIndex == 0x01) {
            int value11 = getBaseIndex(cctLayout11);
            if (value11 == -1)
                value11 = 3;
             // For mode 1 the default replaces the value before assignment; modes 2 and 3 assign
             // first and then overwrite. Both orders leave the same result.
             timeAccelerationMode = value11;
        } else if (modeIndex == (byte) 0x02) {
            int value12 = getBaseIndex(cctLayout12);
            timeAccelerationMode = value12;
            if (value12 == -1)
                timeAccelerationMode = 8;
        } else if (modeIndex == (byte) 0x03) {
            int value13 = getBaseIndex(cctLayout13);
            timeAccelerationMode = value13;
            if (value13 == -1)
                timeAccelerationMode = 8;
        }
        byte[] cmd;
        // The byte cast keeps only the low eight bits of the speed. The boolean argument follows
        // isRemoteControl: false for the local send to all addresses, true for the remote request
        // to the first address.
        if (!isRemoteControl) {
            cmd = ExtendedCommandBuilder.buildSpeedCommand(modeIndex, false, (byte) timeAccelerationMode);
            DeviceManager.getInstance().sendCommandToAll(addressList, cmd);
        } else {
            cmd = ExtendedCommandBuilder.buildSpeedCommand(modeIndex, true, (byte) timeAccelerationMode);
            sendRemoteRequest(cmd, 4, addressList[0]);
        }
    }


    /**
     * Puts all sixteen cells back on the unselected drawable, so selectLayout can leave exactly
     * one highlighted.
     */
    private void resetBackgrounds() {
        cctLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_style_fishcell));
        cctLayout12.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_style_fishcell));
        cctLayout13.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_style_fishcell));
        cctLayout14.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_style_fishcell));
        cctLayout21.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_style_fishcell));
        cctLayout22.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_style_fishcell));
        cctLayout23.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_style_fishcell));
        cctLayout24.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_style_fishcell));
        cctLayout31.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_style_fishcell));
        cctLayout32.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_style_fishcell));
        cctLayout33.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_style_fishcell));
        cctLayout34.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_style_fishcell));
        cctLayoutCs1.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_style_fishcell));
        cctLayoutCs2.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_style_fishcell));
        cctLayoutCs3.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_style_fishcell));
        cctLayoutCs4.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_style_fishcell));
    }

    /**
     * Returns the saved name of a custom slot, or the default custom label text for any other
     * cell. showProfileLabel swaps a null or empty name for that same default text.
     */
    private String getSlotName(LinearLayout layout) {
        if (layout == cctLayoutCs1)
            return AppSettings.getInstance().getCctProfileName(1);
        if (layout == cctLayoutCs2)
            return AppSettings.getInstance().getCctProfileName(2);
        if (layout == cctLayoutCs3)
            return AppSettings.getInstance().getCctProfileName(3);
        if (layout == cctLayoutCs4)
            return AppSettings.getInstance().getCctProfileName(4);
        return (String) getText(R.string.TaB_CCT_custom);
    }

    /**
     * Loads a custom slot's icon by slot number 1 to 4 from the app-specific Pictures folder and
     * keeps it in the matching bitmap field. It switches on the view id, so any other cell returns
     * null.
     */
    private Bitmap loadSlotBitmap(LinearLayout layout) {
        // getExternalFilesDir can return null when shared storage is unavailable; dir is passed on
        // as it is.
        File dir = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        switch (layout.getId()) {
            case R.id.fragment_cct_profiles_layoutcct_cs1:
                bitmap1 = AppSettings.getInstance().loadBitmapById(1, dir);
                return bitmap1;
            case R.id.fragment_cct_profiles_layoutcct_cs2:
                bitmap2 = AppSettings.getInstance().loadBitmapById(2, dir);
                return bitmap2;
            case R.id.fragment_cct_profiles_layoutcct_cs3:
                bitmap3 = AppSettings.getInstance().loadBitmapById(3, dir);
                return bitmap3;
            case R.id.fragment_cct_profiles_layoutcct_cs4:
                bitmap4 = AppSettings.getInstance().loadBitmapById(4, dir);
                return bitmap4;
            default:
                return null;
        }
    }

    /**
     * Shows a custom slot's icon and name. A null icon leaves the image view as the layout set it,
     * and a null or empty name falls back to the default custom label.
     */
    private void showProfileLabel(LinearLayout layout, ImageView imageview, TextView textView) {
        String name = getSlotName(layout);
        Bitmap icon = loadSlotBitmap(layout);
        if (icon != null)
            imageview.setImageBitmap(icon);
        if (name == null || name.isEmpty())
            textView.setText(getActivity().getText(R.string.TaB_CCT_custom));
        else
            textView.setText(name);
    }

    /**
     * Opens the option popup for a cell, seeded with its stored speed (-1 for any cell other than
     * cctLayout11 to cctLayout13) and centred on layoutRoot.
     */
    void showPresetOptions(LinearLayout layout, int position) {
        int baseIndex = getBaseIndex(layout);
        PresetOptionItem slotOptionItem = new PresetOptionItem(self,getActivity(), deviceType, baseIndex, position, layout);
        slotOptionItem.show(layoutRoot, Gravity.CENTER, 0, 0);
    }

    /**
     * Opens the slider popup seeded with the cell's warm, cool and luminance values. Cells without
     * a mapping pass -1 for warm and cool and 100 for luminance.
     */
    final void openSlotEdit(LinearLayout layout, int position) {
        int primary = getPrimaryValue(layout);
        int index = getIndex(layout);
        int minValue = getMinValue(layout);
        SliderLayoutListener slotPopup = new SliderLayoutListener(self,getActivity(), deviceType, primary, index, minValue, position, layout);
        slotPopup.show(layoutRoot, Gravity.CENTER, 0, 0);
    }

    /**
     * Works like openSlotEdit but also passes the stored minute value, and it opens the popup with
     * showPopup rather than show.
     */
    void openTimerPopup(LinearLayout layout, int position) {
        int primary = getPrimaryValue(layout);
        int index = getIndex(layout);
        int minValue = getMinValue(layout);
        int maxValue = getMaxValue(layout);
        TimerLayoutListener timerOptionPopup = new TimerLayoutListener(self,getActivity(), deviceType, primary, index, minValue, maxValue, position, layout);
        timerOptionPopup.showPopup(layoutRoot, Gravity.CENTER, 0, 0);
    }

    /**
     * Starts the system crop activity for the image at uri with a 1:1 aspect and a 200 by 200
     * output. It asks for the bitmap to come back in the result extras, and the result arrives
     * under request code 3.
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
     * Chains image results: code 1 crops the Uri returned in data, code 2 crops temp.jpg from the
     * app's Pictures folder, and code 3 takes the cropped bitmap from the "data" extra. Code 1
     * checks only that data exists, code 2 only that the result is RESULT_OK, and code 3 only that
     * data and its extras exist.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && data != null) {
            Uri uri = data.getData();
            cropImage(uri);
        }

        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            // Code 2 carries no Uri, so the image is found by its fixed name temp.jpg in the
            // app-specific Pictures folder.
            String path = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/temp.jpg";
            Uri uri = Uri.fromFile(new File(path));
            cropImage(uri);
        }

        if (requestCode == 3 && data != null) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                Bitmap bitmap = extras.getParcelable("data");
                // If refreshSlot has not run yet, profilePopup is null and the cropped bitmap is
                // dropped.
                if (profilePopup != null) {
                    profilePopup.setIcon(bitmap);
                }
            }
        }
    }

    /**
     * Incoming device data does not change anything on this screen.
     */
    @Override
    public void onDataReceived(byte[] data) {
    }

    /**
     * Persists a cell's edited values. Mode cells store only customPosition, presets 14 to 32
     * store warm, cool and luminance, and cells 33 and 34 also store the minute value. Custom
     * slots additionally save their name and icon under keys 1 to 4. Unused fields are written as
     * -1.
     */
    final void saveCctSlot(LinearLayout layout, int primary, int index, int minValue, String customName, Bitmap icon, int maxValue, int customPosition) {
        File dir = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Each key written here is the same one the getters read, so values saved for a cell come
        // back on its next tap or popup.
        if (layout == cctLayout11)
            AppSettings.getInstance().saveCctProfile(11, -1, -1, -1, -1, customPosition);
        else if (layout == cctLayout12)
            AppSettings.getInstance().saveCctProfile(12, -1, -1, -1, -1, customPosition);
        else if (layout == cctLayout13)
            AppSettings.getInstance().saveCctProfile(13, -1, -1, -1, -1, customPosition);
        else if (layout == cctLayout14)
            AppSettings.getInstance().saveCctProfile(14, primary, index, minValue, -1, -1);
        else if (layout == cctLayout21)
            AppSettings.getInstance().saveCctProfile(21, primary, index, minValue, -1, -1);
        else if (layout == cctLayout22)
            AppSettings.getInstance().saveCctProfile(22, primary, index, minValue, -1, -1);
        else if (layout == cctLayout23)
            AppSettings.getInstance().saveCctProfile(23, primary, index, minValue, -1, -1);
        else if (layout == cctLayout24)
            AppSettings.getInstance().saveCctProfile(24, primary, index, minValue, -1, -1);
        else if (layout == cctLayout31)
            AppSettings.getInstance().saveCctProfile(31, primary, index, minValue, -1, -1);
        else if (layout == cctLayout32)
            AppSettings.getInstance().saveCctProfile(32, primary, index, minValue, -1, -1);
        else if (layout == cctLayout33)
            AppSettings.getInstance().saveCctProfile(33, primary, index, minValue, maxValue, -1);
        else if (layout == cctLayout34)
            AppSettings.getInstance().saveCctProfile(34, primary, index, minValue, maxValue, -1);
        else if (layout == cctLayoutCs1) {
            // The icon goes into the app-specific Pictures folder under the slot number, which is
            // where loadSlotBitmap looks for it.
            AppSettings.getInstance().saveCctProfile(1, primary, index, minValue, maxValue, -1);
            AppSettings.getInstance().saveCctProfileName(1, customName);
            AppSettings.getInstance().saveBitmapById(1, icon, dir);
        } else if (layout == cctLayoutCs2) {
            AppSettings.getInstance().saveCctProfile(2, primary, index, minValue, maxValue, -1);
            AppSettings.getInstance().saveCctProfileName(2, customName);
            AppSettings.getInstance().saveBitmapById(2, icon, dir);
        } else if (layout == cctLayoutCs3) {
            AppSettings.getInstance().saveCctProfile(3, primary, index, minValue, maxValue, -1);
            AppSettings.getInstance().saveCctProfileName(3, customName);
            AppSettings.getInstance().saveBitmapById(3, icon, dir);
        } else if (layout == cctLayoutCs4) {
            AppSettings.getInstance().saveCctProfile(4, primary, index, minValue, maxValue, -1);
            AppSettings.getInstance().saveCctProfileName(4, customName);
            AppSettings.getInstance().saveBitmapById(4, icon, dir);
        }
    }

    /**
     * Builds the image-and-text edit popup for a slot from its stored values, its name and the
     * given icon. The popup is kept in profilePopup so a later crop result can reach it, and it
     * also receives slotListener and the slot's icon and label views.
     */
    void refreshSlot(LinearLayout layout, Bitmap icon, ImageView iv, TextView tv) {
        int value = getPrimaryValue(layout);
        int intValue = getIndex(layout);
        int minValue = getMinValue(layout);
        int maxValue = getMaxValue(layout);
        String customName=getSlotName(layout);

        profilePopup = new ImageTextLayoutListener(self,getActivity(), deviceType, value, intValue, minValue,customName,slotListener, icon, maxValue, layout, iv, tv);
        profilePopup.showAt(layoutRoot, Gravity.CENTER, 0, 0); //打开编辑界面
    }

    /**
     * A single ProfileSlotListener built with this fragment and handed to every popup that
     * refreshSlot creates.
     */
    SlotListener slotListener = new ProfileSlotListener(this);

    /**
     * Two no-argument callbacks; the slotListener field has this type and holds a
     * ProfileSlotListener.
     */
    public interface SlotListener {
        void onConfirm();
        void onCancel();
    }
}
