/*
 * Play button for MusicFragment, guarded like the next button by the music_select toast when
 * currentIndex lies beyond the playlist.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;
import android.widget.Toast;

import com.Welrerio.LEDWifiMagicHera.R;

    class MusicPlayClickListener implements View.OnClickListener {
        final MusicFragment owner;

        MusicPlayClickListener(MusicFragment musicfragment)
        {
            owner = musicfragment;
        }

        @Override
        public void onClick(View view)
        {
            if(owner.currentIndex > owner.playlist.size() - 1)
            {
                Toast.makeText(owner.self.getActivity(), owner.self.getActivity().getString(R.string.music_select), Toast.LENGTH_SHORT).show();
                return;
            }
            // A positive saved position resumes by seeking there; zero or less starts the current
            // track from the beginning through playTrack.
            if(owner.position > 0)
            {
                owner.seek(owner.position);
            } else
            {
                owner.playTrack(owner.playlist.get(owner.currentIndex));
            }
            owner.updatePlayUi();
        }
    }
