/*
 * Routes the colour dialog's button clicks to its callback: the neutral button dismisses and
 * reports the fixed value -1, the positive button reports the dialog's current selectedColor, and
 * the negative button only dismisses.
 */
package com.Welrerio.LEDWifiMagicHome.View;

import android.content.DialogInterface;

class DialogButtonListener implements DialogInterface.OnClickListener {
    /*OuterVar*/final ColorPickDialog colorPickDialog;

    DialogButtonListener(ColorPickDialog colorPickDialog) {
        this.colorPickDialog = colorPickDialog;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        ColorPickDialog.ColorCallback callback;
        Integer col;
        // The cases are DialogInterface's BUTTON_NEUTRAL (-3), BUTTON_POSITIVE (-1) and
        // BUTTON_NEGATIVE (-2); any other value is ignored.
        switch (arg1) {
            case -3:
                arg0.dismiss();
                callback = this.colorPickDialog.callback;
                col = -1;
                callback.onColorSelected(col);
                return;
            case -1:
                callback = this.colorPickDialog.callback;
                col = this.colorPickDialog.selectedColor;
                callback.onColorSelected(col);
                return;
            case -2:
                arg0.dismiss();
                return;
            default:
                return;
        }
    }
}
