/*
 * Confirm handler for BrightnessPickerPopup: rescales the seek bar to a 0–255 brightness, reports
 * it, then closes the window.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.view.View;
import android.widget.PopupWindow;

class BrightnessConfirmListener implements View.OnClickListener {
    final BrightnessPickerPopup owner;

    BrightnessConfirmListener(BrightnessPickerPopup p) {
        owner = p;
    }

    public void onClick(View v) {
        int next = owner.seekBar.getProgress();
        float nowp = (float)next;
        nowp = nowp/100;
        // Truncates toward zero, e.g. progress 50 gives 255*0.5 = 127.5, cast to 127; progress 100
        // gives 255.
        int nowb = (int)(255*nowp);
        owner.onBrightnessPicked(nowb);

        PopupWindow popupWindow = owner.popupWindow;
        if (popupWindow != null)
            popupWindow.dismiss();
    }
}
