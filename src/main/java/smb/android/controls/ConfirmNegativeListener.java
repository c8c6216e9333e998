/*
 * Handles the single negative button of SMBActivityBase.showChoiceDialog and reports true to the
 * BooleanResultCallback, so that press reads as acceptance for the caller.
 */
package smb.android.controls;

import android.content.DialogInterface;

class ConfirmNegativeListener implements DialogInterface.OnClickListener {
    final SMBActivityBase activity;
    final SMBActivityBase.BooleanResultCallback callback;

    ConfirmNegativeListener(SMBActivityBase activity, SMBActivityBase.BooleanResultCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.callback.onResult(true);
    }
}
