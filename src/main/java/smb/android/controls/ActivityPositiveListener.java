/*
 * Turns the positive button of a dialog built by SMBActivityBase.showYesNoDialog into a true
 * result, passed to the caller's BooleanResultCallback when that button is pressed.
 */
package smb.android.controls;

import android.content.DialogInterface;

class ActivityPositiveListener implements DialogInterface.OnClickListener {
    final SMBActivityBase activity;
    final SMBActivityBase.BooleanResultCallback callback;

    ActivityPositiveListener(SMBActivityBase activity, SMBActivityBase.BooleanResultCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.callback.onResult(true);
    }
}
