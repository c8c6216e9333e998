package com.Welrerio.LEDWifiMagicHome;

import android.view.View;
import android.widget.Toast;

import com.Welrerio.LEDWifiMagicHera.R;

/**
 * Previous button: plays the song before the current one, or asks the user to pick one first.
 */
class PlayClickListener implements View.OnClickListener {
    final MusicFragment panel;

    PlayClickListener(MusicFragment panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View arg0) {
        // An index past the end, including any index on an empty playlist, shows a prompt instead
        // of playing.
        if (panel.currentIndex > panel.playlist.size() - 1) {
            Toast.makeText(panel.self.getActivity(), panel.self.getActivity().getString(R.string.music_select), Toast.LENGTH_SHORT).show();
            return;
        }

        panel.playPrevious();
        panel.updatePlayUi();
    }
}
