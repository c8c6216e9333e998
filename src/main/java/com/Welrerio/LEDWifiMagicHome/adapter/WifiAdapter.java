/*
 * Lists scanned Wi-Fi networks, one row each with the SSID, a lock icon for encrypted networks and
 * a three-step signal icon. The list is held by reference, and each getView inflates a new row.
 */
package com.Welrerio.LEDWifiMagicHome.adapter;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.Model.WifiInfo;

import java.util.ArrayList;

public class WifiAdapter extends BaseAdapter {

    LayoutInflater inflater;
    Context context;
    ArrayList<WifiInfo> wifiList;

    public WifiAdapter(Context context, ArrayList<WifiInfo> wifiList2) {
        this.wifiList = wifiList2;
        this.context = context;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return this.wifiList.size();
    }

    public WifiInfo getItem(int index) {
        return (WifiInfo) this.wifiList.get(index);
    }

    public long getItemId(int index) {
        return (long) index;
    }

    public View getView(int i, View convertView, ViewGroup parent) {
        View inflate = this.inflater.inflate(R.layout.uc_cell_wifi, null);
        TextView tvName = (TextView) inflate.findViewById(R.id.uc_cell_wifi_tvName);
        ImageView ivWifi = (ImageView) inflate.findViewById(R.id.uc_cell_wifi_iv_wifi);
        ImageView ivWifiLock = (ImageView) inflate.findViewById(R.id.uc_cell_wifi_iv_wifiLock);
        WifiInfo wifiInfo = (WifiInfo) this.wifiList.get(i);
        tvName.setText(wifiInfo.getSsid());
        // 0 is View.VISIBLE and 4 is View.INVISIBLE. Only an encryption of NONE, in any case,
        // hides the lock, and the lock keeps its space. getEncryption must not return null.
        int visibility = !wifiInfo.getEncryption().equalsIgnoreCase("NONE") ? 0 : 4;
        ivWifiLock.setVisibility(visibility);
        // With 3 levels calculateSignalLevel returns 0 to 2. Level 0 shows wifi_1, 1 shows wifi_2
        // and 2 shows wifi_3.
        int calculateSignalLevel = WifiManager.calculateSignalLevel(wifiInfo.getSignalLevel(), 3);
        ivWifi.setImageResource(calculateSignalLevel == 0 ? R.drawable.wifi_1 : calculateSignalLevel == 1 ? R.drawable.wifi_2 : R.drawable.wifi_3);
        return inflate;
    }
}
