/*
 * Describes one device timer: a date and time of day, a weekday bit mask, a mode byte with five
 * parameter bytes, an enabled flag and a random uuid. Years are stored as offsets from 2000 and
 * months run 1 to 12. setTimeOfDayWithDays either pins a one-shot date or clears the date for
 * repeating timers, and getWeekdays decodes the mask that toWeekdayBits builds. writeToParcel and
 * TimerDetailItemCreator must keep the same field order.
 */
package com.Welrerio.LEDWifiMagicHome.Model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;
import java.util.UUID;

public class TimerDetailItem implements Parcelable {
    public static final Parcelable.Creator<TimerDetailItem> CREATOR = new TimerDetailItemCreator();
    public boolean active = true;
    public int year = 0;
    public int month = 0;
    public int day = 0;
    public int hour = 0;
    public int minute = 0;
    public int second = 0;
    public byte weekdayBits = 0;
    public byte mode = 0;
    public byte param1 = 0;
    public byte param2 = 0;
    public byte param3 = 0;
    public byte param4 = 0;
    public byte param5 = 0;
    public boolean enabled;
    public String uuid = "";


    public TimerDetailItem() {
        uuid = UUID.randomUUID().toString();
    }

    /**
     * Builds a disabled one-shot timer for now plus minutes, with seconds forced to 0 and mode and
     * parameters left at 0; at 23:50 with 20 minutes the calendar rolls over to 00:10 the next
     * day, carrying day, month and year with it.
     */
    public static TimerDetailItem createInMinutes(int minutes) {
        Calendar in = Calendar.getInstance();
        in.add(Calendar.MINUTE, minutes);
        int year = in.get(Calendar.YEAR) - 2000;
        int month = in.get(Calendar.MONTH) + 1;
        int day = in.get(Calendar.DAY_OF_MONTH);
        int hour = in.get(Calendar.HOUR_OF_DAY);
        int minute = in.get(Calendar.MINUTE);
        int second = in.get(Calendar.SECOND);
        TimerDetailItem item = new TimerDetailItem();
        item.year = year;
        item.month = month;
        item.day = day;
        item.hour = hour;
        item.minute = minute;
        item.second = 0;
        item.weekdayBits = 0;
        item.mode = 0x00;
        item.enabled = false;
        return item;
    }

    /**
     * An empty array is true here and also in noneTrue; setTimeOfDayWithDays checks noneTrue
     * first, so an empty array means a one-shot timer.
     */
    public static boolean allTrue(final boolean[] days) {
        for (boolean day : days) {
            if (day == false) {
                return false;
            }
        }
        return true;
    }

    public static boolean noneTrue(final boolean[] days) {
        for (boolean day : days) {
            if (day == true) {
                return false;
            }
        }
        return true;
    }

    /**
     * Same as createInMinutes, then sets mode to 0x41 and param4 to 0xff; setEnabledDefaults
     * restores exactly these values when the timer is disabled.
     */
    public static TimerDetailItem createInMinutesDefaults(final int minutes) {
        Calendar in = Calendar.getInstance();

        in.add(Calendar.MINUTE, minutes);
        int year = in.get(Calendar.YEAR) - 2000;
        int month = in.get(Calendar.MONTH) + 1;
        int day = in.get(Calendar.DAY_OF_MONTH);
        int hour = in.get(Calendar.HOUR_OF_DAY);
        int minute = in.get(Calendar.MINUTE);
        int second = in.get(Calendar.SECOND);
        TimerDetailItem item = new TimerDetailItem();
        item.year = year;
        item.month = month;
        item.day = day;
        item.hour = hour;
        item.minute = minute;
        item.second = 0;
        item.weekdayBits = 0;
        item.mode = 0x00;
        item.enabled = false;
        // 设置默认值
        item.mode = 0x41;
        item.param1 = 0;
        item.param2 = 0;
        item.param3 = 0;
        item.param4 = (byte) 0xff;
        return item;
    }

    /**
     * Sets bit i+1 for each true days[i] and leaves bit 0 clear; days[0] and days[6] true give
     * 0x02 | 0x80 = 0x82, which is negative as a byte. Entries past index 6 would shift beyond bit
     * 7 and are lost to the 0xff mask.
     */
    private byte toWeekdayBits(final boolean[] days) {
        byte bits = 0;
        int b = 1;
        for (int i = 0; i < days.length; i++) {
            if (days[i] == true) {
                bits |= (byte) ((1 << b) & 0xff);
            }
            b++;

        }
        return bits;
    }

    public void setParams(byte mode, byte p1, byte p2, byte p3, byte p4, byte p5) {
        this.mode = mode;
        this.param1 = p1;
        this.param2 = p2;
        this.param3 = p3;
        this.param4 = p4;
        this.param5 = p5;
    }

    public void setTimeOfDay(final int hour, final int minute) {
        this.setTimeOfDayWithDays(hour, minute, this.getWeekdays());
    }

    /**
     * With no day selected the timer fires once at the next hour:minute: if that moment today is
     * not after now, it moves to tomorrow, so at 14:30 a request for 09:00 or 14:30 lands
     * tomorrow. With any day selected the date fields are zeroed and only hour and minute are
     * kept. The mask is rewritten from days in every branch.
     */
    public void setTimeOfDayWithDays(final int hour, final int minute, final boolean[] days) {
        if (TimerDetailItem.noneTrue(days)) {
            // 不重复
            final Calendar now = Calendar.getInstance();
            final Calendar in = Calendar.getInstance();
            in.set(Calendar.HOUR_OF_DAY, hour);
            in.set(Calendar.MINUTE, minute);
            in.set(Calendar.SECOND, 0);
            if (in.getTimeInMillis() <= now.getTimeInMillis()) {
                // 时间已过, 设置为明天(同样时刻)
                in.add(Calendar.DAY_OF_MONTH, 1);
            }
            this.year = in.get(Calendar.YEAR) - 2000;
            this.month = in.get(Calendar.MONTH) + 1;
            this.day = in.get(Calendar.DAY_OF_MONTH);
            this.hour = in.get(Calendar.HOUR_OF_DAY);
            this.minute = in.get(Calendar.MINUTE);
            this.second = in.get(Calendar.SECOND);
        } else if (TimerDetailItem.allTrue(days)) {
            // 每天重复,不管
            this.year = 0;
            this.month = 0;
            this.day = 0;
            this.hour = hour;
            this.minute = minute;
            this.second = 0;
        } else {
            // 有选中星期后, 也是每天重复,不管
            this.year = 0;
            this.month = 0;
            this.day = 0;
            this.hour = hour;
            this.minute = minute;
            this.second = 0;
        }
        this.weekdayBits = this.toWeekdayBits(days);
    }

    /**
     * Disabling clears mode and param1..param4 to 0 but leaves param5; enabling changes only the
     * flag.
     */
    public void setEnabled(boolean value) {
        this.enabled = value;
        if (!this.enabled) {
            this.enabled = false;   // 若关闭,则恢复默认设置
            this.mode = 0x00;
            this.param1 = 0;
            this.param2 = 0;
            this.param3 = 0;
            this.param4 = 0;
        }
    }

    /**
     * Reads bits 1 to 7 back into indexes 0 to 6, mirroring toWeekdayBits. For bit 7, (byte)
     * Math.pow(2,7) narrows 128 to -128, and the masked weekdayBits narrows the same way, so a set
     * top bit still compares equal.
     */
    public boolean[] getWeekdays() {
        boolean[] weekdays = new boolean[7];
        weekdays[0] = (byte) (this.weekdayBits & ((byte)Math.pow(2,1))) == (byte)Math.pow(2,1);
        weekdays[1] = (byte) (this.weekdayBits & ((byte)Math.pow(2,2))) == (byte)Math.pow(2,2);
        weekdays[2] = (byte) (this.weekdayBits & ((byte)Math.pow(2,3))) == (byte)Math.pow(2,3);
        weekdays[3] = (byte) (this.weekdayBits & ((byte)Math.pow(2,4))) == (byte)Math.pow(2,4);
        weekdays[4] = (byte) (this.weekdayBits & ((byte)Math.pow(2,5))) == (byte)Math.pow(2,5);
        weekdays[5] = (byte) (this.weekdayBits & ((byte)Math.pow(2,6))) == (byte)Math.pow(2,6);
        weekdays[6] = (byte) (this.weekdayBits & ((byte)Math.pow(2,7))) == (byte)Math.pow(2,7);
        return weekdays;
    }

    /**
     * Like setEnabled, but a disabled timer gets the createInMinutesDefaults values back: mode
     * 0x41, param1..param3 0 and param4 0xff.
     */
    public void setEnabledDefaults(boolean value) {
        this.enabled = value;
        if (!this.enabled) {
            this.enabled = false;   // 若关闭,则恢复默认设置
            this.mode = 0x41;
            this.param1 = 0;
            this.param2 = 0;
            this.param3 = 0;
            this.param4 = (byte) 0xff;
        }
    }

    /**
     * Repeating timers always count as upcoming; a one-shot timer is upcoming only while its
     * stored date and time lie after now.
     */
    public boolean isUpcoming() {
        if (TimerDetailItem.noneTrue(this.getWeekdays())) {
            // 不重复,需判断日期早于当前与否
            final Calendar now = Calendar.getInstance();
            final Calendar in = Calendar.getInstance();
            in.set(Calendar.YEAR, this.year + 2000);
            in.set(Calendar.MONTH, this.month - 1);
            in.set(Calendar.DAY_OF_MONTH, this.day);
            in.set(Calendar.HOUR_OF_DAY, this.hour);
            in.set(Calendar.MINUTE, this.minute);
            in.set(Calendar.SECOND, this.second);
            return in.getTimeInMillis() > now.getTimeInMillis();
        }
        return true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This sequence is the parcel format: createFromParcel reads the same order, so adding or
     * moving a field means changing both. Booleans go out as one byte, 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        byte b = (byte) (this.active ? 1 : 0);
        parcel.writeByte(b);
        parcel.writeInt(this.year);
        parcel.writeInt(this.month);
        parcel.writeInt(this.day);
        parcel.writeInt(this.hour);
        parcel.writeInt(this.minute);
        parcel.writeInt(this.second);
        parcel.writeByte(this.weekdayBits);
        parcel.writeByte(this.mode);
        parcel.writeByte(this.param1);
        parcel.writeByte(this.param2);
        parcel.writeByte(this.param3);
        parcel.writeByte(this.param4);
        parcel.writeByte(this.param5);
        parcel.writeByte((byte) (this.enabled ? 1 : 0));
        parcel.writeString(this.uuid);
    }
}
