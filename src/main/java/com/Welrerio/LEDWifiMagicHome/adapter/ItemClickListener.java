/*
 * Forwards a row click to the scene adapter's listener with the row's position and a flag that is
 * true when the position is the adapter's last item.
 */
package com.Welrerio.LEDWifiMagicHome.adapter;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final SceneAdapter adapter;
    final int position;

    ItemClickListener(SceneAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // The list size is read at click time, not when the row was bound.
        if (this.position == this.adapter.items.size() - 1) {
            this.adapter.listener.onItemClicked(this.position, true);
        } else {
            this.adapter.listener.onItemClicked(this.position, false);
        }
    }
}
