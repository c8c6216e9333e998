/*
 * Cancel handler for a FishTimerModePicker. It dismisses the picker's popup window if one has been
 * shown, and otherwise does nothing.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.view.View;

class PopupCancelListener implements View.OnClickListener {
    final FishTimerModePicker owner;

    PopupCancelListener(FishTimerModePicker owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (this.owner.popupWindow != null)
            this.owner.popupWindow.dismiss();
    }
}
