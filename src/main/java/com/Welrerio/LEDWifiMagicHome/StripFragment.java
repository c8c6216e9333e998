/*
 * Presents twenty layouts in five rows of four, each mapped to one built-in mode number from 37 to
 * 56, and sends the chosen mode to the lamps. bindViews finds the layouts and gives them one
 * shared click listener. onStripClicked turns a layout into its mode number and passes it to
 * sendStripCommand. That method chooses between a remote request to the first address and a local
 * broadcast to every address. For the local path it picks the encoder by the lowest device
 * version. Incoming device data is ignored.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.device.DeviceManager;
import com.Welrerio.LEDWifiMagicHome.device.command.CommandBuilder;
import com.Welrerio.LEDWifiMagicHome.device.command.CommandCodec;

public class StripFragment extends ControlFragment {

    /**
     * Grid cells are named by row and column; bindViews assigns them and onStripClicked compares
     * against them by reference.
     */
    LinearLayout stripLayout1_1;
    LinearLayout stripLayout1_2;
    LinearLayout stripLayout1_3;
    LinearLayout stripLayout1_4;
    LinearLayout stripLayout2_1;
    LinearLayout stripLayout2_2;
    LinearLayout stripLayout2_3;
    LinearLayout stripLayout2_4;
    LinearLayout stripLayout3_1;
    LinearLayout stripLayout3_2;
    LinearLayout stripLayout3_3;
    LinearLayout stripLayout3_4;
    LinearLayout stripLayout4_1;
    LinearLayout stripLayout4_2;
    LinearLayout stripLayout4_3;
    LinearLayout stripLayout4_4;
    LinearLayout stripLayout5_1;
    LinearLayout stripLayout5_2;
    LinearLayout stripLayout5_3;
    LinearLayout stripLayout5_4;

    /**
     * Called after bindViews in onCreateView; its body is empty, so no extra setup happens.
     */
    private void initStrips() {
    }

    private void sendStripCommand(byte mode) {
        // In remote mode the local encoders are skipped, and sendStripPreview alone decides
        // whether anything is sent.
        if (this.isRemoteControl) {
            sendStripPreview(mode);
            return;
        }
        byte[] command;
        // A lowest device version of 2 or less uses the CommandCodec encoder; 3 and above use
        // CommandBuilder with the flag false. mode & 255 turns the signed byte back into 0..255:
        // (byte) 200 is -56 and becomes 200 again. The modes 37 to 56 used here pass through
        // unchanged.
        if (this.minDeviceVersion <= 2) {
            command = CommandCodec.buildBuiltInModeCommand(mode & 255, (byte) 0);
            DeviceManager.getInstance().sendCommandToAll(this.addressList, command);
            return;
        }
        command = CommandBuilder.buildBuiltInModeCommand(mode & 255, (byte) 0, false);
        DeviceManager.getInstance().sendCommandToAll(this.addressList, command);
    }

    // Each strip layout selects built-in mode 37 to 56, in layout order
    void onStripClicked(LinearLayout stripLayout) {
        int type;
        // Comparison is by reference, so only the exact layouts stored in the fields match. A view
        // not among the twenty returns without sending.
        if (stripLayout == this.stripLayout1_1) {
            type = 37;
        } else if (stripLayout == this.stripLayout1_2) {
            type = 38;
        } else if (stripLayout == this.stripLayout1_3) {
            type = 39;
        } else if (stripLayout == this.stripLayout1_4) {
            type = 40;
        } else if (stripLayout == this.stripLayout2_1) {
            type = 41;
        } else if (stripLayout == this.stripLayout2_2) {
            type = 42;
        } else if (stripLayout == this.stripLayout2_3) {
            type = 43;
        } else if (stripLayout == this.stripLayout2_4) {
            type = 44;
        } else if (stripLayout == this.stripLayout3_1) {
            type = 45;
        } else if (stripLayout == this.stripLayout3_2) {
            type = 46;
        } else if (stripLayout == this.stripLayout3_3) {
            type = 47;
        } else if (stripLayout == this.stripLayout3_4) {
            type = 48;
        } else if (stripLayout == this.stripLayout4_1) {
            type = 49;
        } else if (stripLayout == this.stripLayout4_2) {
            type = 50;
        } else if (stripLayout == this.stripLayout4_3) {
            type = 51;
        } else if (stripLayout == this.stripLayout4_4) {
            type = 52;
        } else if (stripLayout == this.stripLayout5_1) {
            type = 53;
        } else if (stripLayout == this.stripLayout5_2) {
            type = 54;
        } else if (stripLayout == this.stripLayout5_3) {
            type = 55;
        } else if (stripLayout == this.stripLayout5_4) {
            type = 56;
        } else {
            return;
        }
        sendStripCommand((byte) type);
    }

    private void sendStripPreview(byte mode) {
        // Only device types 4, 129 and 51 get a remote request, built with the flag true and sent
        // to addressList[0], which must exist. Any other type sends nothing in remote mode.
        switch (this.deviceType) {
            case 4:
            case 129:
            case 51:
                sendRemoteRequest(CommandBuilder.buildBuiltInModeCommand(mode & 255, (byte) 0, true), 4, this.addressList[0]);
        }
    }

    private void bindViews(View view) {
        // Every lookup must succeed, because the listener is attached to each field just below and
        // a missing id would throw a NullPointerException.
        this.stripLayout1_1 = (LinearLayout) view.findViewById(R.id.activity_strip_layoutstrip_1_1);
        this.stripLayout1_2 = (LinearLayout) view.findViewById(R.id.activity_strip_layoutstrip_1_2);
        this.stripLayout1_3 = (LinearLayout) view.findViewById(R.id.activity_strip_layoutstrip_1_3);
        this.stripLayout1_4 = (LinearLayout) view.findViewById(R.id.activity_strip_layoutstrip_1_4);
        this.stripLayout2_1 = (LinearLayout) view.findViewById(R.id.activity_strip_layoutstrip_2_1);
        this.stripLayout2_2 = (LinearLayout) view.findViewById(R.id.activity_strip_layoutstrip_2_2);
        this.stripLayout2_3 = (LinearLayout) view.findViewById(R.id.activity_strip_layoutstrip_2_3);
        this.stripLayout2_4 = (LinearLayout) view.findViewById(R.id.activity_strip_layoutstrip_2_4);
        this.stripLayout3_1 = (LinearLayout) view.findViewById(R.id.activity_strip_layoutstrip_3_1);
        this.stripLayout3_2 = (LinearLayout) view.findViewById(R.id.activity_strip_layoutstrip_3_2);
        this.stripLayout3_3 = (LinearLayout) view.findViewById(R.id.activity_strip_layoutstrip_3_3);
        this.stripLayout3_4 = (LinearLayout) view.findViewById(R.id.activity_strip_layoutstrip_3_4);
        this.stripLayout4_1 = (LinearLayout) view.findViewById(R.id.activity_strip_layoutstrip_4_1);
        this.stripLayout4_2 = (LinearLayout) view.findViewById(R.id.activity_strip_layoutstrip_4_2);
        this.stripLayout4_3 = (LinearLayout) view.findViewById(R.id.activity_strip_layoutstrip_4_3);
        this.stripLayout4_4 = (LinearLayout) view.findViewById(R.id.activity_strip_layoutstrip_4_4);
        this.stripLayout5_1 = (LinearLayout) view.findViewById(R.id.activity_strip_layoutstrip_5_1);
        this.stripLayout5_2 = (LinearLayout) view.findViewById(R.id.activity_strip_layoutstrip_5_2);
        this.stripLayout5_3 = (LinearLayout) view.findViewById(R.id.activity_strip_layoutstrip_5_3);
        this.stripLayout5_4 = (LinearLayout) view.findViewById(R.id.activity_strip_layoutstrip_5_4);
        // A single LayoutClickListener instance is shared by all twenty layouts.
        LayoutClickListener listener = new LayoutClickListener(this);
        this.stripLayout1_1.setOnClickListener(listener);
        this.stripLayout1_2.setOnClickListener(listener);
        this.stripLayout1_3.setOnClickListener(listener);
        this.stripLayout1_4.setOnClickListener(listener);
        this.stripLayout2_1.setOnClickListener(listener);
        this.stripLayout2_2.setOnClickListener(listener);
        this.stripLayout2_3.setOnClickListener(listener);
        this.stripLayout2_4.setOnClickListener(listener);
        this.stripLayout3_1.setOnClickListener(listener);
        this.stripLayout3_2.setOnClickListener(listener);
        this.stripLayout3_3.setOnClickListener(listener);
        this.stripLayout3_4.setOnClickListener(listener);
        this.stripLayout4_1.setOnClickListener(listener);
        this.stripLayout4_2.setOnClickListener(listener);
        this.stripLayout4_3.setOnClickListener(listener);
        this.stripLayout4_4.setOnClickListener(listener);
        this.stripLayout5_1.setOnClickListener(listener);
        this.stripLayout5_2.setOnClickListener(listener);
        this.stripLayout5_3.setOnClickListener(listener);
        this.stripLayout5_4.setOnClickListener(listener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent and returned for the framework to attach.
        // bindViews must run before initStrips and before any click can arrive.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_strip, null);
        bindViews(view);
        initStrips();
        return view;
    }

    @Override
    public void onDataReceived(byte[] data) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
