/*
 * Lists a user's devices, one row per SOUserDevice. Each row shows the device name as title and
 * its spec and type as detail. The device whose DeviceID matches the constructor's id, ignoring
 * case, gets the current-device text added to its name. Rows are inflated anew, and the list is
 * held by reference.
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
import com.Welrerio.LEDWifiMagicHome.WebService.Models.SOUserDevice;

import java.util.ArrayList;

public class UserDeviceAdapter extends BaseAdapter{
	LayoutInflater inflater;
	ArrayList<SOUserDevice> devices;
	Context context;
	String currentDeviceId;
	public UserDeviceAdapter(Context context,ArrayList<SOUserDevice> devices,String currentDeviceId){
		this.currentDeviceId=currentDeviceId;
		this.devices=devices;
		this.context=context;
		inflater=(LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		return devices.size();
	}

	@Override
	public SOUserDevice getItem(int position) {
		return devices.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v=inflater.inflate(R.layout.uc_cell_userdeivce_set, null);
		TextView tvTitle=(TextView)v.findViewById(R.id.uc_cell_userdeivce_set_tvTitle);
		TextView tvDetail=(TextView)v.findViewById(R.id.uc_cell_userdeivce_set_tvDetail);
		ImageView flag=(ImageView)v.findViewById(R.id.uc_cell_userdeivce_set_ivDetailFlag);
		SOUserDevice device=devices.get(position);
		String cName=device.DevName;
		// A null current id turns the marker off. On a match, a name such as Hall becomes Hall,
		// then an opening bracket, the current-device text and a closing bracket, with no space
		// before the bracket.
		if(this.currentDeviceId!=null&&device.DeviceID.equalsIgnoreCase(this.currentDeviceId))
			cName=cName+"("+this.context.getString(R.string.remote_currentdevice)+")";
		
		tvTitle.setText(cName);
		// The detail reads the spec, a space, then the type in brackets.
		tvDetail.setText(device.Spec+" ("+device.DevType+")");
		
		return v;
	}
	
	
	
}
