/*
 * Click handler for one mode row that passes its mode to onShare on the owning ModeListAdapter.
 * The listener is read at click time and skipped while null.
 */
package com.Welrerio.LEDWifiMagicHome.adapter;

import android.view.View;

import com.Welrerio.LEDWifiMagicHome.Data.CustomMode;

class ShareClickListener implements View.OnClickListener
{
    ShareClickListener(ModeListAdapter p, CustomMode m) {
        owner = p;
        mode = m;
    }

    public void onClick(View v) {
        if (owner.actionListener != null) {
            owner.actionListener.onShare(mode);
        }
    }

    final ModeListAdapter owner;
    final CustomMode mode;
}
