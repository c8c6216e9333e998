/*
 * Group click handler for the device list's expandable list. It looks up the clicked group through
 * the activity's group adapter.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;
import android.widget.ExpandableListView;

class DeviceListGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final DeviceListActivity activity;

    DeviceListGroupClickListener(DeviceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent,
                                View view, int groupPosition, long id) {
        activity.activity.groupAdapter.getGroup(groupPosition);
        // Returning false leaves the click unhandled, so the list still expands or collapses the
        // group as usual.
        return false;
    }
}
