/*
 * Rebuilds a TimerDetailItem from a Parcel by reading fields in exactly the order writeToParcel
 * writes them, and sizes arrays for Parcelable array support.
 */
package com.Welrerio.LEDWifiMagicHome.Model;

import android.os.Parcel;
import android.os.Parcelable;

final class TimerDetailItemCreator implements Parcelable.Creator<TimerDetailItem> {
    @Override
    public TimerDetailItem createFromParcel(final Parcel parcel) {
        // The constructor gives the item a random uuid, which the parceled uuid replaces at the
        // end.
        TimerDetailItem item = new TimerDetailItem();
        byte b = parcel.readByte();
        // Any nonzero byte reads back as true.
        item.active = b != 0;
        item.year = parcel.readInt();
        item.month = parcel.readInt();
        item.day = parcel.readInt();
        item.hour = parcel.readInt();
        item.minute = parcel.readInt();
        item.second = parcel.readInt();
        item.weekdayBits = parcel.readByte();
        item.mode = parcel.readByte();
        item.param1 = parcel.readByte();
        item.param2 = parcel.readByte();
        item.param3 = parcel.readByte();
        item.param4 = parcel.readByte();
        item.param5 = parcel.readByte();
        b = parcel.readByte();
        item.enabled = b != 0;
        item.uuid = parcel.readString();
        return item;
    }

    @Override
    public TimerDetailItem[] newArray(int i) {
        return new TimerDetailItem[i];
    }
}
