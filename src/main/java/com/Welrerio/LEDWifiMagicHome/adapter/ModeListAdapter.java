/*
 * Shows saved custom modes, one row each with name, speed, run type and a colour strip. Each row
 * has buttons that report delete, edit, send or share to the caller. setModes must run before the
 * list asks for its count, since the list field starts null. Each button gets a small listener
 * holding this adapter and its mode. Those listeners read actionListener on every click, so
 * setActionListener may be called before or after rows are built.
 */
package com.Welrerio.LEDWifiMagicHome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.Data.ColorEntry;
import com.Welrerio.LEDWifiMagicHome.Data.CustomMode;
import com.Welrerio.LEDWifiMagicHome.Data.ModeDataUtil;
import com.Welrerio.LEDWifiMagicHome.View.Color16View;

import java.util.ArrayList;

public class ModeListAdapter extends BaseAdapter{

    /**
     * Callbacks for the row buttons; each one receives the mode of the row pressed.
     */
    public interface OnModeActionListener {
        void onDelete(CustomMode cv);

        void onEdit(CustomMode cv);

        void onSend(CustomMode cv);
        
        void onShare(CustomMode cv);
    }

    Context context;
	LayoutInflater inflater;
	ArrayList<CustomMode> modes;
	OnModeActionListener actionListener;

    public void setActionListener(OnModeActionListener listener2) {
        this.actionListener = listener2;
    }

	
	public ModeListAdapter(Context context){
		this.context=context;
		this.inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * Stores the list by reference and does not refresh the view. The caller must notify the
	 * adapter after changing the list.
	 */
	public void setModes(ArrayList<CustomMode> modes){
		this.modes=modes;
	}

	@Override
	public int getCount() {
		return modes.size();
	}

	@Override
	public CustomMode getItem(int position) {
		return modes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v=inflater.inflate(R.layout.uc_cell_custom_modelist, null);
		Color16View cv=(Color16View)v.findViewById(R.id.uc_cell_custom_modelist_colorView1);
		TextView tvModeName=(TextView)v.findViewById(R.id.uc_cell_custom_modelist_tvModeName);
		TextView tvModeType=(TextView)v.findViewById(R.id.uc_cell_custom_modelist_tvModeType);
		TextView tvSpeed=(TextView)v.findViewById(R.id.uc_cell_custom_modelist_tvSpeed);
		
		Button btnDelete=(Button)v.findViewById(R.id.uc_cell_custom_modelist_btnDelete);
		Button btnEdit=(Button)v.findViewById(R.id.uc_cell_custom_modelist_btnEdit);
		Button btnSend=(Button)v.findViewById(R.id.uc_cell_custom_modelist_btnSend);
        Button btnShare = (Button) v.findViewById(R.id.uc_cell_custom_modelist_btnShare);
		
		CustomMode cm=modes.get(position);
		if(cm!=null) {
            tvModeName.setText(cm.getItemName());
            tvSpeed.setText(String.valueOf(cm.getSpeed()));
            // Run types other than these three leave the type text as set in the layout.
            if (cm.getRunModeType() == ModeDataUtil.defaultRunModeType) {
                tvModeType.setText(R.string.txt_gradual);
            } else if (cm.getRunModeType() == ModeDataUtil.presetThree) {
                tvModeType.setText(R.string.txt_transition);
            } else if (cm.getRunModeType() == ModeDataUtil.presetOne) {
                tvModeType.setText(R.string.txt_Strobe);
            }
			// The view's own colour array sets how many slots are filled. Slot i takes the mode's
			// entry i+1, and slots without an entry keep their colour.
			int[] cs=cv.getColors();
			// mode items are numbered from 1
			for(int i=0;i<cs.length;i++){
				ColorEntry ce=cm.findItem(i+1);
				if(ce!=null)
					cv.setColor(i, ce.getColorInt());
			}
			btnDelete.setOnClickListener(new DeleteClickListener(this, cm));
			btnEdit.setOnClickListener(new EditClickListener(this, cm));
			btnSend.setOnClickListener(new SendClickListener(this, cm));
			
		}
        // For a null mode the share button is still wired, but only it is; it is then hidden in
        // every case.
        btnShare.setOnClickListener(new ShareClickListener(this, cm));
        btnShare.setVisibility(View.GONE);

		return v;
	}

}
