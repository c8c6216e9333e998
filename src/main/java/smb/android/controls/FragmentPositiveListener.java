/*
 * Positive button handler for SMBFragmentActivity.showYesNoDialog; pressing "Yes" passes true to
 * the FragmentBooleanResultCallback, which it shares with FragmentNegativeListener.
 */
package smb.android.controls;

import android.content.DialogInterface;

class FragmentPositiveListener implements DialogInterface.OnClickListener {
    final SMBFragmentActivity activity;
    final SMBFragmentActivity.FragmentBooleanResultCallback callback;

    FragmentPositiveListener(SMBFragmentActivity activity, SMBFragmentActivity.FragmentBooleanResultCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.callback.onResult(true);
    }
}
