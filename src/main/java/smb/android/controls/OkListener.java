/*
 * Handles the lone button of SMBActivityBase.showCallbackDialog, passing true to the
 * BooleanResultCallback so the caller learns the message was acknowledged.
 */
package smb.android.controls;

import android.content.DialogInterface;

class OkListener implements DialogInterface.OnClickListener {
    final SMBActivityBase activity;
    final SMBActivityBase.BooleanResultCallback callback;

    OkListener(SMBActivityBase activity, SMBActivityBase.BooleanResultCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        callback.onResult(true);
    }
}
