/*
 * Stores the chosen track list on the music screen that the dialog's click listener belongs to.
 * When the list is not empty, it resets the index and position to 0, plays the first track and
 * refreshes the play controls. An empty list is still stored, but nothing plays. The list size is
 * always logged.
 */
package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHome.Common.Logger;
import com.Welrerio.LEDWifiMagicHome.Data.MusicItem;

import java.util.ArrayList;

class MusicListCallback implements MusicListDialog.OnMusicChosenListener {
    final ShowDialogClickListener owner;

    MusicListCallback(ShowDialogClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onMusicChosen(ArrayList<MusicItem> musicList) {
        this.owner.owner.playlist = musicList;
        if (this.owner.owner.playlist.size() > 0) {
            this.owner.owner.currentIndex = 0;
            this.owner.owner.position = 0;
            this.owner.owner.playTrack(this.owner.owner.playlist.get(this.owner.owner.currentIndex));
            this.owner.owner.updatePlayUi();
        }
        Logger.logDebug("musicList size:" + musicList.size());
    }
}
