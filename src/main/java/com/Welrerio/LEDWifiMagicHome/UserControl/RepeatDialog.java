/*
 * Shows a full-screen multi-select list in a PopupWindow, with a title and cancel and confirm
 * buttons. setItems binds a list of ListValueItem to a MultiSelectAdapter and wires up row clicks.
 * Subclasses receive the chosen items through onItemsSelected. The button and row listeners are
 * all given this dialog, so they share its items, adapter and popup fields.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.Model.ListValueItem;
import com.Welrerio.LEDWifiMagicHome.adapter.MultiSelectAdapter;

import java.util.ArrayList;

import smb.android.controls.ViewInflater;

public abstract class RepeatDialog extends ViewInflater {

    TextView titleView;
    ListView listView;
    Button cancelButton;
    Button confirmButton;

    ArrayList<ListValueItem> items;
    MultiSelectAdapter adapter;

    /**
     * Null until show() builds it; each call creates a new window.
     */
    PopupWindow popup;

    /**
     * The layout must be inflated before initViews, because every lookup there goes through
     * getView2().
     */
    public RepeatDialog(Context context) {
        super(context);
        inflate(R.layout.uc_pop_valueitem_multi_picker);
        initViews();
    }

    /**
     * These use the generic findViewById overload, so no casts are needed.
     */
    private void initViews() {

        cancelButton = getView2().findViewById(R.id.uc_pop_valueitem_multi_picker_btnCancel);
        confirmButton = getView2().findViewById(R.id.uc_pop_valueitem_multi_picker_btnConfirm);
        listView = getView2().findViewById(R.id.uc_pop_valueitem_multi_picker_lstView);
        titleView = getView2().findViewById(R.id.uc_pop_valueitem_multi_picker_tvTitle);

        cancelButton.setOnClickListener(new CancelClickListener(this));
        confirmButton.setOnClickListener(new ConfirmClickListener3(this));
    }

    public void show(View parent, int gravity, int x, int y) {
        // A focusable window the size of its parent, so the list and buttons receive touches and
        // key input.
        popup = new PopupWindow(getView2(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // Alpha C8, that is 200 of 255, dims the screen behind the list in black.
        popup.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#C8000000")));
        popup.setOutsideTouchable(false);
        popup.setFocusable(true);
        popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popup.showAtLocation(parent, gravity, x, y);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public abstract void onItemsSelected(ArrayList<ListValueItem> items);

    /**
     * The adapter and the row-click listener are rebuilt on every call, replacing any earlier
     * list.
     */
    public void setItems(ArrayList<ListValueItem> items) {
        this.items = items;
        adapter = new MultiSelectAdapter(this.getContext(), this.items);

        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new ListItemClickListener(this));

    }
}
