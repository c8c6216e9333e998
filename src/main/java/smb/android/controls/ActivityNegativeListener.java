/*
 * Turns the negative button of a dialog built by SMBActivityBase.showYesNoDialog into a false
 * result, passed to the caller's BooleanResultCallback when that button is pressed.
 */
package smb.android.controls;

import android.content.DialogInterface;

class ActivityNegativeListener implements DialogInterface.OnClickListener {
    final SMBActivityBase activity;
    final SMBActivityBase.BooleanResultCallback callback;

    ActivityNegativeListener(SMBActivityBase activity, SMBActivityBase.BooleanResultCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.callback.onResult(false);
    }
}
