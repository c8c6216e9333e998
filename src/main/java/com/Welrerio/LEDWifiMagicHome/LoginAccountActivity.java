/*
 * Account login screen. It validates the typed email and password, stores the email, encodes the
 * password and sends both to WebApi.loginUser. It can also request a password reset for a valid
 * email. All four buttons share one click listener, and on creation a stored valid email fills the
 * email field. A result with request code 102 and result code 201 fills in the returned user ID
 * and moves focus to the password field.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.Common.AppSettings;
import com.Welrerio.LEDWifiMagicHome.command2.WebApi;

import common.util.HtmlTextHelper;
import util.codec.PasswordEncoder;

public class LoginAccountActivity extends LEDActivityBase {
    private EditText emailEdit;
    private EditText passwordEdit;

    /**
     * One listener instance serves all four buttons wired in initViews.
     */
    View.OnClickListener clickListener = new LoginAccountClickListener(this);

    final void doLogin() {
        // Both fields are trimmed, so spaces at either end of the password are dropped before
        // validation and encoding.
        String email = this.emailEdit.getText().toString().trim();
        String password = this.passwordEdit.getText().toString().trim();
        if (!HtmlTextHelper.isValidEmail(email)) {
            Toast.makeText(getActivity(), getString(R.string.oginAccount_formatemail), Toast.LENGTH_SHORT).show();
            // The focusable flags are set before requestFocus so that focus can move to the field.
            this.emailEdit.setFocusable(true);
            this.emailEdit.setFocusableInTouchMode(true);
            this.emailEdit.requestFocus();
            return;
        }
        if (!HtmlTextHelper.isValidPassword(password)) {
            this.passwordEdit.setFocusable(true);
            this.passwordEdit.setFocusableInTouchMode(true);
            this.passwordEdit.requestFocus();
            // An invalid password also clears the stored AccountUserPwd value.
            AppSettings.getInstance().putString("AccountUserPwd", "");
            showMessage(LoginAccountActivity.this.getString(R.string.oginAccount_problemAu), getString(R.string.oginAccount_censorPWorEmail));
            return;
        }

        // The email is stored and the progress indicator shown only after both checks pass.
        AppSettings.getInstance().putString("AccountUserID", email);
        showProgress(getString(R.string.txt_Loading));

        // The encoded password, not the typed text, goes both to the request and to
        // LoginResultListener.
        String pwd = PasswordEncoder.encode(password);
        WebApi.loginUser(this, email, pwd, new LoginResultListener(this, email, pwd));
    }

    final void requestPasswordReset() {
        String email = emailEdit.getText().toString().trim();
        if (!HtmlTextHelper.isValidEmail(email)) {
            Toast.makeText(getActivity(), getString(R.string.oginAccount_formatemail), Toast.LENGTH_SHORT).show();
            emailEdit.setFocusable(true);
            emailEdit.setFocusableInTouchMode(true);
            emailEdit.requestFocus();
            return;
        }

        // The reset runs only after the email check passes, and the password field is not read.
        showProgress(getString(R.string.txt_Loading));

        WebApi.resetPassword(this, email, new LoginEmailResultListener(this, email));
    }

    private void initViews() {
        emailEdit = (EditText) findViewById(R.id.a_account_login_etEmailAddress);
        passwordEdit = (EditText) findViewById(R.id.a_account_login_etPwd);

        findViewById(R.id.a_account_login_tvRetrievePwd).setOnClickListener(clickListener);
        findViewById(R.id.a_account_login_btnlogin).setOnClickListener(clickListener);
        findViewById(R.id.a_account_login_btnRegister).setOnClickListener(clickListener);
        findViewById(R.id.a_account_login_btnBack).setOnClickListener(clickListener);

        String userID = AppSettings.getInstance().getString("AccountUserID", "");
        // The empty check runs first, so an unset value skips the email check.
        if (!"".equals(userID) && HtmlTextHelper.isValidEmail(userID)) {
            emailEdit.setText(userID);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_login);
        initViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three conditions must hold. A null data intent is skipped, so no extra is read from
        // it.
        if (requestCode == 102 && resultCode == 201 && data != null) {
            String userId = data.getStringExtra("user_id");
            emailEdit.setText(userId);
            passwordEdit.setFocusable(true);
            passwordEdit.setFocusableInTouchMode(true);
            passwordEdit.requestFocus();
        }
    }
}
