/*
 * Confirm button handler for SMBFragmentActivity.showTextInputDialog: when pressed it reads the
 * dialog's EditText, trims leading and trailing whitespace, and passes the result to the
 * StringResultCallback, so "  abc " arrives as "abc".
 */
package smb.android.controls;

import android.content.DialogInterface;
import android.widget.EditText;

class FragmentInputConfirmListener implements DialogInterface.OnClickListener {
    final SMBFragmentActivity activity;
    final EditText input;
    final SMBActivityBase.StringResultCallback callback;

    FragmentInputConfirmListener(SMBFragmentActivity activity, EditText input, SMBActivityBase.StringResultCallback callback) {
        this.activity = activity;
        this.input = input;
        this.callback = callback;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        String value = this.input.getText().toString().trim();

        this.callback.onResult(value);
    }
}
