/*
 * Gives a FragmentActivity a subset of the SMBActivityBase dialog helpers: a spinner progress
 * dialog with a visibility check, a plain message, a text prompt and a yes/no question. Button
 * presses reach callbacks through the Fragment* listener classes. The text prompt reuses
 * SMBActivityBase.StringResultCallback, but its confirm listener trims the text before passing it
 * on.
 */
package smb.android.controls;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.Welrerio.LEDWifiMagicHera.R;

public class SMBFragmentActivity extends FragmentActivity {

    public interface FragmentBooleanResultCallback {
        void onResult(boolean result);
    }

    /**
     * Spinner shared by showProgress, dismissProgress and isProgressShowing; null when none is
     * tracked.
     */
    private ProgressDialog progressDialog;

    public void showProgress(String msg) {
        // Dismisses any earlier dialog before replacing the reference.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(msg);
        progressDialog.setCancelable(false);
        progressDialog.show();

    }

    public void showMessage(String title, String content) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);

        alert.setTitle(title)
                .setMessage(content)
                .setCancelable(false)
                .setPositiveButton("OK", null)
                .show();

    }



    // 显示对话框，文本输入框
    public void showTextInputDialog(String title, String message, String defaultValue, SMBActivityBase.StringResultCallback callback) {

        // Confirm passes the trimmed text, so whitespace-only input arrives as an empty string;
        // cancel or back calls nothing.
        EditText input = new EditText(this);

        input.setText(defaultValue);

        AlertDialog.Builder alert = new AlertDialog.Builder(this);

        alert.setTitle(title)
                .setMessage(message)
                .setView(input)
                .setPositiveButton(R.string.str_confirm, new FragmentInputConfirmListener(this, input, callback))
                .setNegativeButton(R.string.str_cancel, new FragmentCancelListener(this))
                .show();
    }


    /**
     * Yes reports true and No reports false to the same callback, and the dialog cannot be
     * cancelled.
     */
    public void showYesNoDialog(String title, String message, FragmentBooleanResultCallback callback) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);

        alert.setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(getString(R.string.str_Yes), new FragmentPositiveListener(this, callback))
                .setNegativeButton(getString(R.string.str_No), new FragmentNegativeListener(this, callback))
                .show();

    }

    /**
     * Does nothing while the activity is finishing, leaving the reference set; otherwise it
     * dismisses the spinner and clears it.
     */
    public synchronized void dismissProgress() {
        if (isFinishing()) {
            return;
        }

        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

    }

    /**
     * Reports false when no spinner is tracked; otherwise reports the dialog's own isShowing
     * state.
     */
    public boolean isProgressShowing() {
        if (progressDialog != null) {
            return progressDialog.isShowing();
        } else {
            return false;
        }
    }

    public SMBFragmentActivity getActivity() {
        return this;
    }

}
