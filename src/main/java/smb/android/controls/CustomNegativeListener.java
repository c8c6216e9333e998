/*
 * Negative button handler for SMBActivityBase.showTwoButtonDialog; pressing the cancel-text button
 * passes false to the caller's BooleanResultCallback, which shares the callback with
 * CustomPositiveListener.
 */
package smb.android.controls;

import android.content.DialogInterface;

class CustomNegativeListener implements DialogInterface.OnClickListener {
    final SMBActivityBase activity;
    final SMBActivityBase.BooleanResultCallback callback;

    CustomNegativeListener(SMBActivityBase activity, SMBActivityBase.BooleanResultCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.callback.onResult(false);
    }
}
