/*
 * Click listener bound to a CctShortcutFragment; its onClick takes no action, so clicks routed
 * through it change nothing.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

class FragmentClickListener implements View.OnClickListener {
    final CctShortcutFragment fragment;

    FragmentClickListener(CctShortcutFragment f) {
        this.fragment = f;
    }

    @Override
    public void onClick(View v) {
    }
}
