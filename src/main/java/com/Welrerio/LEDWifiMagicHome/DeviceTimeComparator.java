/*
 * Compares two scenes by the millisecond values of their creation dates, using Long.compare so
 * that no subtraction of two longs can overflow.
 */
package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHome.Data.SceneItem;

import java.util.Comparator;
import java.util.Date;

/**
 * Sorts scenes by creation date, earliest first; a null date throws.
 */
class DeviceTimeComparator implements Comparator<SceneItem> {

    private final SceneFragment owner;

    DeviceTimeComparator(SceneFragment owner) {
        this.owner = owner;
    }

    @Override
    public int compare(SceneItem first, SceneItem second) {
        Date t1 = first.getCreateDate();
        Date t2 = second.getCreateDate();
        // Example: times 1000 and 2000 give a negative result, so the first scene sorts ahead.
        return Long.compare(t1.getTime(), t2.getTime());
    }
}
