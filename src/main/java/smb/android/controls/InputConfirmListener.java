/*
 * Confirm button handler for SMBActivityBase.showInputTypeDialog: on press it reads the EditText
 * as typed, with no trimming, and hands that string to the caller's StringResultCallback.
 */
package smb.android.controls;

import android.content.DialogInterface;
import android.widget.EditText;

class InputConfirmListener implements DialogInterface.OnClickListener {
    final SMBActivityBase activity;
    final EditText input;
    final SMBActivityBase.StringResultCallback callback;

    InputConfirmListener(SMBActivityBase activity, EditText input, SMBActivityBase.StringResultCallback callback) {
        this.activity = activity;
        this.input = input;
        this.callback = callback;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        String value = this.input.getText().toString();

        this.callback.onResult(value);
    }
}
