/*
 * Forwards a long press on a group header to onGroupLongPress. Returning true tells Android the
 * long press was handled, so no ordinary click follows it.
 */
package com.Welrerio.LEDWifiMagicHome.adapter;

import android.view.View;

import com.Welrerio.LEDWifiMagicHome.Data.DeviceGroup;

class GroupLongClickListener implements View.OnLongClickListener {
    final DeviceExpandableAdapter adapter;
    final DeviceGroup group;

    GroupLongClickListener(DeviceExpandableAdapter adapter, DeviceGroup group) {
        this.adapter = adapter;
        this.group = group;
    }

    @Override
    public boolean onLongClick(View v) {
        this.adapter.listener.onGroupLongPress(this.group);
        return true;
    }
}
