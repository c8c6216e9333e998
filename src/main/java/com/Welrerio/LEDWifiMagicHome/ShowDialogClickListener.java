/*
 * Opens a MusicListDialog on the fragment's activity, handing it a MusicListCallback built with
 * this listener, whose owner field leads back to the MusicFragment.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

class ShowDialogClickListener implements View.OnClickListener {
    final MusicFragment owner;

    ShowDialogClickListener(MusicFragment musicFragment) {
        this.owner = musicFragment;
    }

    @Override
    public void onClick(View view) {
        new MusicListDialog(owner.self.getActivity(), new MusicListCallback(this)).show();
    }
}
