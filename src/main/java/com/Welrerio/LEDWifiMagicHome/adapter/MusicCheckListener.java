/*
 * Writes a checkbox's new state into the MusicItem it was created for, so
 * MusicListAdapter.getCheckedItems sees the choice without reading any view.
 */
package com.Welrerio.LEDWifiMagicHome.adapter;

import android.widget.CompoundButton;

import com.Welrerio.LEDWifiMagicHome.Data.MusicItem;

class MusicCheckListener implements CompoundButton.OnCheckedChangeListener {
    final MusicListAdapter adapter;
    final MusicItem item;

    MusicCheckListener(MusicListAdapter adapter, MusicItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.item.setSelected(isChecked);
    }
}
