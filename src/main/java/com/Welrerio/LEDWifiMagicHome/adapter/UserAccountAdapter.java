/*
 * Lists user accounts, one row per SOUserAccount, showing only its UserID as the title. The list
 * is kept by reference and never refreshed here. After changing it, the caller must call
 * notifyDataSetChanged. Every row is inflated anew.
 */
package com.Welrerio.LEDWifiMagicHome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.WebService.Models.SOUserAccount;

import java.util.List;

public class UserAccountAdapter extends BaseAdapter{
	LayoutInflater inflater;
	List<SOUserAccount> userAccounts;
	Context context;
	/**
	 * The list must be non-null, since getCount calls size on it.
	 */
	public UserAccountAdapter(Context context,List<SOUserAccount> userAccounts){
		this.userAccounts=userAccounts;
		this.context=context;
		inflater=(LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	@Override
	public int getCount() {
		return userAccounts.size();
	}

	@Override
	public SOUserAccount getItem(int position) {
		return userAccounts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v=inflater.inflate(R.layout.uc_cell_useraccount_set, null);
		TextView tvTitle=(TextView)v.findViewById(R.id.uc_cell_useraccount_set_tvTitle);
		// Reads the account straight from the list for the row at this position.
		tvTitle.setText(userAccounts.get(position).UserID);
		return v;
	}

}
