/*
 * Lists a device's built-in modes, or scenes for one type, in a wheel picker and sends the chosen
 * mode with a speed. onCreateView inflates the layout, initViews binds views and attaches the seek
 * bar, wheel and previous/next listeners, and then loadItems fills items and the wheel adapter.
 * Listener classes reach showItem, sendSpeedCommand and sendDirectCommand through the static
 * bridges. Each of those three indexes items by wheel position and picks a command format from the
 * inherited deviceType.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.Common.DeviceTypeHelper;
import com.Welrerio.LEDWifiMagicHome.Data.ModeDataUtil;
import com.Welrerio.LEDWifiMagicHome.Model.ListValueItem;
import com.Welrerio.LEDWifiMagicHome.View.Wheel.WheelBaseAdapter;
import com.Welrerio.LEDWifiMagicHome.View.Wheel.WheelView;
import com.Welrerio.LEDWifiMagicHome.adapter.ValueWheelAdapter;
import com.Welrerio.LEDWifiMagicHome.device.DeviceManager;
import com.Welrerio.LEDWifiMagicHome.device.command.CommandBuilder;
import com.Welrerio.LEDWifiMagicHome.device.command.CommandCodec;
import com.Welrerio.LEDWifiMagicHome.device.command.DeviceCommands;
import com.Welrerio.LEDWifiMagicHome.device.command.SceneCommands;

import java.util.ArrayList;

/**
 * deviceType, addressList, minDeviceVersion and sendRemoteRequest used below come from
 * ControlFragment.
 */
public class FunctionsFragment extends ControlFragment {

    /**
     * An alias of this fragment; loadItems reads the activity through it for the scene list.
     */
    FunctionsFragment fragment = this;

    /**
     * A single listener instance, attached to the speed bar in initViews.
     */
    SeekBar.OnSeekBarChangeListener speedChangeListener = new MultiColorSeekBarListener(this);

    /**
     * Positions passed to showItem and both send methods index into this list, so loadItems must
     * have filled it before any listener fires.
     */
    ArrayList<ListValueItem> items;
    WheelView wheelView;
    TextView modelNameView;
    TextView speedValueView;
    ImageButton prevButton;
    ImageButton nextButton;
    SeekBar speedSeekBar;
    private View colorRingLayout;

    /**
     * Incoming device data is ignored by this fragment.
     */
    @Override
    public void onDataReceived(byte[] bArr) {
    }

    /**
     * Static bridges let the companion listener classes reach showItem,
     * sendSpeedCommand and sendDirectCommand.
     */
    static void access$3800(FunctionsFragment functionsFragment, int i) {
        functionsFragment.showItem(i);
    }

    static void access$3900(FunctionsFragment functionsFragment, int i, float f) {
        functionsFragment.sendSpeedCommand(i, f);
    }

    static void access$4000(FunctionsFragment functionsFragment, int i, float f) {
        functionsFragment.sendDirectCommand(i, f);
    }

    /**
     * Builds a mode command from the item's value and the speed, sent through interpolateByte with
     * bounds 1 and 31, and sends it to every address in addressList. Types that match no branch
     * send nothing.
     */
    void sendSpeedCommand(int i, float f) {
        byte[] command;
        ListValueItem listValueItem = this.items.get(i);
        int i2 = this.deviceType;
        // Types 20 and 1 share the work-mode command format.
        if (i2 == 20) {
            command = DeviceCommands.buildWorkModeCommand(listValueItem.value, DeviceTypeHelper.interpolateByte(f, 1, 31));
            DeviceManager.getInstance().sendCommandToAll(this.addressList, command);
        } else if (i2 == 1) {
            command = DeviceCommands.buildWorkModeCommand(listValueItem.value, DeviceTypeHelper.interpolateByte(f, 1, 31));
            DeviceManager.getInstance().sendCommandToAll(this.addressList, command);
        } else if (i2 == 4 || i2 == 131 || i2 == 129) {
            // For these types, devices at version 2 or lower get the built-in mode format. Newer
            // versions fall through to buildBuiltInModeCommand.
            if (this.minDeviceVersion <= 2) {
                command = CommandCodec.buildBuiltInModeCommand(listValueItem.value, DeviceTypeHelper.interpolateByte(f, 1, 31));
                DeviceManager.getInstance().sendCommandToAll(this.addressList, command);
                return;
            }
            command = CommandBuilder.buildBuiltInModeCommand(listValueItem.value, DeviceTypeHelper.interpolateByte(f, 1, 31), false);
            DeviceManager.getInstance().sendCommandToAll(this.addressList, command);
        } else if (i2 == 51) {
            command = CommandBuilder.buildBuiltInModeCommand(listValueItem.value, DeviceTypeHelper.interpolateByte(f, 1, 31), false);
            DeviceManager.getInstance().sendCommandToAll(this.addressList, command);
        } else if (i2 == 68 || i2 == 84 || LedDeviceInfo.isSpecialType(i2) || this.deviceType == 37) {
            command = CommandBuilder.buildBuiltInModeCommand(listValueItem.value, DeviceTypeHelper.interpolateByte(f, 1, 31), false);
            DeviceManager.getInstance().sendCommandToAll(this.addressList, command);
        }
    }

    /**
     * Sends the chosen mode as one remote request with the builder's last argument set to true
     * instead of false. The request goes only to the first address, and types outside both
     * branches send nothing.
     */
    void sendDirectCommand(int i, float f) {
        byte[] command;
        ListValueItem listValueItem = this.items.get(i);
        int i2 = this.deviceType;
        if (i2 == 4 || i2 == 51 || i2 == 131 || i2 == 129) {
            command = CommandBuilder.buildBuiltInModeCommand(listValueItem.value, DeviceTypeHelper.interpolateByte(f, 1, 31), true);
            // An empty addressList throws ArrayIndexOutOfBoundsException here.
            sendRemoteRequest(command, 4, this.addressList[0]);
        } else if (i2 == 68 || i2 == 84 || LedDeviceInfo.isSpecialType(i2) || this.deviceType == 37) {
            command = CommandBuilder.buildBuiltInModeCommand(listValueItem.value, DeviceTypeHelper.interpolateByte(f, 1, 31), true);
            sendRemoteRequest(command, 4, this.addressList[0]);
        }
    }

    /**
     * Binds views by id and wires listeners. It must run before loadItems, which uses wheelView,
     * colorRingLayout and speedSeekBar.
     */
    private void initViews(View view) {
        this.wheelView = (WheelView) view.findViewById(com.Welrerio.LEDWifiMagicHera.R.id.fragment_functions_pickWheelView1);
        this.prevButton = (ImageButton) view.findViewById(com.Welrerio.LEDWifiMagicHera.R.id.fragment_functions_btnPrev);
        this.nextButton = (ImageButton) view.findViewById(com.Welrerio.LEDWifiMagicHera.R.id.fragment_functions_btnNext);
        this.modelNameView = (TextView) view.findViewById(com.Welrerio.LEDWifiMagicHera.R.id.fragment_functions_tvModelName);
        this.speedValueView = (TextView) view.findViewById(com.Welrerio.LEDWifiMagicHera.R.id.fragment_functions_tvSpeedValue);
        this.colorRingLayout = view.findViewById(com.Welrerio.LEDWifiMagicHera.R.id.uc_color_ring_control_layoutView1);
        this.speedSeekBar = (SeekBar) view.findViewById(com.Welrerio.LEDWifiMagicHera.R.id.fragment_functions_seekBarSpeed);
        this.speedSeekBar.setOnSeekBarChangeListener(this.speedChangeListener);
        this.wheelView.addListener(new BrightnessWheelListener2(this));
        this.prevButton.setOnClickListener(new PreviousClickListener(this));
        this.nextButton.setOnClickListener(new NextItemClickListener(this));
    }

    /**
     * The raw progress of the speed bar, before any scaling.
     */
    final int getSpeedProgress() {
        return this.speedSeekBar.getProgress();
    }

    private void loadItems() {
        WheelBaseAdapter valueWheelAdapter;
        // For type 131 the colour ring and speed bar are hidden (8 is View.GONE) and the list
        // holds scenes. Every other type gets the localized mode list.
        if (this.deviceType == 131) {
            this.colorRingLayout.setVisibility(8);
            this.speedSeekBar.setVisibility(8);
            this.items = SceneCommands.buildSceneItems(this.fragment.getActivity());
        } else {
            this.items = ModeDataUtil.getLocalizedModes(getActivity());
        }
        // Seven rows are visible at once, and the adapter draws its labels at text size 16.
        this.wheelView.setVisibleItems(7);
        valueWheelAdapter = new ValueWheelAdapter(getActivity(), this.items);
        valueWheelAdapter.setTextSize(16);
        this.wheelView.setViewAdapter(valueWheelAdapter);
    }

    /**
     * Puts the item's label into the name view and moves the wheel to the same position. i must be
     * a valid index into items.
     */
    void showItem(int i) {
        String str = this.items.get(i).label;
        this.modelNameView.setText(str);
        this.wheelView.setCurrentItem(i, true);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated with a null root, so the root view gets no layout parameters from a parent at
        // this point.
        View inflate = LayoutInflater.from(getActivity())
                .inflate(com.Welrerio.LEDWifiMagicHera.R.layout.fragment_functions, null);
        initViews(inflate);
        loadItems();
        return inflate;
    }
}
