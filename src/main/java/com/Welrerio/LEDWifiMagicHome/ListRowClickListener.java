/*
 * Forwards a click on a profile row to the fragment's row selection. The clicked view must be a
 * LinearLayout, or the cast fails.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;
import android.widget.LinearLayout;

class ListRowClickListener implements View.OnClickListener {
    final CctProfilesFragment holder;

    ListRowClickListener(CctProfilesFragment cctProfilesFragment) {
        this.holder = cctProfilesFragment;
    }

    @Override
    public void onClick(View view) {
        this.holder.selectLayout((LinearLayout) view);
    }
}
