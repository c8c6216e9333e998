/*
 * Feeds an expandable list where each group is a DeviceGroup and each child an LedDeviceInfo,
 * building every row from a freshly inflated layout. getChildView picks one of three child layouts
 * from the device's signalStrength and visible flag. The matching fill method then sets icon,
 * title and detail and attaches small click helper classes. The helpers shown here hold this
 * adapter and call its listener field when tapped, so setListener must run before rows are used.
 * Group headers are either a bare header or a full one with name, device count and power buttons,
 * chosen by the group's own isExpanded().
 */
package com.Welrerio.LEDWifiMagicHome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.Data.DeviceGroup;

import java.util.ArrayList;

public class DeviceExpandableAdapter extends BaseExpandableListAdapter {

    /**
     * Backing data, held by reference; every count and view call reads it afresh, so the caller's
     * edits appear once the list refreshes.
     */
    ArrayList<DeviceGroup> groups;
    Context context;
    LayoutInflater inflater;
    /**
     * Receives the actions the helper classes report; it stays null until setListener runs.
     */
    DeviceActionListener listener;

    /**
     * Callbacks for row and header gestures; the device power callback carries no direction, while
     * the group one carries an on flag.
     */
    public interface DeviceActionListener {
        void onDeviceClick(LedDeviceInfo device);

        void onDeviceLongPress(LedDeviceInfo device);

        void onDevicePowerChange(LedDeviceInfo device);

        void onGroupClick(DeviceGroup group);

        void onGroupLongPress(DeviceGroup group);

        void onGroupPowerChange(DeviceGroup group, boolean on);
    }


    public DeviceExpandableAdapter(Context context, ArrayList<DeviceGroup> groups) {
        this.groups = groups;
        this.context = context;
        this.context = context;
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE, so this yields the
        // context's LayoutInflater.
        this.inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
    }


    /**
     * Fills an already inflated uc_cell_deivce view for a device whose visible flag is true, and
     * returns that same view.
     */
    private View getOnlineView(LedDeviceInfo device, View view) {

        ImageView Image = (ImageView) view.findViewById(R.id.uc_deivce_list_cell_ivImage);
        TextView title = (TextView) view.findViewById(R.id.uc_deivce_list_cell_tvTitle);
        TextView detail = (TextView) view.findViewById(R.id.uc_deivce_list_cell_tvDetail);
        ImageButton btnOn = (ImageButton) view.findViewById(R.id.uc_deivce_list_cell_btnPowerOn);
        ImageButton btnOff = (ImageButton) view.findViewById(R.id.uc_deivce_list_cell_btnPowerOff);
        RelativeLayout LayoutCheck = (RelativeLayout) view.findViewById(R.id.uc_deivce_list_cell_layoutCheck);
        ProgressBar Loading = (ProgressBar) view.findViewById(R.id.uc_deivce_list_cell_progressBar);
        ImageView Remote = (ImageView) view.findViewById(R.id.uc_deivce_list_cell_ivRemoteState);

        Remote.setVisibility(View.INVISIBLE);
        // Detail is the MAC followed by the version; for example, version 3 gives the MAC plus " ,
        // v3".
        detail.setText(device.getMac() + " , v" + device.getVersion());

        setDeviceIcon(device, Image);

        String Name = device.getName();

        // With no name, a device at signalStrength 0 shows the connecting text, and any other
        // strength shows the long-press string.
        if (Name == null || Name.equalsIgnoreCase("")) {
            if (device.signalStrength == 0) {
                title.setText(R.string.txt_Connecting);
            } else {
                title.setText(R.string.txt_Long_press_modify);
            }

        } else {
            title.setText(Name);
        }


        // Both buttons start hidden so that at most one is made visible below.
        btnOff.setVisibility(View.INVISIBLE);
        btnOn.setVisibility(View.INVISIBLE);

        // The voice model hides the check area and leaves both buttons hidden. For other models,
        // strength 0 shows the spinner with no button, and any other strength hides the spinner
        // and shows exactly one button.
        if (device.getModel().equals("ZJ-Voice001")) {
            LayoutCheck.setVisibility(View.GONE);
        } else if (device.signalStrength == 0) {
            Loading.setVisibility(View.VISIBLE);
            btnOn.setVisibility(View.INVISIBLE);
        } else {
            Loading.setVisibility(View.INVISIBLE);
            // A missing state or an off state shows the power-on button; an on state shows the
            // power-off button.
            if (device.getState() == null || !device.getState().isOn()) {
                btnOn.setVisibility(View.VISIBLE);
            } else {
                btnOff.setVisibility(View.VISIBLE);
            }
        }

        // Both power buttons report the same onDevicePowerChange call with only the device, so
        // which way to switch is left to the listener.
        btnOn.setOnClickListener(new DevicePowerOnListener(this, device));
        btnOff.setOnClickListener(new DevicePowerOffListener(this, device));
        // Touches in the check area are swallowed so they do not trigger the row click and
        // long-click handlers set next.
        LayoutCheck.setOnTouchListener(new NoOpTouchListener(this));
        view.setOnLongClickListener(new DeviceLongClickListener(this, device));
        view.setOnClickListener(new DeviceClickListener(this, device));

        return view;
    }

    /**
     * Maps the device's product id to a drawable, testing ids in turn and stopping at the first
     * match. Several ids share an icon: 160, 2 and 49 all give icon_mini_brightness, and 34, 18
     * and 66 give icon_ceding_cct. Being static, it needs no adapter instance.
     */
    public static void setDeviceIcon(LedDeviceInfo device, ImageView image) {
        if (device.getProductId() == 4) {
            image.setImageResource(R.drawable.icon_ufo_rgbw);
            return;
        }
        if (device.getProductId() == 128) {
            image.setImageResource(R.drawable.icon_ufo_fish);
            return;
        }
        if (device.getProductId() == 129) {
            image.setImageResource(R.drawable.icon_ufo_strip);
            return;
        }
        if (device.getProductId() == 161) {
            image.setImageResource(R.drawable.icon_lampholder);
            return;
        }
        if (device.getProductId() == 160) {
            image.setImageResource(R.drawable.icon_mini_brightness);
            return;
        }
        if (device.getProductId() == 20 || device.getProductId() == 68) {
            image.setImageResource(R.drawable.icon_bulb_rgbw);
            return;
        }
        if (device.getProductId() == 19 || device.getProductId() == 50) {
            image.setImageResource(R.drawable.icon_bulb_cct);
            return;
        }
        if (device.getProductId() == 1 || device.getProductId() == 51) {
            image.setImageResource(R.drawable.icon_mini_rgb);
            return;
        }
        if (device.getProductId() == 2 || device.getProductId() == 49) {
            image.setImageResource(R.drawable.icon_mini_brightness);
            return;
        }
        if (device.getProductId() == 3) {
            image.setImageResource(R.drawable.icon_mini_cct);
            return;
        }
        if (device.getProductId() == 34 || device.getProductId() == 18) {
            image.setImageResource(R.drawable.icon_ceding_cct);
            return;
        }
        if (device.getProductId() == 84) {
            image.setImageResource(R.drawable.icon_downlight_rgbw);
            return;
        }
        if (device.getProductId() == 21) {
            image.setImageResource(R.drawable.icon_ceding_rgbw);
            return;
        }
        if (device.getProductId() == 53) {
            image.setImageResource(R.drawable.icon_led_rbulb_rgbcw);
            return;
        }
        if (device.getProductId() == 131) {
            image.setImageResource(R.drawable.icon_fish_new);
            return;
        }
        if (device.getProductId() == 224) {
            image.setImageResource(R.drawable.icon_voicebox);
            return;
        }

        if (device.getProductId() == 66) {
            image.setImageResource(R.drawable.icon_ceding_cct);
            return;
        }

        if (device.getProductId() == 37) {
            image.setImageResource(R.drawable.icon_ctrller_rgbcct);
            return;
        }

        // Any id not listed above, including 0, falls through to the unknown icon.
        image.setImageResource(R.drawable.select_color_unkown);

    }


    /**
     * Fills the failed-device layout used for signalStrength 2. Detail shows only the MAC, without
     * the version the other layouts add, and the row gets a click handler but no long-click
     * handler.
     */
    private View getFailedView(LedDeviceInfo device, View view) {

        ImageView Image = (ImageView) view.findViewById(R.id.uc_cell_deivce_failed_ivImage);
        TextView title = (TextView) view.findViewById(R.id.uc_cell_deivce_failed_tvTitle);
        TextView detail = (TextView) view.findViewById(R.id.uc_cell_deivce_failed_tvDetail);


        detail.setText(device.getMac());

        setDeviceIcon(device, Image);

        String Name = device.getName();

        if (Name == null || Name.equalsIgnoreCase("")) {
            // With no name, product id 0 shows the unknown-controller text; 0 is also an id that
            // setDeviceIcon sends to the unknown icon.
            if (device.getProductId() == 0) {
                title.setText(R.string.txt_Unknown_controller);
            } else {
                title.setText(R.string.txt_Long_press_modify);
            }

        } else {
            title.setText(Name);
        }

        view.setOnClickListener(new DeviceClickListener2(this, device));

        return view;
    }

    /**
     * Fills the standard cell for a device whose visible flag is false. Unlike getOnlineView, it
     * never shows either power button and uses the remote-state image to show status instead.
     */
    private View getRemoteView(LedDeviceInfo device, View view) {


        ImageView Image = (ImageView) view.findViewById(R.id.uc_deivce_list_cell_ivImage);
        TextView title = (TextView) view.findViewById(R.id.uc_deivce_list_cell_tvTitle);
        TextView detail = (TextView) view.findViewById(R.id.uc_deivce_list_cell_tvDetail);
        ImageButton btnOn = (ImageButton) view.findViewById(R.id.uc_deivce_list_cell_btnPowerOn);
        ImageButton btnOff = (ImageButton) view.findViewById(R.id.uc_deivce_list_cell_btnPowerOff);
        RelativeLayout LayoutCheck = (RelativeLayout) view.findViewById(R.id.uc_deivce_list_cell_layoutCheck);
        ProgressBar Loading = (ProgressBar) view.findViewById(R.id.uc_deivce_list_cell_progressBar);
        ImageView Remote = (ImageView) view.findViewById(R.id.uc_deivce_list_cell_ivRemoteState);

        // Shown by default; the branch below hides it only at signalStrength 0, so strengths other
        // than 0, 3 and 4 keep it visible with whatever image the layout supplies.
        Remote.setVisibility(View.VISIBLE);

        btnOn.setVisibility(View.INVISIBLE);
        btnOff.setVisibility(View.INVISIBLE);

        detail.setText(device.getMac() + " , v" + device.getVersion());

        setDeviceIcon(device, Image);

        String Name = device.getName();

        if (Name == null || Name.equalsIgnoreCase("")) {
            if (device.signalStrength == 0) {
                title.setText(R.string.txt_Connecting);
            } else {
                title.setText(R.string.txt_Long_press_modify);
            }

        } else {
            title.setText(Name);
        }


        if (device.getModel().equals("ZJ-Voice001")) {

            LayoutCheck.setVisibility(View.GONE);

        } else {

            // Strength 0 shows the spinner and hides the state image. Strengths 3 and 4 hide the
            // spinner and pick the remote or the offline image respectively. Any other value
            // changes neither view.
            if (device.signalStrength == 0) {

                Loading.setVisibility(View.VISIBLE);

                Remote.setVisibility(View.INVISIBLE);

            } else if (device.signalStrength == 3) {

                Loading.setVisibility(View.INVISIBLE);

                Remote.setVisibility(View.VISIBLE);

                Remote.setImageResource(R.drawable.remote);
            } else if (device.signalStrength == 4) {

                Loading.setVisibility(View.INVISIBLE);

                Remote.setVisibility(View.VISIBLE);
                Remote.setImageResource(R.drawable.offline);
            }
        }

        // Attaches the Alt click helpers rather than the ones getOnlineView uses.
        view.setOnLongClickListener(new DeviceLongClickAltListener(this, device));
        view.setOnClickListener(new DeviceClickAltListener(this, device));

        return view;
    }

    /**
     * Call this before any row is tapped: each helper shown reads adapter.listener at tap time and
     * calls it with no null check.
     */
    public void setListener(DeviceActionListener listener) {
        this.listener = listener;
    }

    @Override
    public LedDeviceInfo getChild(int groupPosition, int childPosition) {
        // No bounds check is made here, so an index out of range throws from the lists.
        return (LedDeviceInfo) this.groups.get(groupPosition).getDevices().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, so they shift when devices are added or removed.
        return (long) childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        LedDeviceInfo device = getChild(groupPosition, childPosition);

        // A null entry in a group's device list yields a null view.
        if (device == null) {
            return null;

        }

        // signalStrength 2 takes the failed cell whatever visible is. Otherwise visible true takes
        // the online cell and false the remote cell, both built from uc_cell_deivce. For example,
        // a visible device at strength 0 gets the online cell with its spinner showing.
        if (device.signalStrength == 2) {

            // A new view is inflated on every call instead of reusing convertView, so no
            // visibility or listeners from a previous device carry over.
            View view = this.inflater.inflate(R.layout.uc_cell_deivce_failed, null);
            this.getFailedView(device, view);
            return view;
        }


        if (device.visible) {
            View view = this.inflater.inflate(R.layout.uc_cell_deivce, null);
            this.getOnlineView(device, view);
            return view;
        }
        View view = this.inflater.inflate(R.layout.uc_cell_deivce, null);
        this.getRemoteView(device, view);
        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Null entries are counted too; getChildView returns null for them.
        return this.groups.get(groupPosition).getDevices().size();
    }

    @Override
    public DeviceGroup getGroup(int groupPosition) {
        return this.groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this.groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return (long) groupPosition;
    }


    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        DeviceGroup group = getGroup(groupPosition);

        // A null group yields a null header view.
        if (group == null) {
            return null;
        }

        // When isExpanded() is false, the other header layout gets only a placeholder click
        // handler, and no title, count or buttons are filled in.
        if (!group.isExpanded())

        {
            View view = this.inflater.inflate(R.layout.uc_cell_group_otherheader, null);
            view.setOnClickListener(new PlaceholderClickListener(this));
            return view;
        }


        View view = this.inflater.inflate(R.layout.uc_cell_group_header, null);
        ImageView Image = (ImageView) view.findViewById(R.id.uc_cell_group_header_ivImage);
        TextView title = (TextView) view.findViewById(R.id.uc_cell_group_header_tvTitle);
        TextView detail = (TextView) view.findViewById(R.id.uc_cell_group_header_tvDetail);
        Button btnOn = (Button) view.findViewById(R.id.uc_cell_group_header_btnPowerOn);
        Button btnOff = (Button) view.findViewById(R.id.uc_cell_group_header_btnPowerOff);
        title.setText(group.getGroupName());
        // Detail is the device count, a space and the localized label; for example, 3 devices give
        // "3 " followed by the string.
        detail.setText(group.getDevices().size() + " " + this.context.getString(R.string.LIST_GROUP_d_device));

        // The on button gets DeviceBindClickListener; the off button gets
        // GroupPowerOnClickListener, which reports onGroupPowerChange with on set to false.
        btnOn.setOnClickListener(new DeviceBindClickListener(this, group));
        btnOff.setOnClickListener(new GroupPowerOnClickListener(this, group));
        view.setOnLongClickListener(new GroupLongClickListener(this, group));
        view.setOnClickListener(new GroupClickListener(this, group));

        // Both buttons share one visibility: hidden while hasUnselectedDevice() is true, shown
        // otherwise.
        int visible = group.hasUnselectedDevice() ? View.INVISIBLE : View.VISIBLE;
        btnOff.setVisibility(visible);
        btnOn.setVisibility(visible);

        return view;
    }

    @Override
    public boolean hasStableIds() {
        // False because the ids above are positions that change whenever the data does.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child reports as selectable, whatever its layout.
        return true;
    }
}
