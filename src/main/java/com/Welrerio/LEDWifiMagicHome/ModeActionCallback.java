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
        // Sending goes straight to the device for local control and as a query for remote control;
        // share, edit and delete are the same in both.
        if (!owner.isRemoteControl) {
            owner.sendModeColors(mode);
        } else {
            owner.sendModeQuery(mode);
        }
    }

    @Override
    public void onShare(CustomMode mode) {
        owner.sendModeResponse(mode);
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
