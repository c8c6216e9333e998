package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHome.Data.CustomMode;
import com.Welrerio.LEDWifiMagicHome.adapter.ModeListAdapter;

class ModeActionCallback implements ModeListAdapter.OnModeActionListener {
    ModeActionCallback(ModeListFragment owner) {
        this.owner = owner;
    }

    final ModeListFragment owner;

    @Override
    public void onSend(CustomMode mode) {
        // Sending goes straight to the device for local control and through the remote path for
        // remote control; share uploads the colours for a link; edit and delete are the same in both.
        if (!owner.isRemoteControl) {
            owner.sendModeColors(mode);
        } else {
            owner.sendModeResponse(mode);
        }
    }

    @Override
    public void onShare(CustomMode mode) {
        owner.sendModeQuery(mode);
    }

    @Override
    public void onEdit(CustomMode mode) {
        owner.openCustomEdit(mode);
    }

    @Override
    public void onDelete(CustomMode mode) {
        owner.removeMode(mode);
    }
}
