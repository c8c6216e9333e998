/*
 * Cancel button handler for SMBFragmentActivity.showTextInputDialog; the press only closes the
 * dialog and no callback is reached.
 */
package smb.android.controls;

import android.content.DialogInterface;

class FragmentCancelListener implements DialogInterface.OnClickListener {
    final SMBFragmentActivity activity;


    FragmentCancelListener(SMBFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }
}
