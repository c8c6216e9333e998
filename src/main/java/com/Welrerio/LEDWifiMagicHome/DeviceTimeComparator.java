package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHome.Model.TimerDetailItem;

import java.util.Comparator;
import java.util.Date;

/**
 * Sorts timer items by time, earliest first; a null time throws.
 */
class DeviceTimeComparator implements Comparator<TimerDetailItem> {

    private final SceneFragment owner;

    DeviceTimeComparator(SceneFragment owner) {
        this.owner = owner;
    }

    @Override
    public int compare(TimerDetailItem first, TimerDetailItem second) {
        Date t1 = first.getTime();
        Date t2 = second.getTime();
        // Long.compare avoids the overflow that subtracting the millisecond values could cause.
        return Long.compare(t1.getTime(), t2.getTime());
    }
}
