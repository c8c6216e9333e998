/*
 * Changes the selection of every track in MusicListDialog's list in the background, then refreshes
 * the adapter. params[0] picks the action: 0 inverts each item's selection, 1 selects all, 2
 * clears all, and any other value leaves every item as it was. The items are changed in place
 * inside owner.musicList, and the list returned is that same object.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;

import com.Welrerio.LEDWifiMagicHome.Data.MusicItem;

import java.util.ArrayList;

class ListToggleTask extends AsyncTask<Integer, Void, ArrayList<MusicItem>> {
    ListToggleTask(MusicListDialog musicListDialog) {
        this.owner = musicListDialog;
    }
    final MusicListDialog owner;
    @Override
    protected ArrayList<MusicItem> doInBackground(Integer... params) {
        ArrayList<MusicItem> list = this.owner.musicList;
        for (int i = 0; i < list.size(); i++) {
            MusicItem item = list.get(i);
            if (params[0].intValue() == 0) {
                if (item.isSelected()) {
                    item.setSelected(false);
                } else {
                    item.setSelected(true);
                }
            } else if (params[0].intValue() == 1) {
                item.setSelected(true);
            } else if (params[0].intValue() == 2) {
                item.setSelected(false);
            }
            list.set(i, item);
        }
        return list;
    }
    @Override
    protected void onPostExecute(ArrayList<MusicItem> result) {
        this.owner.adapter.notifyDataSetChanged();
    }
}
