/*
 * Cancel button handler for SMBActivityBase.showTextInputDialog; pressing it only closes the
 * dialog, and no callback is reached.
 */
package smb.android.controls;

import android.content.DialogInterface;

class BaseCancelListener implements DialogInterface.OnClickListener {
    final SMBActivityBase activity;


    BaseCancelListener(SMBActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }
}
