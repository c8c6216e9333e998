/*
 * Positive button handler for SMBActivityBase.showTwoButtonDialog; pressing the accept-text button
 * passes true to the caller's BooleanResultCallback, which shares the callback with
 * CustomNegativeListener.
 */
package smb.android.controls;

import android.content.DialogInterface;

class CustomPositiveListener implements DialogInterface.OnClickListener {
    final SMBActivityBase activity;
    final SMBActivityBase.BooleanResultCallback callback;

    CustomPositiveListener(SMBActivityBase activity, SMBActivityBase.BooleanResultCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.callback.onResult(true);
    }
}
