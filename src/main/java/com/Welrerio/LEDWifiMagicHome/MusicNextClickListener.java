/*
 * Next-track button for MusicFragment: when currentIndex is past the end of the playlist it shows
 * the music_select toast, and otherwise it advances playback and refreshes the player controls.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;
import android.widget.Toast;

import com.Welrerio.LEDWifiMagicHera.R;

    class MusicNextClickListener implements View.OnClickListener {
        final MusicFragment owner;

        MusicNextClickListener(MusicFragment musicfragment)
        {
            owner = musicfragment;
        }

        @Override
        public void onClick(View view)
        {
            // With an empty playlist the bound is -1, so even index 0 brings up the toast.
            if(owner.currentIndex > owner.playlist.size() - 1)
            {
                Toast.makeText(owner.self.getActivity(), owner.self.getActivity().getString(R.string.music_select), Toast.LENGTH_SHORT).show();
                return;
            } else
            {
                owner.playNext();
                owner.updatePlayUi();
                return;
            }
        }
    }
