/*
 * Opens the timer action dialog that matches the device. onClick is one decision chain over
 * deviceType, and for types 51 and 37 also over wiringType. Each branch calls one dialog method on
 * TimerEditActivity, and types no branch matches do nothing.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;

class TimerEditClickListener3 implements View.OnClickListener {
    TimerEditActivity activity;

    TimerEditClickListener3(TimerEditActivity timerEditActivity) {
        this.activity = timerEditActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        TimerEditActivity timerEditActivity = this.activity;
        int i = timerEditActivity.deviceType;
        // Types 4, 129, 20, 68 and 84 skip the whole block and reach showStaticModeDialog at the
        // end.
        if (i != 4 && i != 129 && i != 20 && i != 68 && i != 84) {
            if (i == 51) {
                // For type 51, wiring 2 opens the white editor and any other wiring opens the
                // run-mode dialog.
                if (timerEditActivity.wiringType == 2) {
                    this.activity.showWhiteEditDialog();
                    return;
                } else {
                    this.activity.showRunModeDialog();
                    return;
                }
            } else if (i == 19 || i == 34 || i == 66 || i == 18 || i == 50) {
                this.activity.showCctEditDialog();
                return;
            } else if (LedDeviceInfo.isSpecialType(i)) {
                this.activity.showPowerModeDialog();
                return;
            } else {
                timerEditActivity = this.activity;
                int i2 = timerEditActivity.deviceType;
                if (i2 == 128) {
                    timerEditActivity.showModeSelectDialog();
                    return;
                } else if (i2 == 49) {
                    timerEditActivity.showWhiteEditDialog();
                    return;
                } else if (i2 != 37) {
                    return;
                } else {
                    // Type 37 traced: wiring -1 or 5 opens power mode, 1 opens white, 2 opens CCT
                    // and 3 opens run mode. Wiring 4 breaks out to showStaticModeDialog, and any
                    // other value does nothing.
                    if (timerEditActivity.wiringType == -1) {
                        this.activity.showPowerModeDialog();
                        return;
                    }
                    int i3 = this.activity.wiringType;
                    if (i3 == 1) {
                        this.activity.showWhiteEditDialog();
                        return;
                    } else if (i3 == 2) {
                        this.activity.showCctEditDialog();
                        return;
                    } else if (i3 == 3) {
                        this.activity.showRunModeDialog();
                        return;
                    } else if (i3 != 4) {
                        if (i3 != 5) {
                            return;
                        }
                        this.activity.showPowerModeDialog();
                        return;
                    }
                }
            }
        }
        this.activity.showStaticModeDialog();
    }
}
