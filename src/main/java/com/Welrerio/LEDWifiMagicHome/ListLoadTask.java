/*
 * Loads the local music tracks off the UI thread and replaces the contents of MusicListDialog's
 * list with them. The list object itself is kept, cleared and refilled, so the adapter bound to it
 * sees the new items after notifyDataSetChanged.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Context;
import android.os.AsyncTask;

import com.Welrerio.LEDWifiMagicHome.Data.MusicItem;
import com.Welrerio.LEDWifiMagicHome.Data.MusicLibrary;

import java.util.ArrayList;

class ListLoadTask extends AsyncTask<Context, Void, ArrayList<MusicItem>> {
    ListLoadTask(MusicListDialog musicListDialog) {
        this.owner = musicListDialog;
    }
    final MusicListDialog owner;
    @Override
    protected ArrayList<MusicItem> doInBackground(Context... contextArr) {
        return MusicLibrary.loadLocalTracks(contextArr[0]);
    }
    @Override
    protected void onPostExecute(ArrayList<MusicItem> result) {
        owner.musicList.clear();
        owner.musicList.addAll(result);
        owner.adapter.notifyDataSetChanged();
        super.onPostExecute(result);
    }
}
