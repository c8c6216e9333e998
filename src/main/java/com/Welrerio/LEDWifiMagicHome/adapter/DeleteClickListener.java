/*
 * Click handler for one mode row. On click it passes its mode to the owning ModeListAdapter's
 * onDelete. The listener is read at click time, and nothing happens while it is null.
 */
package com.Welrerio.LEDWifiMagicHome.adapter;

import android.view.View;

import com.Welrerio.LEDWifiMagicHome.Data.CustomMode;

class DeleteClickListener implements View.OnClickListener
{
    DeleteClickListener(ModeListAdapter p, CustomMode m) {
        owner = p;
        mode = m;
    }

    public void onClick(View v) {
        if (owner.actionListener != null) {
            owner.actionListener.onDelete(mode);
        }
    }

    final ModeListAdapter owner;
    final CustomMode mode;
}
