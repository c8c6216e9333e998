/*
 * Base activity that turns numeric error codes from API results and device calls into localized
 * messages. Result errors go through showResultErrorThen, which picks either a toast or a dialog;
 * a dialog carries an optional DismissCallback wrapped in LEDActivityDialogCallback. Device errors
 * go through showDeviceError, which maps codes to strings and shows them as a titled message.
 */
package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.command2.ApiResult;

import smb.android.controls.SMBActivityBase;

public class LEDActivityBase extends SMBActivityBase {
    SMBActivityBase baseActivity = this;

    /**
     * Shows msg in a dialog with an empty title and hands callback to LEDActivityDialogCallback;
     * callback can be null here for codes other than -1 and -2.
     */
    private void showMessageThen(String msg, LEDActivityBase.DismissCallback callback) {
        this.showCallbackDialog("", msg, new LEDActivityDialogCallback(this, callback));
    }

    public void showResultError(ApiResult<?> result) {
        this.showResultErrorThen(result, null);
    }

    public void showResultErrorThen(ApiResult<?> result, LEDActivityBase.DismissCallback callback) {
        String msg;
        int textId;
        // Local errors -1 and -2 become a toast and return when no callback is given, so nothing
        // waits for a dismissal; with a callback they use the dialog so the callback has something
        // to follow.
        if (result.getErrorCode() == -1) {
            textId = R.string.led_errorcode_localneworkerror;
            if (callback == null) {
                this.showToast(this.getString(textId));
                return;
            } else {
                msg = this.getString(textId);
            }
        } else if (result.getErrorCode() == -2) {
            textId = R.string.led_errorcode_localservererror;
            if (callback == null) {
                this.showToast(this.getString(textId));
                return;
            } else {
                msg = this.getString(textId);
            }
        } else if (result.getErrorCode() == 2) {
            textId = R.string.led_errorcode_remote_appToLow;
            msg = this.getString(textId);
        } else if (result.getErrorCode() == 3) {
            textId = R.string.led_errorcode_remote_sessiontimeout;
            msg = this.getString(textId);
        } else {
            // Any code not mapped above, such as 5, shows the generic title, a colon and the
            // server's error message.
            msg = this.getString(R.string.led_errorcode_remote_other_title) + ":" + result.getErrorMessage();
        }

        this.showMessageThen(msg, callback);
    }

    /**
     * Unlike showResultErrorThen, msg is replaced only for codes -1, -2, 3, 4, 5 and 6; any other
     * code, 2 included, shows the caller's msg unchanged under title.
     */
    protected void showDeviceError(String title, int code, String msg, int subCode) {
        SMBActivityBase baseActivity;
        int textId;
        if (code == -1) {
            baseActivity = this.baseActivity;
            textId = R.string.led_errorcode_localneworkerror;
            msg = this.getString(textId);
        } else if (code == -2) {
            baseActivity = this.baseActivity;
            textId = R.string.led_errorcode_localservererror;
            msg = this.getString(textId);
        } else if (code == 3) {
            baseActivity = this.baseActivity;
            textId = R.string.led_errorcode_remote_sessiontimeout;
            msg = this.getString(textId);
        } else if (code == 4) {
            baseActivity = this.baseActivity;
            textId = R.string.led_errorcode_remote_devicenoreponse;
            msg = this.getString(textId);
        } else if (code == 6) {
            baseActivity = this.baseActivity;
            textId = R.string.led_errorcode_remote_deviceoffline;
            msg = this.getString(textId);
        } else if (code == 5) {
            baseActivity = this.baseActivity;
            textId = R.string.led_errorcode_remote_serviceerror;
            msg = this.getString(textId);
        } else {
            baseActivity = this.baseActivity;
        }

        baseActivity.showMessage(title, msg);
    }

    public interface DismissCallback {
        void onDismiss();
    }
}
