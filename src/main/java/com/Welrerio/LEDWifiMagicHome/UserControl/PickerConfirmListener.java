/*
 * Confirms a CctPickerPopup2: it turns the warm and cool slider percentages into 0–255 levels,
 * passes them to applyMode and dismisses the popup if one is shown.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.view.View;

class PickerConfirmListener implements View.OnClickListener {
    final CctPickerPopup2 brightnessOwner;

    PickerConfirmListener(CctPickerPopup2 brightnessOwner) {
        this.brightnessOwner = brightnessOwner;
    }

    @Override
    public void onClick(View v) {
        float warmFraction = ((float) this.brightnessOwner.warmSeek.getProgress()) / 100.0f;
        float coolFraction = ((float) this.brightnessOwner.coolSeek.getProgress()) / 100.0f;
        // The cast truncates, so progress 50 gives 127.5, stored as 127.
        int warmValue = (int) (255.0f * warmFraction);
        int coolValue = (int) (255.0f * coolFraction);
        // in mode 34 warm and cool together may not exceed 255
        if (this.brightnessOwner.mode == 34 && warmValue + coolValue > 255) {
            // Cool gives way to warm. For example, 80% and 60% give 204 and 153, and cool is cut
            // to 51.
            coolValue = 255 - warmValue;
        }
        this.brightnessOwner.applyMode((byte) 97, (byte) warmValue, (byte) coolValue, (byte) 0, (byte) 0);
        if (this.brightnessOwner.popup != null) {
            this.brightnessOwner.popup.dismiss();
        }
    }
}
