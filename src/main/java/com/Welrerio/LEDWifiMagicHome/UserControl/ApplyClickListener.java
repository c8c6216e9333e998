/*
 * Apply handler for AwaySleepPopup: turns the warm and luminance seek bars and the chosen hour and
 * minute into values for applyValues, then closes the window.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.view.View;
import android.widget.PopupWindow;

class ApplyClickListener implements View.OnClickListener {
    final AwaySleepPopup owner;

    ApplyClickListener(AwaySleepPopup p) {
        owner = p;
    }

    public void onClick(View view) {

        //计算色温
        int startColdValue = 100 - owner.warmSeekBar.getProgress();
        // Warm and cool always total 100, e.g. progress 30 gives warm 30 and cool 70.
        int startWarmValue = owner.warmSeekBar.getProgress();
        //计算亮度
        int LuminanceValue = owner.luminanceSeekBar.getProgress();

        //计算时间
        int nowTime = owner.hours*60+owner.minutes;

        // Time is passed as hours*60+minutes, e.g. 7 h 30 min gives 450.
        owner.applyValues(startWarmValue,startColdValue,LuminanceValue,nowTime);


        PopupWindow popupWindow = owner.popupWindow;
        if (popupWindow != null)
            popupWindow.dismiss();
    }
}
