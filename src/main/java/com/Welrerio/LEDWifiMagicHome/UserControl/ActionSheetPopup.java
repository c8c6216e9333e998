/*
 * Shows a full-screen modal list of labelled choices and hands the tapped one to a subclass. The
 * constructor inflates the layout and wires the row, background and cancel listeners. setItems
 * must run before rows can be shown or tapped. showPopup creates the window that dismiss and the
 * cancel listener close. A row tap calls onItemChosen and then dismiss.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.Common.App;
import com.Welrerio.LEDWifiMagicHome.Model.ListValueItem;

import java.util.ArrayList;

import smb.android.controls.ViewInflater;

public abstract class ActionSheetPopup extends ViewInflater {
    ListView listView;
    PopupWindow popup;
    Button cancelButton;

    ArrayList<ListValueItem> items;
    ListValueAdapter adapter;

    /**
     * Called with the tapped row's position and its item, before the sheet closes.
     */
    public abstract void onItemChosen(int index, ListValueItem item);

    public ActionSheetPopup(Context ctx2) {
        super(ctx2);
        // The layout must be inflated before initViews looks up its child views.
        inflate(R.layout.uc_pop_actionsheet);
        initViews();
    }

    private void initViews()
    {
        cancelButton = (Button) getView2().findViewById(R.id.uc_pop_actionsheet_btnCancel);
        listView = (ListView) getView2().findViewById(R.id.uc_pop_actionsheet_lstView);
        listView.setOnItemClickListener(new ActionSheetItemClickListener(this));
        getView2().setOnClickListener(new ActionSheetBackgroundListener(this));
        cancelButton.setOnClickListener(new ActionSheetCancelListener(this));
    }

    public void showPopup(View parent) {
        // -1 for both sizes is MATCH_PARENT, so the window covers the whole screen; the last
        // argument makes it focusable.
        popup = new PopupWindow(getView2(), -1, -1, true);
        // Translucent black backdrop, alpha 200 of 255, behind the sheet.
        ColorDrawable cd = new ColorDrawable(Color.argb(200, 0, 0, 0));
        popup.setBackgroundDrawable(cd);
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popup.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    public void setItems(ArrayList<ListValueItem> it)
    {
        // The same list object is kept here and handed to the adapter, so the click listener's
        // position lookup matches the displayed rows.
        items = it;
        adapter = new ListValueAdapter(getContext(), items);
        listView.setAdapter(adapter);
    }

    public void dismiss()
    {
        // Does nothing before showPopup has created the window.
        if (popup != null)
            popup.dismiss();
    }

    static class ListValueAdapter extends BaseAdapter {
        private Context context;
        private ArrayList<ListValueItem> items;
        private int selectedIndex = -1;

        public ListValueAdapter(Context context, ArrayList<ListValueItem> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public ListValueItem getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new TextView is built for every row; convertView is not reused.
            TextView tv = new TextView(context);
            tv.setTextColor(Color.parseColor("#FF23a1ee"));
            tv.setGravity(Gravity.CENTER);
            // Only the row at selectedIndex gets the highlight colour; every other row gets a
            // fully transparent background.
            tv.setBackgroundColor(Color.parseColor(selectedIndex == position?"#FFd9dce3": "#00FFFFFF"));
            tv.setTextSize(20);
            // 8 dp of padding on each side, converted to pixels for the screen density.
            int pad = (int)App.getInstance().dpToPx(8.0f);
            tv.setPadding(pad, pad, pad, pad);
            tv.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
            ListValueItem item = getItem(position);
            if (item != null) {
                tv.setText(item.label);
            }
            return tv;
        }
    }
}
