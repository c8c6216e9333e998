/*
 * Cancel button handler for SMBActivityBase.showInputTypeDialog; pressing it only closes the
 * dialog without calling back.
 */
package smb.android.controls;

import android.content.DialogInterface;

class InputCancelListener implements DialogInterface.OnClickListener {
    final SMBActivityBase activity;


    InputCancelListener(SMBActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }
}
