/*
 * Negative button handler for SMBFragmentActivity.showYesNoDialog; pressing "No" passes false to
 * the FragmentBooleanResultCallback, which it shares with FragmentPositiveListener.
 */
package smb.android.controls;

import android.content.DialogInterface;

class FragmentNegativeListener implements DialogInterface.OnClickListener {
    final SMBFragmentActivity activity;
    final SMBFragmentActivity.FragmentBooleanResultCallback callback;

    FragmentNegativeListener(SMBFragmentActivity activity, SMBFragmentActivity.FragmentBooleanResultCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.callback.onResult(false);
    }
}
