/*
 * Opens the custom mode editor for a tapped list row. The row position indexes the fragment's
 * adapter, and the CustomMode found there is passed to openCustomEdit.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;
import android.widget.AdapterView;

import com.Welrerio.LEDWifiMagicHome.Data.CustomMode;

class ListItemClickListener implements AdapterView.OnItemClickListener {
    final ModeListFragment listFragment;

    ListItemClickListener(ModeListFragment fragment) {
        this.listFragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        CustomMode item = this.listFragment.adapter.getItem(position);
        this.listFragment.openCustomEdit(item);
    }
}
