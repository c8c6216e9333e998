/*
 * Click handler that closes the BrightnessPickerPopup window without reporting the seek bar value;
 * the null check skips dismissal when no window is set.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.view.View;
import android.widget.PopupWindow;

class DimmerDismissListener implements View.OnClickListener {
    final BrightnessPickerPopup owner;

    DimmerDismissListener(BrightnessPickerPopup p) {
        owner = p;
    }

    public void onClick(View v) {
        PopupWindow popupWindow = owner.popupWindow;
        if (popupWindow != null)
            popupWindow.dismiss();
    }
}
