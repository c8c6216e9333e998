/*
 * Gives an Activity helpers for modal dialogs, a spinner progress dialog, toasts and starting
 * other activities. Each dialog helper builds an AlertDialog and attaches listener objects from
 * this package; these forward a button press to the caller's callback, so the callback runs only
 * when such a button is pressed. The progressDialog field is shared by showProgress and
 * dismissProgress, which keeps one tracked spinner at a time.
 */
package smb.android.controls;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Toast;

import com.Welrerio.LEDWifiMagicHera.R;

public class SMBActivityBase extends Activity {


    public interface BooleanResultCallback {
        void onResult(boolean result);
    }

    /**
     * Spinner last shown by showProgress, or null after dismissProgress has cleared it.
     */
    private ProgressDialog progressDialog;

    /**
     * While the activity is finishing it returns early and leaves the reference set; otherwise it
     * dismisses and nulls the spinner, so a second call does nothing.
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

    public interface StringResultCallback {
        void onResult(String value);
    }


    /**
     * type goes straight to EditText.setInputType, so it takes InputType flag values. Confirm
     * passes the untrimmed text on; cancel, or closing with back, never calls the callback.
     */
    public void showInputTypeDialog(int type, String title, String msg, String defValue, StringResultCallback callback) {
        EditText input = new EditText(this);

        input.setInputType(type);
        input.setText(defValue);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(title)
                .setMessage(msg)
                .setView(input)
                .setPositiveButton(R.string.str_confirm, new InputConfirmListener(this, input, callback))
                .setNegativeButton(R.string.str_cancel, new InputCancelListener(this))
                .show();

    }

    public void openActivity(Class<?> cls) {
        Intent intent = new Intent(this, cls);
        startActivity(intent);
    }


    public void showProgress(String msg) {
        // Dismisses any earlier dialog before replacing the reference, so dismissProgress can
        // close the one that is shown.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(msg);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }


    /**
     * items is shown as the dialog's message text. The only button sits in the negative slot, yet
     * its listener reports true.
     */
    public void showChoiceDialog(String title, CharSequence items, String cancelText, BooleanResultCallback callback) {

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);

        dialog.setTitle(title)
                .setMessage(items)
                .setCancelable(false)
                .setNegativeButton(cancelText, new ConfirmNegativeListener(this, callback))
                .show();

    }

    /**
     * The OK button has a null listener, so pressing it only dismisses the dialog;
     * setCancelable(false) keeps back from closing it.
     */
    public void showMessage(String title, String content) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);

        alert.setTitle(title)
                .setMessage(content)
                .setCancelable(false)
                .setPositiveButton("OK", null)
                .show();

    }


    /**
     * Accept reports true and cancel reports false to the same callback; the dialog cannot be
     * cancelled, so one of the two presses must happen.
     */
    public void showTwoButtonDialog(String title,
                                    String message,
                                    String acceptBtnTxt,
                                    String cancelBtnTxt,
                                    BooleanResultCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(acceptBtnTxt, new CustomPositiveListener(this, callback))
                .setNegativeButton(cancelBtnTxt, new CustomNegativeListener(this, callback))
                .show();
    }

    // 显示对话框，文本输入框
    public void showTextInputDialog(String title, String message, String defaultValue, StringResultCallback callback) {

        // Unlike showInputTypeDialog, no input type is set. Confirm passes the text as typed,
        // while cancel or back closes without a callback.
        EditText input = new EditText(this);

        input.setText(defaultValue);

        AlertDialog.Builder alert = new AlertDialog.Builder(this);

        alert.setTitle(title)
                .setMessage(message)
                .setView(input)
                .setPositiveButton(R.string.str_confirm, new PlainInputConfirmListener(this, input, callback))
                .setNegativeButton(R.string.str_cancel, new BaseCancelListener(this))
                .show();
    }


    /**
     * The single "OK" button is placed in the negative slot but still reports true through
     * OkListener.
     */
    public void showCallbackDialog(String title, String content, BooleanResultCallback callback) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(title)
                .setMessage(content)
                .setCancelable(false)
                .setNegativeButton("OK", new OkListener(this, callback))
                .show();
    }

    public SMBActivityBase getActivity() {
        return this;
    }

    /**
     * Shown with LENGTH_LONG on this activity's context.
     */
    public void showToast(String message) {
        Toast toast = Toast.makeText(this, message, Toast.LENGTH_LONG);

        toast.show();
    }

    /**
     * Yes and No labels come from string resources; yes reports true and no reports false, and the
     * dialog cannot be cancelled without one of them.
     */
    public void showYesNoDialog(String title, String message, BooleanResultCallback callback) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);

        alert.setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(getString(R.string.str_Yes), new ActivityPositiveListener(this, callback))
                .setNegativeButton(getString(R.string.str_No), new ActivityNegativeListener(this, callback))
                .show();

    }


}
