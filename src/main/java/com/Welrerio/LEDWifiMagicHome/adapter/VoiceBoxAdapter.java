/*
 * Lists the devices a voice box reports, one row each with a type icon, a title from port and IP,
 * and the MAC with an offline mark. Online state is judged against the time the adapter was made,
 * not the time a row is drawn. Each row's pen icon gets a VoiceBoxItemClickListener holding this
 * adapter and the row position. That listener reads the list and the callback when clicked.
 */
package com.Welrerio.LEDWifiMagicHome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.Common.Logger;
import com.Welrerio.LEDWifiMagicHome.Data.VoiceBoxOnlineDeviceInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class VoiceBoxAdapter extends BaseAdapter {

    /**
     * Receives the device of the row whose pen icon was tapped.
     */
    public interface OnDeviceClickListener {
        void onDeviceClick(VoiceBoxOnlineDeviceInfo voiceBoxOnlineDeviceInfo);
    }

    /**
     * Type codes matched when the signal-strength value is 1. They are public and not final, so
     * changing one changes icon choice for every adapter.
     */
    public static int TYPE_RGBW = 20;
    public static int TYPE_RGBW_NEW = 21;
    public static int TYPE_RGBW_ALT = 22;
    public static int TYPE_RGB = 3;
    public static int TYPE_TWO_BASIC = 2;
    public static int TYPE_BRIGHTNESS_ALT2 = 1;
    public static int TYPE_TWO_ALT = 50;
    public static int TYPE_TWO = 34;
    public static int TYPE_TWO_ALT_B = 18;
    public static int TYPE_BRIGHTNESS = 17;
    public static int TYPE_BRIGHTNESS_ALT = 33;

    Context context;
    /**
     * Reference time fixed at construction and used for every row's offline check.
     */
    Date createdAt;
    LayoutInflater inflater;
    /**
     * This empty list is replaced in the constructor by the caller's list, which is kept by
     * reference.
     */
    List<VoiceBoxOnlineDeviceInfo> devices = new ArrayList<>();
    OnDeviceClickListener listener;

    public VoiceBoxAdapter(Context context, List<VoiceBoxOnlineDeviceInfo> devices, OnDeviceClickListener listener2) {
        this.context = context;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.devices = devices;
        this.listener = listener2;
        this.createdAt = new Date(System.currentTimeMillis());
    }

    /**
     * Picks the icon from one of two families by getSignalStrength: 1 uses the TYPE_ constants, 0
     * uses literal codes. Any other value, or a null device, leaves the layout image. Branches are
     * tested in order, so the first match wins.
     */
    private void setDeviceIcon(ImageView ivImage, VoiceBoxOnlineDeviceInfo voiceBoxOnlineDeviceInfo) {
        if (voiceBoxOnlineDeviceInfo != null) {
            int kind = voiceBoxOnlineDeviceInfo.getSignalStrength();
            int type = voiceBoxOnlineDeviceInfo.getDeviceType();
            // Example: strength 1 with type 21 gives the new RGBW icon. Strength 1 with an
            // unlisted type such as 99 gives the unknown image.
            if (kind == 1) {
                if (type == TYPE_RGBW) {
                    ivImage.setImageResource(R.drawable.icon_led_rgbw);
                } else if (type == TYPE_RGBW_NEW || type == TYPE_RGBW_ALT) {
                    ivImage.setImageResource(R.drawable.icon_led_rgbw_new);
                } else if (type == TYPE_TWO || type == TYPE_TWO_ALT) {
                    ivImage.setImageResource(R.drawable.icon_led_two);
                } else if (type == TYPE_RGB) {
                    ivImage.setImageResource(R.drawable.icon_led_rgb);
                } else if (type == TYPE_TWO_ALT_B || type == TYPE_TWO_BASIC) {
                    ivImage.setImageResource(R.drawable.icon_led_two);
                } else if (type == TYPE_BRIGHTNESS || type == TYPE_BRIGHTNESS_ALT || type == TYPE_BRIGHTNESS_ALT2) {
                    ivImage.setImageResource(R.drawable.icon_led_brightness);
                } else {
                    ivImage.setImageResource(R.drawable.select_color_unkown);
                }
            }
            // This is not an else-if, but kind cannot be both 1 and 0, so at most one family
            // applies.
            if (kind == 0) {
                if (type == 4) {
                    ivImage.setImageResource(R.drawable.icon_ufo_rgbw);
                } else if (type == 128) {
                    ivImage.setImageResource(R.drawable.icon_ufo_fish);
                } else if (type == 129) {
                    ivImage.setImageResource(R.drawable.icon_ufo_strip);
                } else if (type == 161) {
                    ivImage.setImageResource(R.drawable.icon_lampholder);
                } else if (type == 160) {
                    ivImage.setImageResource(R.drawable.icon_mini_brightness);
                } else if (type == 20 || type == 68) {
                    ivImage.setImageResource(R.drawable.icon_bulb_rgbw);
                } else if (type == 19 || type == 50) {
                    ivImage.setImageResource(R.drawable.icon_bulb_cct);
                } else if (type == 1 || type == 51) {
                    ivImage.setImageResource(R.drawable.icon_mini_rgb);
                } else if (type == 2 || type == 49) {
                    ivImage.setImageResource(R.drawable.icon_mini_brightness);
                } else if (type == 3) {
                    ivImage.setImageResource(R.drawable.icon_mini_cct);
                } else if (type == 34 || type == 18) {
                    ivImage.setImageResource(R.drawable.icon_ceding_cct);
                } else if (type == 84) {
                    ivImage.setImageResource(R.drawable.icon_downlight_rgbw);
                } else if (LedDeviceInfo.isSpecialType(type)) {
                    ivImage.setImageResource(R.drawable.icon_ceding_rgbw);
                } else if (type == 131) {
                    ivImage.setImageResource(R.drawable.icon_fish_new);
                } else if (type == 224) {
                    ivImage.setImageResource(R.drawable.icon_voicebox);
                } else if (type == 66) {
                    ivImage.setImageResource(R.drawable.icon_ceding_cct);
                } else if (type != 37) {
                    ivImage.setImageResource(R.drawable.select_color_unkown);
                } else {
                    ivImage.setImageResource(R.drawable.icon_ctrller_rgbcct);
                }
            }
        }
    }

    public int getCount() {
        return this.devices.size();
    }

    public Object getItem(int position) {
        return this.devices.get(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    /**
     * The title is No. and the port, two spaces, then the IP. When the IP is null or empty, the
     * place-name text is used instead.
     */
    public View getView(int i, View view, ViewGroup viewGroup) {
        View inflate = this.inflater.inflate(R.layout.uc_cell_deivce_for_voicebox, null);
        ImageView ivImage = (ImageView) inflate.findViewById(R.id.uc_cell_deivce_for_voicebox_ivImage);
        ImageView iv_pen = (ImageView) inflate.findViewById(R.id.uc_cell_deivce_for_voicebox_iv_pen);
        TextView tvTitle = (TextView) inflate.findViewById(R.id.uc_cell_deivce_for_voicebox_tvTitle);
        TextView tvMac = (TextView) inflate.findViewById(R.id.uc_cell_deivce_for_voicebox_tvMac);
        setDeviceIcon(ivImage, this.devices.get(i));
        String ipAddress = this.devices.get(i).getIpAddress();
        TextView textView = tvTitle;
        textView.setText("No." + this.devices.get(i).getPort() + "  " + ((ipAddress == null || ipAddress.equals("")) ? (String) this.context.getText(R.string.voicebox_placeName) : ipAddress));
        String str = (String) this.context.getText(R.string.voicebox_offline);
        // onlineTime must be non-null. Example: with createdAt at 1000000 ms and last online at
        // 699000 ms, the gap is 301000. That exceeds 300000, so the MAC shows with the offline
        // text in brackets. At a gap of exactly 300000 the MAC shows bare.
        Date onlineTime = this.devices.get(i).getOnlineTime();
        // more than five minutes since the last online report counts as offline
        if (this.createdAt.getTime() - onlineTime.getTime() > 300000L) {
            str = this.devices.get(i).getMacAddress() + "(" + str + ")";
        } else {
            str = this.devices.get(i).getMacAddress();
        }
        tvMac.setText(str);
        // The listener stores the position, not the device, so it looks the device up again at
        // click time.
        iv_pen.setOnClickListener(new VoiceBoxItemClickListener(this, i));
        // Logs the reference time and the last online time under a debug tag for each row drawn.
        Logger.logTagged("aaa", "当前时间:" + this.createdAt + ",最后在线时间:" + this.devices.get(i).getOnlineTime());
        return inflate;
    }
}
