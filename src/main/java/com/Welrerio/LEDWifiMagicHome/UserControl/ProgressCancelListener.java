/*
 * On the progress popup's cancel button, calls onCancel and then dismisses the window. Both happen
 * only once a window exists; before showAtLocation the click does nothing.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.view.View;

class ProgressCancelListener implements View.OnClickListener {
    final ProgressPopup popup;

    ProgressCancelListener(ProgressPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        if (popup.popupWindow != null) {
            popup.onCancel();
            popup.popupWindow.dismiss();
        }
    }
}
