/*
 * Click handler for one mode row that passes its mode to the owning ModeListAdapter's onEdit. The
 * listener is read at click time and is skipped while null.
 */
package com.Welrerio.LEDWifiMagicHome.adapter;

import android.view.View;

import com.Welrerio.LEDWifiMagicHome.Data.CustomMode;

class EditClickListener implements View.OnClickListener
{
    EditClickListener(ModeListAdapter p, CustomMode m) {
        owner = p;
        mode = m;
    }

    public void onClick(View v) {
        if (owner.actionListener != null) {
            owner.actionListener.onEdit(mode);
        }
    }

    final ModeListAdapter owner;
    final CustomMode mode;
}
