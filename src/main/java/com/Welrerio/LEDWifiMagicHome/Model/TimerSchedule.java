/*
 * Groups timer entries with a Calendar time; both fields start null.
 */
package com.Welrerio.LEDWifiMagicHome.Model;

import java.util.ArrayList;
import java.util.Calendar;

public class TimerSchedule {
    public Calendar time;
    public ArrayList<TimerDetailItem> timers;
}
