/*
 * Forwards a long press on a scene row to the adapter's listener, flagging whether the row is the
 * adapter's last item.
 */
package com.Welrerio.LEDWifiMagicHome.adapter;

import android.view.View;

class ItemLongClickListener implements View.OnLongClickListener {
    final SceneAdapter adapter;
    final int position;

    ItemLongClickListener(SceneAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override // android.view.View.OnLongClickListener
    public boolean onLongClick(View v) {
        if (this.position == this.adapter.items.size() - 1) {
            this.adapter.listener.onItemLongClicked(this.position, true);
        } else {
            this.adapter.listener.onItemLongClicked(this.position, false);
        }
        // Returning true marks the long press as handled, so the view does not also deliver a
        // normal click.
        return true;
    }
}
