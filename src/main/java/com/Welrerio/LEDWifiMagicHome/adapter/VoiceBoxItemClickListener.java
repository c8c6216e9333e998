/*
 * Pen-icon click handler. At click time it looks up the device at its stored position in the
 * adapter's list. If the adapter's listener is set, it passes that device on.
 */
package com.Welrerio.LEDWifiMagicHome.adapter;

import android.view.View;

class VoiceBoxItemClickListener implements View.OnClickListener
{
    VoiceBoxItemClickListener(VoiceBoxAdapter p, int pos) {
        adapter = p;
        position = pos;
    }

    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onDeviceClick(adapter.devices.get(position));
        }
    }

    final VoiceBoxAdapter adapter;
    final int position;
}
