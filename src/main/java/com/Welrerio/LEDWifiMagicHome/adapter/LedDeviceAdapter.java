/*
 * Builds one row per LedDeviceInfo, showing title, MAC and version, a device icon, a status image
 * and an optional binding label. The device list is given once to the constructor. updateBindState
 * later switches bind mode and supplies the module list, then redraws. In bind mode each row looks
 * up its device's MAC among those modules. The label then reads bound-online, bound-offline or
 * unbound. Each getView inflates a new row, so no view is reused.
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
import com.Welrerio.LEDWifiMagicHome.WebService.Models.SOModuleItem;

import java.util.ArrayList;
import java.util.List;

public class LedDeviceAdapter extends BaseAdapter{

	Context context;
	LayoutInflater inflater;
	ArrayList<LedDeviceInfo> devices;
	boolean bindMode = false;
	List<SOModuleItem> moduleItems;

	public LedDeviceAdapter(Context context, ArrayList<LedDeviceInfo> devices) {
		this.devices = devices;
		this.context = context;
		this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Both values are stored before notifyDataSetChanged, so the rebuilt rows already see them. In
	 * bind mode a null module list shows the label but keeps its layout text.
	 */
	public void updateBindState(boolean bindMode2, List<SOModuleItem> moduleItems2) {
		this.bindMode = bindMode2;
		this.moduleItems = moduleItems2;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.devices.size();
	}

	@Override
	public LedDeviceInfo getItem(int position) {
		return this.devices.get(position);
	}

	@Override
	public long getItemId(int position) {
		return (long) position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Default remote-state image; it is replaced only when signalStrength is exactly 3.
		int i = R.drawable.offline;
		View inflate = this.inflater.inflate(R.layout.uc_cell_deivce_set, null);
		ImageView ivImage = (ImageView) inflate.findViewById(R.id.uc_cell_deivce_set_ivImage);
		TextView tvTitle = (TextView) inflate.findViewById(R.id.uc_cell_deivce_set_tvTitle);
		TextView tvDetail = (TextView) inflate.findViewById(R.id.uc_cell_deivce_set_tvDetail);
		TextView tvIsBind = (TextView) inflate.findViewById(R.id.uc_cell_deivce_set_tvIsBind);
		ImageView ivRemoteState = (ImageView) inflate.findViewById(R.id.uc_cell_deivce_set_ivRemoteState);
		ImageView ivDetailFlag = (ImageView) inflate.findViewById(R.id.uc_cell_deivce_set_ivDetailFlag);
		LedDeviceInfo deviceInfo = this.devices.get(position);
		String name = deviceInfo.getName();
		// Visible devices show the detail flag; other devices show the remote-state image instead.
		if (deviceInfo.visible) {
			ivRemoteState.setVisibility(View.GONE);
			ivDetailFlag.setVisibility(View.VISIBLE);
		} else {
			ivRemoteState.setVisibility(View.VISIBLE);
			ivDetailFlag.setVisibility(View.GONE);
			ImageView imageView = ivRemoteState;
			if (deviceInfo.signalStrength == 3) {
				i = R.drawable.remote;
			}
			imageView.setImageResource(i);

		}
		// A product id of 0 gives the unknown-controller title whatever the name. Otherwise a null
		// or empty name falls back to the unnamed text.
		if (deviceInfo.getProductId() != 0) {
			if (name == null || name.equalsIgnoreCase("")) {
				tvTitle.setText(R.string.str_Unnamed);
			} else {
				tvTitle.setText(name);

			}

		} else {
			tvTitle.setText(R.string.txt_Unknown_controller);

		}
		tvDetail.setText(deviceInfo.getMac() + " , v" + deviceInfo.getVersion());
		DeviceExpandableAdapter.setDeviceIcon(deviceInfo, ivImage);
		if (this.bindMode) {
			tvIsBind.setVisibility(View.VISIBLE);
		} else {
			tvIsBind.setVisibility(View.GONE);
		}
		// Every matching module rewrites the label, so with duplicate MACs the last match wins.
		if (this.bindMode && this.moduleItems != null) {
			boolean hasBind = false;
			for (SOModuleItem soModuleItem : this.moduleItems) {
				if (soModuleItem.MacAddress.equals(deviceInfo.getMac())) {
					hasBind = true;
					tvIsBind.setText(soModuleItem.IsOnline ? this.context.getString(R.string.ETAcctCell_HasBound_Online) :
							this.context.getString(R.string.ETAcctCell_HasBound_Offline));
				}
			}
			if (!hasBind) {
				tvIsBind.setText(this.context.getString(R.string.ETAcctCell_UnBound));
			}
		}
		return inflate;
	}
}
